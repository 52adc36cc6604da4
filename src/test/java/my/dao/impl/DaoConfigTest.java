/*
 * Checks every way a DaoConfig gets its connection: the instance read from default properties, a
 * lazy instance filled by setters, a DataSource, and a Properties object. Each is tested by
 * opening a NoTransactionDaoImpl and asking the database for its name. It also checks that init
 * rejects properties missing a key.
 */
package my.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

import my.dao.DaoException;

public class DaoConfigTest {

	/**
	 * H2 reports an in-memory database name in upper case, so "jdbc:h2:mem:lazy" answers "LAZY";
	 * the finally block closes the dao even when the query throws.
	 */
	private static String database(DaoConfig cfg) {
		NoTransactionDaoImpl dao = new NoTransactionDaoImpl(cfg);
		try {
			return dao.queryString("select database()");
		} finally {
			dao.close();
		}
	}

	@Test
	public void connectionsComeFromWhatWasConfigured() {
		assertEquals("MYDAO", database(DaoConfig.getInstance()));
		assertFalse(DaoConfig.getInstance().useTransaction());

		DaoConfig lazy = DaoConfig.getLazyInstance();
		lazy.setDriver_class("org.h2.Driver");
		lazy.setUrl("jdbc:h2:mem:lazy");
		lazy.setUser("sa");
		lazy.setPassword("");
		assertEquals("LAZY", database(lazy));

		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:source");
		DaoConfig cfg = new DaoConfig();
		cfg.setDataSource(ds);
		assertEquals("SOURCE", database(cfg));

		Properties props = new Properties();
		props.setProperty("connection.driver_class", "org.h2.Driver");
		props.setProperty("connection.url", "jdbc:h2:mem:props");
		props.setProperty("connection.username", "sa");
		props.setProperty("connection.password", "");
		// The default config has transactions off; "transaction.use" set to "true" turns them on.
		props.setProperty("transaction.use", "true");
		cfg = new DaoConfig();
		cfg.init(props);
		assertTrue(cfg.useTransaction());
		assertEquals("PROPS", database(cfg));
	}

	@Test
	public void initRefusesMissingProperty() {
		Properties props = new Properties();
		props.setProperty("connection.driver_class", "org.h2.Driver");
		props.setProperty("connection.url", "jdbc:h2:mem:props");
		props.setProperty("connection.password", "");
		try {
			new DaoConfig().init(props);
			fail();
		} catch (DaoException e) {
			// The error names the missing key, here the username.
			assertTrue(e.getMessage().contains("connection.username"));
		}
	}
}
