/*
 * Prepares one PreSQL per statement and runs it again and again with different parameters. The
 * same helper runs once on a NoTransactionDaoImpl and once on a TransactionDaoImpl inside a begun
 * transaction. Each run uses its own table because both share one named in-memory database.
 */
package my.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Test;

import my.dao.Dao;
import my.dao.PreSQL;
import my.dao.Person;
import my.dao.RowMapper;

public class PreSQLTest {

	private static DaoConfig config() {
		DaoConfig cfg = new DaoConfig();
		cfg.setUrl("jdbc:h2:mem:presql;DB_CLOSE_DELAY=-1");
		return cfg;
	}

	/**
	 * 同一个PreSQL对象以不同的参数反复执行
	 */
	private static void reuse(Dao dao, String table) throws SQLException {
		dao.update("create table " + table + "(id int, name varchar(20))");
		PreSQL insert = dao.preSQL("insert into " + table + " values(?,?)");
		assertEquals(1, insert.update(1, "a"));
		assertEquals(1, insert.update(2, "b"));
		assertEquals(1, insert.update(3, "c"));

		// With "id >= ?", parameter 1 matches three rows, 2 matches b and c, 3 matches only c, and
		// 9 matches none, so queryUniqueBean gives null.
		PreSQL pre = dao.preSQL("select id, name from " + table + " where id >= ? order by id");
		ResultSet rs = pre.query(3);
		rs.next();
		assertEquals("c", rs.getString("name"));
		assertEquals(3, pre.queryMapList(1).size());
		assertEquals("b", pre.queryMapList(2).get(0).get("name"));
		assertEquals(2, pre.queryArrayList(2).size());
		assertEquals(Arrays.asList("b", "c"), pre.queryList(new RowMapper<String>() {
			public String currRow2Obj(ResultSet rs) throws SQLException {
				return rs.getString(2);
			}
		}, 2));
		assertEquals("c", pre.queryBeanList(Person.class, 2).get(1).getName());
		assertEquals("c", pre.queryUniqueMap(3).get("name"));
		assertEquals("b", pre.queryUniqueArray(2)[1]);
		assertEquals(2, pre.queryUniqueBean(Person.class, 2).getId());
		assertNull(pre.queryUniqueBean(Person.class, 9));
		// Single-value helpers read the first column of the first match: parameter 2 gives id 2,
		// and queryString returns it as the text "2".
		assertEquals(1, pre.queryInteger(1).intValue());
		assertEquals(2L, pre.queryLong(2).longValue());
		assertEquals(3D, pre.queryDouble(3), 0);
		assertEquals("2", pre.queryString(2));
		assertEquals(Arrays.asList(2, 3), pre.queryIntegerList(2));
		assertEquals(Arrays.asList("1", "2", "3"), pre.queryStringList(1));
		dao.close();
	}

	@Test
	public void reusedWithoutTransaction() throws SQLException {
		reuse(new NoTransactionDaoImpl(config()), "t_pre_notx");
	}

	@Test
	public void reusedInTransaction() throws SQLException {
		// TransactionDaoImpl refuses work before beginTransaction, so the transaction is begun
		// before the helper runs.
		Dao dao = new TransactionDaoImpl(config());
		dao.beginTransaction();
		reuse(dao, "t_pre_tx");
	}
}
