/*
 * Static entry points that each open a Dao through DaoCreater, run one statement or query, convert
 * the result, and close the Dao in a finally block, so no Dao outlives the call. Query methods
 * that need more than the Dao offers read the ResultSet directly. They copy each row into a
 * HashMap keyed by lower-cased column label, wrapped as a RecordImpl that converts values on
 * demand. Any non-DaoException raised while querying is wrapped in a DaoException, while a
 * DaoException passes through unchanged. The JSON variants build strings with org.json, and
 * updateMulti is the one method that groups several updates in a transaction.
 */
package my.dao;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dao方法静态代理；调用此类的方法时，相当于自动管理了一个Dao对象，此对象只在当前方法中使用。
 */
public class MyDao {
	/**
	 * Read-only view of one copied row: getters look up the value by label and coerce it, so the
	 * record stays usable after the Dao is closed.
	 */
	private static class RecordImpl implements Rec {
		/**
		 * Keys are lower-cased column labels, and a value may be null for SQL NULL.
		 */
		private Map<String, Object> map;

		private RecordImpl(Map<String, Object> map) {
			this.map = map;
		}

		public Object get(String fieldLabel) throws DaoException {
			// Lower-casing here matches the lower-cased keys written by the query methods, so
			// lookup ignores case: a column labelled ID is found by get("Id").
			String key = fieldLabel.toLowerCase();
			// Checking containsKey rather than testing for null separates a column missing from
			// the select list from a column holding NULL.
			if (!map.containsKey(key)) {
				throw new DaoException("不正确的字段名称：" + fieldLabel + ",字段名称应在select列表中出现。");
			}
			return map.get(key);
		}

		public int getInt(String fieldLabel) throws DaoException {
			// Conversion order: null becomes 0, and a Number is narrowed with intValue, so 3.9
			// yields 3. Anything else is parsed from its toString, so "12" gives 12 and "abc"
			// raises DaoException.
			Object value = get(fieldLabel);
			if (value == null) {
				return 0;
			}
			if (value instanceof Number) {
				return ((Number) value).intValue();
			}
			try {
				return Integer.parseInt(value.toString());
			} catch (NumberFormatException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为int类型。", e);
			}
		}

		public long getLong(String fieldLabel) throws DaoException {
			// Same order as getInt but widened to long; an unknown label still fails in get before
			// any conversion is tried.
			Object value = get(fieldLabel);
			if (value == null) {
				return 0;
			}
			if (value instanceof Number) {
				return ((Number) value).longValue();
			}
			try {
				return Long.parseLong(value.toString());
			} catch (NumberFormatException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为long类型。", e);
			}
		}

		public float getFloat(String fieldLabel) throws DaoException {
			// floatValue rounds to the nearest float, so large or high-scale numeric values can
			// lose precision here.
			Object value = get(fieldLabel);
			if (value == null) {
				return 0F;
			}
			if (value instanceof Number) {
				return ((Number) value).floatValue();
			}
			try {
				return Float.parseFloat(value.toString());
			} catch (NumberFormatException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为float类型。", e);
			}
		}

		public double getDouble(String fieldLabel) throws DaoException {
			Object value = get(fieldLabel);
			if (value == null) {
				return 0D;
			}
			if (value instanceof Number) {
				return ((Number) value).doubleValue();
			}
			try {
				return Double.parseDouble(value.toString());
			} catch (NumberFormatException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为double类型。", e);
			}
		}

		public boolean getBoolean(String fieldLabel) throws DaoException {
			// A number is true when its intValue is non-zero, so 0.5 counts as false. Text is
			// first tried as an integer, so "2" is true. Only if that fails is it read by
			// Boolean.parseBoolean, where "TRUE" is true and "yes" is false.
			Object value = get(fieldLabel);
			if (value == null) {
				return false;
			}
			if (value instanceof Number) {
				if (((Number) value).intValue() != 0) {
					return true;
				} else {
					return false;
				}
			}
			try {
				if (Integer.parseInt(value.toString()) != 0) {
					return true;
				} else {
					return false;
				}
			} catch (NumberFormatException e) {
				try {
					return Boolean.parseBoolean(value.toString());
				} catch (Exception e1) {
					throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为boolean类型。", e);
				}
			}
		}

		public String getString(String fieldLabel) throws DaoException {
			Object value = get(fieldLabel);
			if (value == null) {
				// SQL NULL stays null here instead of becoming the text "null".
				return null;
			}
			return value.toString();
		}

		public Date getDate(String fieldLabel) throws DaoException {
			Object value = get(fieldLabel);
			if (value == null) {
				return null;
			}
			// java.sql.Date and java.sql.Timestamp extend java.util.Date, so values the driver
			// returns as either are passed back unchanged; only other values are parsed as
			// yyyy-MM-dd.
			if (value instanceof Date) {
				return (Date) value;
			}
			try {
				return new SimpleDateFormat("yyyy-MM-dd").parse(value.toString());
			} catch (ParseException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为java.util.Date类型。", e);
			}
		}

		/**
		 * The returned Date is a fresh copy of the millisecond value whose toString prints with
		 * the given pattern, so concatenating the result into a string shows it in that format
		 * instead of Date's default.
		 */
		public Date getDate(String fieldLabel, String pattern) throws DaoException {
			// Created before the lookup because both the parse and the anonymous toString use it;
			// each returned Date keeps the formatter of its own call.
			final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Object value = get(fieldLabel);
			if (value == null) {
				return null;
			}
			if (value instanceof Date) {
				return new Date(((Date) value).getTime()) {
					private static final long serialVersionUID = 148965741791385964L;

					@Override
					public String toString() {
						return sdf.format(this);
					}
				};
			}
			try {
				return new Date(sdf.parse(value.toString()).getTime()) {
					private static final long serialVersionUID = 4387736379688236068L;

					@Override
					public String toString() {
						return sdf.format(this);
					}
				};
			} catch (ParseException e) {
				throw new DaoException("字段(" + fieldLabel + ")的值（" + value + "）无法转化为java.util.Date类型。", e);
			}
		}
		
		@Override
		public String toString() {
			return map.toString();
		}
	}

	/**
	 * Runs one insert, update or delete and returns the row count the Dao reports; the Dao is
	 * closed whether or not the update throws.
	 */
	public static int update(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.update(sql, params);
		} catch (DaoException e) {
			throw e;
		} finally {
			dao.close();
		}
	}

	/**
	 * Executes the statements in array order in one transaction: all are committed together, and a
	 * DaoException from any of them rolls back the earlier ones before it is rethrown.
	 */
	public static void updateMulti(SQL... sqls) throws DaoException {
		Dao dao = DaoCreater.createDao(1);
		try {
			dao.beginTransaction();
			for (SQL sql : sqls) {
				// Each SQL supplies its own text and arguments; an empty sqls array just begins
				// and commits a transaction with no statements.
				dao.update(sql.getSql(), sql.getArgs());
			}
			dao.commitTransaction();
		} catch (DaoException e) {
			// Rollback runs only for a caught DaoException, while close in the finally block runs
			// on every path.
			dao.rollbackTransaction();
			throw e;
		} finally {
			dao.close();
		}
	}

	/**
	 * Copies every row into memory before the Dao is closed, so the returned RecList does not
	 * depend on the open ResultSet; the whole result is held at once.
	 */
	public static RecList query(String sql, Object... params) throws DaoException {
		// Captured by the anonymous RecList and filled after it is created; the list is complete
		// once the loop ends and before recs is returned.
		final List<Rec> list = new ArrayList<Rec>();
		RecList recs = new RecList() {
			public Rec recAt(int idx) throws DaoException {
				// Valid indexes run from 0 to size()-1, so for an empty result every index is
				// rejected.
				if (idx < 0 || idx >= list.size()) {
					throw new DaoException("超出范围的记录索引号：" + idx + ",正确的记录索引号应当在0-" + list.size() + "之间。");
				}
				return list.get(idx);
			}

			public int size() {
				return list.size();
			}
			
			@Override
			public String toString() {
				return list.toString();
			}
		};
		Dao dao = DaoCreater.createDao(2);
		try {
			ResultSet rs = dao.query(sql, params);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// If two columns share a label, the later column overwrites the earlier one in
					// the map.
					map.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				list.add(new RecordImpl(map));
			}
			return recs;
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * Reads only the first row and ignores any further rows; returns null, not an exception, when
	 * the query finds nothing.
	 */
	public static Rec queryOne(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			ResultSet rs = dao.query(sql, params);
			ResultSetMetaData md = rs.getMetaData();
			if (rs.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					map.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				return new RecordImpl(map);
			}
			return null;
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static List<Map<String, Object>> queryMapList(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryMapList(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static <T> List<T> queryBeanList(Class<T> beanClass, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryBeanList(beanClass, sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static <T> Object[] queryBeanArray(Class<T> beanClass, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryBeanArray(beanClass, sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * Delegates to queryUniqueBean, so what happens with zero or several rows is decided by the
	 * Dao, not here.
	 */
	public static <T> T queryBean(Class<T> beanClass, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryUniqueBean(beanClass, sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Object[][] queryArrays(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryArrayArray(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Object[] queryOneArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryUniqueArray(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Integer queryInteger(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryInteger(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Integer[] queryIntegerArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Integer> list = dao.queryIntegerList(sql, params);
			// toArray with a presized array yields an Integer[] of exactly the list's length.
			return list.toArray(new Integer[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Long queryLong(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryLong(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Long[] queryLongArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Long> list = dao.queryLongList(sql, params);
			return list.toArray(new Long[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Float queryFloat(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryFloat(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Float[] queryFloatArray(String sql, Object... params) throws DaoException {

		Dao dao = DaoCreater.createDao(2);
		try {
			List<Float> list = dao.queryFloatList(sql, params);
			return list.toArray(new Float[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Double queryDouble(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryDouble(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Double[] queryDoubleArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Double> list = dao.queryDoubleList(sql, params);
			return list.toArray(new Double[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Boolean queryBoolean(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryBoolean(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Boolean[] queryBooleanArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Boolean> list = dao.queryBooleanList(sql, params);
			return list.toArray(new Boolean[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Date queryDate(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryDate(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static Date[] queryDateArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Date> list = dao.queryDateList(sql, params);
			return list.toArray(new Date[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static String queryString(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return dao.queryString(sql, params);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static String[] queryStringArray(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<String> list = dao.queryStringList(sql, params);
			return list.toArray(new String[list.size()]);
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * Maps the first column of each row to valueType via RowMapperUtil.fieldValue and ignores
	 * other columns. The result is an Object[] because list.toArray() carries no element type, so
	 * callers must cast each element.
	 */
	public static <T> Object[] queryValueArray(Class<T> valueType, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<T> list = new ArrayList<T>();
			ResultSet rs = dao.query(sql, params);
			while (rs.next()) {
				list.add(RowMapperUtil.fieldValue(valueType, rs, 1));
			}
			return list.toArray();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * 仅适用于insert/update/delete操作，以json字符串的形式返回更新操作的结果信息。
	 * 
	 * @param sql
	 *            数据更新语句，支持带参数的数据更新语句
	 * @return 以json字符串形式返回的更新操作结果信息。例如：
	 *         <p>
	 *         {<br>
	 *         &nbsp;&nbsp;&nbsp;&nbsp;“success”:true, //数据是否成功<br>
	 *         &nbsp;&nbsp;&nbsp;&nbsp;“message”:“数据更新成功”，//执行结果说明<br>
	 *         &nbsp;&nbsp;&nbsp;&nbsp;“updateRows”：80，//数据更新或删除的数据行数<br>
	 *         }
	 *         </p>
	 * @throws DaoException
	 */
	public static String updateGetJson(String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			int cnt = dao.update(sql, params);
			StringBuilder builder = new StringBuilder("{");
			// Success is judged only by the affected-row count. A statement touching 0 rows yields
			// success false with updateRows 0, while 80 rows yields success true with updateRows
			// 80.
			if (cnt > 0) {
				builder.append("\"success\":true,");
				builder.append("\"message\":\"数据更新成功！\",");
			} else {
				builder.append("\"success\":false,");
				builder.append("\"message\":\"数据未能更新！请检查提交数据是否正确。\",");
			}
			builder.append("\"updateRows\":" + cnt);
			builder.append("}");
			return builder.toString();
		} catch (DaoException e) {
			throw e;
		} finally {
			dao.close();
		}
	}

	/**
	 * No throws clause is declared, yet DaoException is thrown below, which compiles only because
	 * DaoException is unchecked. Returns null when no row matches, and JSONObject's map
	 * constructor leaves out entries whose value is null.
	 */
	public static String queryOneJson(String sql, Object... params) {
		Dao dao = DaoCreater.createDao(2);
		try {
			ResultSet rs = dao.query(sql, params);
			ResultSetMetaData md = rs.getMetaData();
			if (rs.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					map.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				return new JSONObject(map).toString();
			}
			return null;
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * Each map in the Dao's list becomes one element of the JSON array, in list order.
	 */
	public static String queryJsonArray(String sql, Object... params) {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<Map<String, Object>> mapList = dao.queryMapList(sql, params);
			return new JSONArray(mapList).toString();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * A JSONObject built from a bean takes its properties from public getter methods; a null bean
	 * from queryUniqueBean yields null rather than the text "null".
	 */
	public static <T> String queryOneJson(Class<T> beanClass, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			T bean = dao.queryUniqueBean(beanClass, sql, params);
			if (bean == null)
				return null;
			return new JSONObject(bean).toString();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	public static <T> String queryJsonArray(Class<T> beanClass, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			return new JSONArray(dao.queryBeanList(beanClass, sql, params)).toString();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * Same first-column extraction as queryValueArray, with the values written as a JSON array
	 * instead of an Object[].
	 */
	public static <T> String queryValueJsonArray(Class<T> valueType, String sql, Object... params) throws DaoException {
		Dao dao = DaoCreater.createDao(2);
		try {
			List<T> list = new ArrayList<T>();
			ResultSet rs = dao.query(sql, params);
			while (rs.next()) {
				list.add(RowMapperUtil.fieldValue(valueType, rs, 1));
			}
			return new JSONArray(list).toString();
		} catch (Exception e) {
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		} finally {
			dao.close();
		}
	}

	/**
	 * String.valueOf turns a null message into the text null, and JSONObject.quote adds quotes and
	 * escapes, so jsonMessage(false, null) gives {"success":false,"message":"null"}.
	 */
	public static String jsonMessage(boolean success, String message) {
		return "{" + "\"success\":" + success + "," + "\"message\":" + JSONObject.quote(String.valueOf(message)) + "}";
	}
}
