/*
 * Declares query and update operations that take only positional arguments and no SQL text. They
 * return results as a raw ResultSet, lists of maps, arrays, mapped objects, beans or single-column
 * values, or as single-row and single-value forms. Every method reports failure as DaoException.
 */
package my.dao;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface PreSQL {

	int update(Object... args) throws DaoException;

	ResultSet query(Object... args) throws DaoException;

	List<Map<String, Object>> queryMapList(Object... args) throws DaoException;

	List<Object[]> queryArrayList(Object... args) throws DaoException;

	<T> List<T> queryList(RowMapper<T> mapper, Object... args) throws DaoException;

	<T> List<T> queryBeanList(Class<T> beanType, Object... args) throws DaoException;

	List<Integer> queryIntegerList(Object... args) throws DaoException;

	List<Long> queryLongList(Object... args) throws DaoException;

	List<Float> queryFloatList(Object... args) throws DaoException;

	List<Double> queryDoubleList(Object... args) throws DaoException;

	List<Boolean> queryBooleanList(Object... args) throws DaoException;

	List<Date> queryDateList(Object... args) throws DaoException;

	List<String> queryStringList(Object... args) throws DaoException;

	/**
	 * The unique-row forms return one row's data and, unlike the single-value methods below, do
	 * not declare NoFoundRowException.
	 */
	Map<String, Object> queryUniqueMap(Object... args) throws DaoException;

	Object[] queryUniqueArray(Object... args) throws DaoException;

	<T> T queryUniqueObject(RowMapper<T> mapper, Object... args) throws DaoException;

	<T> T queryUniqueBean(Class<T> beanType, Object... args) throws DaoException;

	/**
	 * Each single-value method from here on also declares NoFoundRowException, so a caller can
	 * tell a missing row apart from other failures.
	 */
	Integer queryInteger(Object... args) throws NoFoundRowException, DaoException;

	Long queryLong(Object... args) throws NoFoundRowException, DaoException;

	Float queryFloat(Object... args) throws NoFoundRowException, DaoException;

	Double queryDouble(Object... args) throws NoFoundRowException, DaoException;

	Boolean queryBoolean(Object... args) throws NoFoundRowException, DaoException;

	Date queryDate(Object... args) throws NoFoundRowException, DaoException;

	String queryString(Object... args) throws NoFoundRowException, DaoException;
}
