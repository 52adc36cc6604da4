package my.dao.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import my.dao.Dao;
import my.dao.DaoException;
import my.dao.NoFoundRowException;
import my.dao.NullUniqueResultRowMapper;
import my.dao.RowMapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each instance owns one Connection, opened in the constructor. Every statement and result set it
 * creates is tracked until baseClose releases them together.
 */
public abstract class AbstractDao implements Dao {

	private static final Logger LOG = LogManager.getLogger(AbstractDao.class);

	protected AbstractDao(DataSource dataSource) {
		try {
			// DaoException is unchecked, so it escapes the SQLException catch unwrapped.
			if (dataSource == null)
				throw new DaoException("DataSource对象为null！");

			conn = dataSource.getConnection();
		} catch (SQLException e) {
			throw new DaoException("创建Dao对象失败！", e);
		}
	}

	protected AbstractDao(DaoConfig cfg) throws DaoException {
		try {
			conn = cfg.getConnection();
		} catch (SQLException e) {
			throw new DaoException("创建Dao对象失败！", e);
		}
	}

	/**
	 * Uses the shared config read from db.properties on first use.
	 */
	protected AbstractDao() {
		try {
			conn = DaoConfig.getInstance().getConnection();
		} catch (SQLException e) {
			throw new DaoException("创建Dao对象失败！", e);
		}
	}

	protected boolean closed = true;

	protected Connection conn;

	/**
	 * Statements are not closed after each query, only in baseClose. Result sets stay readable
	 * after a method returns, and resources accumulate until close.
	 */
	protected Set<PreparedStatement> pstmts = new HashSet<PreparedStatement>();

	protected Set<ResultSet> rss = new HashSet<ResultSet>();

	public Connection getConn() {
		return conn;
	}

	protected PreparedStatement baseCreatePreparedStatement(String sql) throws SQLException {
		LOG.debug("SQL: " + sql);

		// Registered before arguments are bound, so a failure while binding still leaves it for
		// baseClose.
		PreparedStatement pstmt = conn.prepareStatement(sql);
		pstmts.add(pstmt);
		return pstmt;
	}

	protected PreparedStatement baseSetArgs4PreparedStatement(PreparedStatement pstmt, Object... args)
			throws SQLException {
		// For logging only; args (1, "x") log as "{[1],[x]}", and null args log as "{}".
		StringBuilder builder = new StringBuilder("{");
		// args is null only when a null array is passed explicitly; then no parameters are bound.
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				if (i == 0) {
					builder.append("[" + args[i] + "]");
				} else {
					builder.append(",[" + args[i] + "]");
				}
			}
		}
		builder.append("}");
		LOG.debug("参数: " + builder.toString());
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Any java.util.Date, java.sql.Date included, is bound as a Timestamp with full
				// milliseconds. args[0] binds to parameter 1.
				if (args[i] instanceof Date) {
					Date date = (Date) args[i];
					pstmt.setTimestamp(i + 1, new Timestamp(date.getTime()));
				} else {
					pstmt.setObject(i + 1, args[i]);
				}
			}
		}
		return pstmt;
	}

	/**
	 * 执行已经预编译的查询语句，<br>
	 * 把预编译语句送到数据库执行并返回查询结果集
	 * 
	 * 说明：该方法默认传入的预编译语句已经设置了正确的参数
	 * 
	 * @param pstmt 已经设置了参数的预编译语句对象
	 * @return
	 * @throws SQLException
	 */
	protected ResultSet baseQuery(PreparedStatement pstmt) throws SQLException {
		ResultSet rs = pstmt.executeQuery();
		// Tracked so baseClose can close it; reading it after baseClose fails.
		rss.add(rs);
		return rs;
	}

	/**
	 * 执行一个查询sql语句，返回查询结果集
	 * 
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected ResultSet baseQuery(String sql, Object... args) throws SQLException {
		return baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
	}

	/**
	 * 关闭所有结果集、预编译语句以及与数据库的连接，避免占用数据库有限的连接数
	 */
	protected void baseClose() throws DaoException {

		// Result sets are closed first, then statements, then the connection. Each failure is
		// printed and skipped so the rest still close.
		for (ResultSet rs : rss) {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rss.clear();
		for (PreparedStatement pst : pstmts) {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pstmts.clear();

		try {
			if (conn != null && conn.isClosed() == false) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After this, any further base* call throws NullPointerException on conn.
		conn = null;
		closed = true;
	}

	protected int baseUpdate(String sql, Object... args) throws SQLException {
		// The update's statement is also kept open until baseClose.
		return baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args).executeUpdate();
	}

	/**
	 * 把查询到的多行记录放到一个List中，每行记录为一个Map，<br>
	 * Map的key为小写的字段名（列标签），value为该字段的值
	 * 
	 * <p>
	 * 例如：<br>
	 * 假设在数据表中本次查询到名称为name,age,score共三个字段并且有多行记录，<br>
	 * 则有<br>
	 * List<Map<String,Object>> rets = queryMapList("select name,age,score from student"); <br>
	 * //取得第一行记录的字段name对应的值 <br>
	 * Object s = rets.get(0).get("name"); <br>
	 *
	 * @param rs 已经执行了SQL查询语句后得到的结果集
	 * @return
	 * @throws SQLException
	 */
	protected List<Map<String, Object>> baseMakeResultSetToListOfMap(ResultSet rs) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Labels honour aliases and are lower-cased. Duplicate labels collapse to one key
			// holding the later column, e.g. two columns labelled "id".
			for (int i = 1; i <= md.getColumnCount(); i++) {
				map.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 把结果集的第一行数据以Map的形式返回，没有记录时返回null
	 * 
	 * @param rs 已经执行了SQL查询语句后得到的结果集
	 * @return
	 * @throws SQLException
	 */
	protected Map<String, Object> baseMakeResultSetToUniqueMap(ResultSet rs) throws SQLException {

		ResultSetMetaData md = rs.getMetaData();
		// Only the first row is read and later rows are ignored; an empty result gives null.
		if (rs.next()) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				map.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
			}
			return map;
		} else
			return null;
	}

	/**
	 * 通过sql语句查询数据库，把查询结果用Map得list集合的形式返回
	 * 
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected List<Map<String, Object>> baseQueryListOfMap(String sql, Object... args) throws SQLException {
		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToListOfMap(rs);
	}

	/**
	 * 通过sql语句查询数据库，把查询结果的第一条记录以Map的形式返回，
	 * 
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected Map<String, Object> baseQueryUniqueMap(String sql, Object... args) throws SQLException {
		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToUniqueMap(rs);
	}

	/**
	 * 把查询到的多行记录放到一个List中，每行记录为一个数组
	 * 
	 * 注意：数组中的元素与查询结果中字段的顺序是一致的。
	 * 
	 * <p>
	 * 例如：<br>
	 * 示例1：假设在数据表中本次查询到名称为name,age,score共三个字段并且有多行记录，<br>
	 * 则有<br>
	 * List<Object[]> rets = baseQueryListOfArray("select name,age,score from student"); <br>
	 * //取得第一行记录的第一个字段对应的值 <br>
	 * Object s = rets.get(0)[0]; <br>
	 * <p>
	 * 示例2：按照字段顺序，把所有行的数据遍历出来: <br>
	 * for (Object[] m : rets) { <br>
	 * for (Object e : m) { <br>
	 * System.out.print(e+" "); <br>
	 *
	 * @param rs 已经执行了SQL查询语句后得到的结果集
	 * @return
	 * @throws SQLException
	 */
	protected List<Object[]> baseMakeResultSetToListOfArray(ResultSet rs) throws SQLException {
		List<Object[]> list = new ArrayList<>();

		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Object[] array = new Object[md.getColumnCount()];
			for (int i = 0; i < array.length; i++) {
				// Array index i holds JDBC column i + 1.
				array[i] = rs.getObject(i + 1);
			}
			list.add(array);
		}
		return list;
	}

	/**
	 * 通过sql语句查询数据库，把查询结果用数组的形式返回
	 * 
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected List<Object[]> baseQueryListOfArray(String sql, Object... args) throws SQLException {
		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToListOfArray(rs);
	}

	/**
	 * 把数据库查询到的第一行记录（多个字段)放到一个数组中，没有记录时返回null
	 * 
	 * 注意：数组中的元素与查询结果中字段的顺序一致
	 * 
	 * 例如：baseQueryUniqueArray("select name,age,score from user where id=?", 1); <br>
	 * <p>
	 * 示例1：假设在数据表查询到名称为name,age,score共三个字段的第一行记录<br>
	 * 则有<br>
	 * //取得name字段对应的值 <br>
	 * Object s = ret[0]; <br>
	 * //取得age字段对应的值 <br>
	 * s = ret[1]; <br>
	 * // ... <br>
	 * <br>
	 * <p>
	 * 示例2：按照字段顺序，打印出第一行的数据遍历: <br>
	 * if(ret != null){ <br>
	 * for (Object s : ret) { <br>
	 * System.out.print(s+" "); <br>
	 *
	 * @param rs 已经执行了SQL查询语句后得到的结果集
	 * @return ret 该方法返回一个Object类型的数组以代表第一行的数据库表记录
	 * @throws SQLException
	 */
	protected Object[] baseMakeResultSetToUniqueArray(ResultSet rs) throws SQLException {

		ResultSetMetaData md = rs.getMetaData();
		if (rs.next()) {
			Object[] array = new Object[md.getColumnCount()];
			for (int i = 0; i < array.length; i++) {
				array[i] = rs.getObject(i + 1);
			}
			return array;
		} else
			return null;
	}

	/**
	 * 通过SQL语句查询数据库，把查询的第一条记录的结果以数组的形式返回
	 * 
	 * 注意：数组中的元素与查询结果中字段的顺序一致
	 * <p>
	 * 例如：baseQueryUniqueArray("select name,age,score from user where id=?", 1); <br>
	 * <p>
	 * 示例1：假设在数据表查询到名称为name,age,score共三个字段的第一行记录<br>
	 * 则有<br>
	 * //取得name字段对应的值 <br>
	 * Object s = ret[0]; <br>
	 * //取得age字段对应的值 <br>
	 * s = ret[1]; <br>
	 * // ... <br>
	 * <br>
	 * <p>
	 * 示例2：按照字段顺序，打印出第一行的数据遍历: <br>
	 * if(ret != null){ <br>
	 * for (Object s : ret) { <br>
	 * System.out.print(s+" "); <br>
	 *
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected Object[] baseQueryUniqueArray(String sql, Object... args) throws SQLException {
		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToUniqueArray(rs);
	}

	protected <T> List<T> baseMakeResultSetToList(RowMapper<T> mapper, ResultSet rs) throws DaoException, SQLException {
		List<T> list = new ArrayList<T>();
		// The mapper runs once per row, in result order; an empty result gives an empty list.
		while (rs.next()) {
			list.add(mapper.currRow2Obj(rs));
		}
		return list;
	}

	/**
	 * 执行查询操作，并根据指定的mapper返回映射到自定义的实体类的对象的集合
	 * 
	 * <p>
	 * 注：RowMapper为自定义的一个结果映射器， 详情可参见RowMapper接口的说明.
	 * 
	 * @param mapper
	 * @param sql
	 * @param args
	 * @return
	 * @throws SQLException
	 */
	protected <T> List<T> baseQuery(RowMapper<T> mapper, String sql, Object... args)
			throws DaoException, SQLException {

		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToList(mapper, rs);
	}

	/**
	 * Only the first row is mapped. When there are no rows, null is returned only for
	 * NullUniqueResultRowMapper, otherwise NoFoundRowException.
	 */
	protected <T> T baseMakeResultSetToUniqueObject(RowMapper<T> mapper, ResultSet rs)
			throws NoFoundRowException, DaoException, SQLException {

		if (rs.next()) {
			return mapper.currRow2Obj(rs);
		} else {
			if (mapper instanceof NullUniqueResultRowMapper) {
				return null;
			} else {
				throw new NoFoundRowException("没有查询到数据记录。");
			}
		}
	}

	/**
	 * 通过sql语句查询数据库，把查询的第一个记录以mapper指定的类型返回<br>
	 * <p>
	 * "?"为sql预编译的参数, 由Object... args引入，在查询之前已经设置好预编译语句的参数
	 * <p>
	 * 异常:NoFoundRowException 说明:如果查询的记录数为空且mapper不是NullUniqueResultRowMapper，则此方法会抛出该异常；
	 * 否则返回null
	 * </p>
	 * 
	 * 注:RowMapper为自定义的一个结果映射器， 详情可参见RowMapper接口的说明.
	 * 
	 * @param sql  一个SQL语句
	 * @param args 该sql语句的预编译参数
	 * @return
	 * @throws SQLException
	 */
	protected <T> T baseQueryUniqueObject(RowMapper<T> mapper, String sql, Object... args)
			throws NoFoundRowException, DaoException, SQLException {
		ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(baseCreatePreparedStatement(sql), args));
		return baseMakeResultSetToUniqueObject(mapper, rs);
	}

}
