/*
 * Runs the static MyDao methods against the configured database and checks what each kind of call
 * returns. It covers single and grouped updates, typed reads from Rec records, map, array, bean
 * and single-value queries, and JSON text output. Assertions pin down conversion rules: case of
 * column names, null defaults, which calls return null on no row and which throw, and the order of
 * values in arrays. No test reads another test's rows.
 */
package my.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * 通过MyDao（DaoCreater与db.properties）测试各项功能，每个测试使用自己的数据表
 */
public class MyDaoTest {

	/**
	 * Builds the shared two-row fixture (1,"a") and (2,"b"); the table name is joined into the SQL
	 * text, while row values go through ? parameters.
	 */
	private static void createPersons(String table) {
		MyDao.update("create table " + table + "(id int primary key, name varchar(20))");
		MyDao.update("insert into " + table + " values(?,?)", 1, "a");
		MyDao.update("insert into " + table + " values(?,?)", 2, "b");
	}

	@Test
	public void updateCommitsEachStatement() {
		// update returns the affected row count: each insert gives 1, and the update without a
		// where clause changes both rows, so 2; the later count query confirms both changes are
		// visible to a new call.
		MyDao.update("create table t_update(id int primary key, name varchar(20))");
		assertEquals(1, MyDao.update("insert into t_update values(?,?)", 1, "a"));
		assertEquals(1, MyDao.update("insert into t_update values(?,?)", 2, "b"));
		assertEquals(2, MyDao.update("update t_update set name=?", "c"));
		assertEquals(2, MyDao.queryInteger("select count(*) from t_update where name='c'").intValue());
	}

	@Test
	public void updateMultiAppliesAllOrNone() {
		MyDao.update("create table t_multi(id int primary key)");
		// The first group inserts 1 and 2 together and succeeds.
		MyDao.updateMulti(new SQL("insert into t_multi values(?)", 1), new SQL("insert into t_multi values(?)", 2));
		try {
			// The second group inserts 3 and then a duplicate primary key 1; the call must throw
			// DaoException and also undo the insert of 3, which the following array check proves
			// by finding only 1 and 2.
			MyDao.updateMulti(new SQL("insert into t_multi values(?)", 3), new SQL("insert into t_multi values(?)", 1));
			fail();
		} catch (DaoException e) {
		}
		assertArrayEquals(new Integer[] { 1, 2 }, MyDao.queryIntegerArray("select id from t_multi order by id"));
	}

	@Test
	public void queryGivesTypedRecords() throws Exception {
		// Column types are chosen so getters must convert: a double read as long and float, a
		// varchar holding digits read as double, and a varchar holding a day in another layout
		// parsed as a date.
		MyDao.update("create table t_rec(id int, name varchar(20), score double, num varchar(10), born date, text varchar(10))");
		MyDao.update("insert into t_rec values(1, 'a', 90.5, '42', '2024-03-05', '05/03/2024')");
		// A row that is null in every column but id, used to check what each getter gives for SQL
		// null.
		MyDao.update("insert into t_rec values(2, null, null, null, null, null)");
		RecList recs = MyDao.query("select * from t_rec order by id");
		assertEquals(2, recs.size());
		Rec first = recs.recAt(0);
		Date born = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05");
		// Column lookup ignores case: "ID", "Score" and "NAME" all match the declared columns.
		assertEquals(1, first.getInt("ID"));
		// getLong drops the fraction: 90.5 yields 90, not 91.
		assertEquals(90L, first.getLong("score"));
		assertEquals(90.5F, first.getFloat("Score"), 0);
		assertEquals(42D, first.getDouble("num"), 0);
		// getBoolean reads the int 1 as true; on a null column it gives false.
		assertTrue(first.getBoolean("id"));
		assertEquals("a", first.getString("name"));
		assertEquals(born, first.getDate("born"));
		// With a pattern, the returned date prints itself in that pattern, so its toString is the
		// formatted text.
		assertEquals("2024/03/05", first.getDate("born", "yyyy/MM/dd").toString());
		// Here the pattern parses the text column, and "dd/MM/yyyy" applied to it gives the same
		// day as the born column.
		assertEquals(born, first.getDate("text", "dd/MM/yyyy"));
		Rec second = recs.recAt(1);
		// For SQL null, numeric getters return 0, getBoolean false, and getString and getDate
		// null.
		assertEquals(0, second.getInt("num"));
		assertEquals(0D, second.getDouble("score"), 0);
		assertFalse(second.getBoolean("num"));
		assertNull(second.getString("name"));
		assertNull(second.getDate("born"));
		try {
			// A non-numeric string such as "a" makes getInt throw DaoException rather than return
			// 0; an unknown column name and an index past the end (2 with size 2) throw as well.
			first.getInt("name");
			fail();
		} catch (DaoException e) {
		}
		try {
			first.get("nothing");
			fail();
		} catch (DaoException e) {
		}
		try {
			recs.recAt(2);
			fail();
		} catch (DaoException e) {
		}
		// queryOne gives the first matching record, or null when no row matches (id 9).
		assertEquals("a", MyDao.queryOne("select name from t_rec where id=?", 1).getString("NAME"));
		assertNull(MyDao.queryOne("select name from t_rec where id=?", 9));
	}

	@Test
	public void queryMapsAndArraysInSelectOrder() {
		createPersons("t_map");
		// Map keys come back lower case whatever the select list used, so "ID" is read as "id" and
		// "Name" as "name".
		List<Map<String, Object>> maps = MyDao.queryMapList("select ID, Name from t_map order by id");
		assertEquals(2, maps.size());
		assertEquals(1, maps.get(0).get("id"));
		assertEquals("b", maps.get(1).get("name"));
		// Array values keep the select list order, here name before id.
		Object[][] arrays = MyDao.queryArrays("select name, id from t_map order by id");
		assertArrayEquals(new Object[] { "a", 1 }, arrays[0]);
		assertArrayEquals(new Object[] { "b", 2 }, arrays[1]);
		assertArrayEquals(new Object[] { "b", 2 }, MyDao.queryOneArray("select name, id from t_map where id=?", 2));
	}

	@Test
	public void queryBeansThroughSetters() {
		createPersons("t_bean");
		// Columns are matched to setters by name without regard to case, so the alias NAME still
		// fills setName.
		List<Person> list = MyDao.queryBeanList(Person.class, "select id, name as NAME from t_bean order by id");
		assertEquals(2, list.size());
		assertEquals("b", list.get(1).getName());
		// queryBeanArray returns Object[], so each element needs a cast.
		Object[] array = MyDao.queryBeanArray(Person.class, "select id from t_bean order by id");
		assertEquals(2, ((Person) array[1]).getId());
		assertEquals("a", MyDao.queryBean(Person.class, "select * from t_bean where id=?", 1).getName());
		assertNull(MyDao.queryBean(Person.class, "select * from t_bean where id=?", 9));
		MyDao.update("create table t_score(id int, score int)");
		// score is an Integer property, so the SQL null in the second row stays null instead of
		// becoming 0.
		MyDao.update("insert into t_score values(1, 90), (2, null)");
		List<Person> scores = MyDao.queryBeanList(Person.class, "select * from t_score order by id");
		assertEquals(90, scores.get(0).getScore().intValue());
		assertNull(scores.get(1).getScore());
	}

	@Test
	public void querySingleValuesFromFirstColumn() throws Exception {
		MyDao.update("create table t_value(i int, l bigint, f real, d double, b boolean, t timestamp, s varchar(10))");
		MyDao.update("insert into t_value values(1, 10, 1.5, 2.5, true, '2024-03-05 10:20:30', 'x')");
		MyDao.update("insert into t_value values(2, 20, 3.5, 4.5, false, '2024-03-06 00:00:00', 'y')");
		Date t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 10:20:30");
		String order = " from t_value order by i";
		// Each single-value query reads the first column of the first row; order by i makes that
		// the row with i=1.
		assertEquals(1, MyDao.queryInteger("select i" + order).intValue());
		assertEquals(10L, MyDao.queryLong("select l" + order).longValue());
		assertEquals(1.5F, MyDao.queryFloat("select f" + order), 0);
		assertEquals(2.5, MyDao.queryDouble("select d" + order), 0);
		assertTrue(MyDao.queryBoolean("select b" + order));
		assertEquals(t, MyDao.queryDate("select t" + order));
		assertEquals("x", MyDao.queryString("select s" + order));
		assertArrayEquals(new Integer[] { 1, 2 }, MyDao.queryIntegerArray("select i" + order));
		assertArrayEquals(new Long[] { 10L, 20L }, MyDao.queryLongArray("select l" + order));
		assertArrayEquals(new Float[] { 1.5F, 3.5F }, MyDao.queryFloatArray("select f" + order));
		assertArrayEquals(new Double[] { 2.5, 4.5 }, MyDao.queryDoubleArray("select d" + order));
		assertArrayEquals(new Boolean[] { true, false }, MyDao.queryBooleanArray("select b" + order));
		assertEquals(t, MyDao.queryDateArray("select t" + order)[0]);
		assertArrayEquals(new String[] { "x", "y" }, MyDao.queryStringArray("select s" + order));
		// queryValueArray converts each value to the given class: the int column comes back as the
		// strings "1" and "2".
		assertArrayEquals(new Object[] { "1", "2" }, MyDao.queryValueArray(String.class, "select i" + order));
		assertArrayEquals(new Object[] { null }, MyDao.queryValueArray(Integer.class, "select cast(null as int)"));
		try {
			// A scalar query that finds no row throws NoFoundRowException instead of returning
			// null, unlike queryOne and queryBean.
			MyDao.queryInteger("select i from t_value where i=?", 9);
			fail();
		} catch (NoFoundRowException e) {
		}
	}

	@Test
	public void jsonTextFromUpdatesAndQueries() {
		createPersons("t_json");
		// updateGetJson reports success true when rows changed (updateRows 1) and false when the
		// where clause matched nothing (updateRows 0).
		JSONObject updated = new JSONObject(MyDao.updateGetJson("update t_json set name=? where id=?", "x", 1));
		assertTrue(updated.getBoolean("success"));
		assertEquals(1, updated.getInt("updateRows"));
		JSONObject unchanged = new JSONObject(MyDao.updateGetJson("update t_json set name=? where id=?", "y", 9));
		assertFalse(unchanged.getBoolean("success"));
		assertEquals(0, unchanged.getInt("updateRows"));
		assertEquals("x", new JSONObject(MyDao.queryOneJson("select id, name from t_json where id=?", 1)).getString("name"));
		// queryOneJson returns Java null, not JSON text, when no row matches; the overload with a
		// class builds the JSON from the bean's properties.
		assertNull(MyDao.queryOneJson("select id, name from t_json where id=?", 9));
		assertEquals("b", new JSONObject(MyDao.queryOneJson(Person.class, "select * from t_json where id=?", 2)).getString("name"));
		assertNull(MyDao.queryOneJson(Person.class, "select * from t_json where id=?", 9));
		JSONArray maps = new JSONArray(MyDao.queryJsonArray("select id, name from t_json order by id"));
		assertEquals(2, maps.getJSONObject(1).getInt("id"));
		JSONArray beans = new JSONArray(MyDao.queryJsonArray(Person.class, "select * from t_json order by id"));
		assertEquals("b", beans.getJSONObject(1).getString("name"));
		// The value array is written compactly, with no spaces between items.
		assertEquals("[1,2]", MyDao.queryValueJsonArray(Integer.class, "select id from t_json order by id"));
		JSONObject message = new JSONObject(MyDao.jsonMessage(false, "失败"));
		assertFalse(message.getBoolean("success"));
		assertEquals("失败", message.getString("message"));
		// Quote, backslash and newline must be escaped so that parsing the text gives back the
		// exact message.
		message = new JSONObject(MyDao.jsonMessage(true, "引号\"、反斜杠\\\n换行"));
		assertEquals("引号\"、反斜杠\\\n换行", message.getString("message"));
	}
}
