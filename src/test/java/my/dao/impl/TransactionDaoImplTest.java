/*
 * Checks that TransactionDaoImpl does work only inside a begun transaction. Committed rows
 * survive, and rows rolled back or left open at close are gone for a fresh dao. close must still
 * close the connection when its rollback fails.
 */
package my.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

import my.dao.Dao;
import my.dao.DaoException;

public class TransactionDaoImplTest {

	private static Dao openDao() {
		DaoConfig cfg = new DaoConfig();
		cfg.setUrl("jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1");
		return new TransactionDaoImpl(cfg);
	}

	@Test
	public void commitKeepsAndRollbackDrops() {
		Dao dao = openDao();
		// Insert 1 is committed and insert 2 rolled back, so the second dao reads only [1].
		dao.beginTransaction();
		dao.update("create table t_tx(id int)");
		dao.update("insert into t_tx values(?)", 1);
		dao.commitTransaction();
		dao.beginTransaction();
		dao.update("insert into t_tx values(?)", 2);
		dao.rollbackTransaction();
		dao.close();

		dao = openDao();
		dao.beginTransaction();
		assertEquals(Arrays.asList(1), dao.queryIntegerList("select id from t_tx"));
		dao.commitTransaction();
		dao.close();
	}

	@Test
	public void refusesWorkOutsideTransactionAndSecondBegin() {
		Dao dao = openDao();
		try {
			dao.update("create table t_refused(id int)");
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.query("select 1");
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.preSQL("select 1");
			fail();
		} catch (DaoException e) {
		}
		try {
			// Commit without a begun transaction throws, and so does a second begin while one is
			// open.
			dao.commitTransaction();
			fail();
		} catch (DaoException e) {
		}
		dao.beginTransaction();
		try {
			dao.beginTransaction();
			fail();
		} catch (DaoException e) {
		}
		dao.close();
	}

	@Test
	public void closeRollsBackOpenTransaction() {
		Dao dao = openDao();
		dao.beginTransaction();
		dao.update("create table t_txclose(id int)");
		dao.commitTransaction();
		dao.beginTransaction();
		dao.update("insert into t_txclose values(?)", 1);
		// Closing with the transaction still open discards the insert of 1 and leaves the dao
		// unusable; the fresh dao counts 0 rows.
		dao.close();
		try {
			dao.beginTransaction();
			fail();
		} catch (DaoException e) {
		}

		dao = openDao();
		dao.beginTransaction();
		assertEquals(0, dao.queryInteger("select count(*) from t_txclose").intValue());
		dao.close();
	}

	@Test
	public void closeReleasesConnectionWhenRollbackFails() throws Exception {
		TransactionDaoImpl dao = (TransactionDaoImpl) openDao();
		// Swaps the package-visible conn field for a dynamic proxy whose rollback throws
		// SQLException while every other call goes to the real connection.
		final Connection real = dao.conn;
		dao.conn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					if (method.getName().equals("rollback")) {
						throw new SQLException("连接已断开");
					}
					return method.invoke(real, args);
				});
		dao.beginTransaction();
		try {
			// close reports the failed rollback as DaoException, yet the real connection ends up
			// closed.
			dao.close();
			fail();
		} catch (DaoException e) {
		}
		assertTrue(real.isClosed());
	}
}
