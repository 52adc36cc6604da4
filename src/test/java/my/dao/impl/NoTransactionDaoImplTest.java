/*
 * Checks that NoTransactionDaoImpl runs each statement by itself, so begin, rollback and commit
 * calls undo nothing. It also covers its query helpers on a dao built from a DataSource and on one
 * built from a DaoConfig. Once closed, every call, including a second close, throws DaoException.
 */
package my.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

import my.dao.Dao;
import my.dao.DaoException;
import my.dao.NoFoundRowException;
import my.dao.NullUniqueResultRowMapper;
import my.dao.RowMapper;

public class NoTransactionDaoImplTest {

	/**
	 * Plain mapper: queryUniqueObject with it throws NoFoundRowException when no row matches.
	 */
	private static final RowMapper<String> NAME = new RowMapper<String>() {
		public String currRow2Obj(ResultSet rs) throws SQLException {
			return rs.getString("name");
		}
	};

	/**
	 * NullUniqueResultRowMapper subclass: with it, queryUniqueObject returns null when no row
	 * matches.
	 */
	private static final RowMapper<String> NULLABLE_NAME = new NullUniqueResultRowMapper<String>() {
		public String currRow2Obj(ResultSet rs) throws SQLException {
			return rs.getString("name");
		}
	};

	private static Dao openDao() {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the second dao in the test still sees the table the first one made.
		ds.setURL("jdbc:h2:mem:notx;DB_CLOSE_DELAY=-1");
		ds.setUser("sa");
		return new NoTransactionDaoImpl(ds);
	}

	@Test
	public void queriesAndUpdatesWithoutTransaction() throws Exception {
		Dao dao = openDao();
		dao.update("create table t_notx(id int, name varchar(20))");
		dao.beginTransaction();
		assertEquals(1, dao.update("insert into t_notx values(?,?)", 1, "a"));
		assertEquals(1, dao.update("insert into t_notx values(?,?)", 2, "b"));
		// The rollback removes nothing: the later reads still find both rows.
		dao.rollbackTransaction();
		dao.commitTransaction();
		dao.close();

		DaoConfig cfg = new DaoConfig();
		cfg.setUrl("jdbc:h2:mem:notx;DB_CLOSE_DELAY=-1");
		cfg.setPassword("");
		dao = new NoTransactionDaoImpl(cfg);
		String sql = "select id, name from t_notx order by id";
		// query returns a raw JDBC ResultSet positioned before the first row, so next() must be
		// called before reading.
		ResultSet rs = dao.query(sql);
		rs.next();
		assertEquals("a", rs.getString("name"));
		assertEquals(2, dao.queryArrayList(sql).size());
		assertEquals(Arrays.asList("a", "b"), dao.queryList(NAME, sql));
		assertEquals("b", dao.queryUniqueMap("select name from t_notx where id=?", 2).get("name"));
		assertArrayEquals(new Object[] { 2, "b" }, dao.queryUniqueArray("select id, name from t_notx where id=?", 2));
		assertEquals("a", dao.queryUniqueObject(NAME, sql));
		// With no matching row, queryUniqueMap and queryUniqueArray return null.
		assertNull(dao.queryUniqueMap("select name from t_notx where id=?", 9));
		assertNull(dao.queryUniqueArray("select name from t_notx where id=?", 9));
		assertNull(dao.queryUniqueObject(NULLABLE_NAME, "select name from t_notx where id=?", 9));
		try {
			dao.queryUniqueObject(NAME, "select name from t_notx where id=?", 9);
			fail();
		} catch (NoFoundRowException e) {
		}
		dao.close();
	}

	@Test
	public void closedDaoRefusesEveryCall() {
		Dao dao = openDao();
		dao.close();
		try {
			dao.query("select 1");
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.update("create table t_closed(id int)");
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.preSQL("select 1");
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.beginTransaction();
			fail();
		} catch (DaoException e) {
		}
		try {
			dao.close();
			fail();
		} catch (DaoException e) {
		}
	}
}
