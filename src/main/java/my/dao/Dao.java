/*
 * Declares the data access contract. The query and update methods take a SQL string plus varargs
 * parameter values, and failures surface as the unchecked DaoException. Results come back as whole
 * tables (arrays, maps, beans, mapped objects), as single-column typed lists, as one unique row,
 * or as one scalar value. The transaction methods and close act on the Dao instance.
 */
package my.dao;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 数据操作对象接口，封装了SQL查询、更新以及事务管理
 */
public interface Dao {

	/**
	 * Unlike the other query methods, it hands back the JDBC ResultSet itself rather than
	 * converted values.
	 */
	ResultSet query(String sql, Object... args) throws DaoException;

	Object[][] queryArrayArray(String sql, Object... args) throws DaoException;

	List<Map<String, Object>> queryMapList(String sql, Object... args) throws DaoException;

	List<Object[]> queryArrayList(String sql, Object... args) throws DaoException;

	<T> List<T> queryList(RowMapper<T> mapper, String sql, Object... args) throws DaoException;

	<T> List<T> queryBeanList(Class<T> beanClass, String sql, Object... args) throws DaoException;

	<T> Object[] queryBeanArray(Class<T> beanClass, String sql, Object... args) throws DaoException;

	List<Integer> queryIntegerList(String sql, Object... args) throws DaoException;

	List<Long> queryLongList(String sql, Object... args) throws DaoException;

	List<Float> queryFloatList(String sql, Object... args) throws DaoException;

	List<Double> queryDoubleList(String sql, Object... args) throws DaoException;

	List<Boolean> queryBooleanList(String sql, Object... args) throws DaoException;

	List<Date> queryDateList(String sql, Object... args) throws DaoException;

	List<String> queryStringList(String sql, Object... args) throws DaoException;

	Map<String, Object> queryUniqueMap(String sql, Object... args) throws DaoException;

	Object[] queryUniqueArray(String sql, Object... args) throws DaoException;

	<T> T queryUniqueObject(RowMapper<T> mapper, String sql, Object... args) throws DaoException;

	<T> T queryUniqueBean(Class<T> beanClass, String sql, Object... args) throws DaoException;

	/**
	 * Scalar queries list NoFoundRowException alongside DaoException, so callers can handle the
	 * no-row case apart from other failures.
	 */
	Integer queryInteger(String sql, Object... args) throws NoFoundRowException, DaoException;

	Long queryLong(String sql, Object... args) throws NoFoundRowException, DaoException;

	Float queryFloat(String sql, Object... args) throws NoFoundRowException, DaoException;

	Double queryDouble(String sql, Object... args) throws NoFoundRowException, DaoException;

	Boolean queryBoolean(String sql, Object... args) throws NoFoundRowException, DaoException;

	Date queryDate(String sql, Object... args) throws NoFoundRowException, DaoException;

	String queryString(String sql, Object... args) throws NoFoundRowException, DaoException;

	int update(String sql, Object... args) throws DaoException;

	PreSQL preSQL(String sql) throws DaoException;

	void close() throws DaoException;

	/**
	 * Every implementation declares the transaction methods; DaoCreater returns TransactionDaoImpl
	 * only for type 1 and NoTransactionDaoImpl for any other value.
	 */
	void beginTransaction() throws DaoException;

	void commitTransaction() throws DaoException;

	void rollbackTransaction() throws DaoException;
}
