/*
 * Provides a DAO whose connection runs with auto-commit off, so each update and query belongs to a
 * unit of work that becomes permanent only through commitTransaction or is discarded by
 * rollbackTransaction. A private flag gates data access: beginTransaction must be called first,
 * and each query, update and PreSQL call refuses to run while the flag is clear or the object is
 * marked closed. Commit or rollback clears the flag again. The statement work itself is delegated
 * to inherited base* helpers on the shared connection, with each SQLException rewrapped as a
 * DaoException. close rolls back any open transaction before releasing resources, and preSQL
 * returns a prepared-statement wrapper that repeats the same checks on every call.
 */
package my.dao.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import my.dao.DaoException;
import my.dao.NoFoundRowException;
import my.dao.PreSQL;
import my.dao.RowMapper;
import my.dao.impl.rowmapper.AutoBeanRowMapperImpl;
import my.dao.impl.rowmapper.BooleanRowMapperImpl;
import my.dao.impl.rowmapper.DateRowMapperImpl;
import my.dao.impl.rowmapper.DoubleRowMapperImpl;
import my.dao.impl.rowmapper.FloatRowMapperImpl;
import my.dao.impl.rowmapper.IntegerRowMapperImpl;
import my.dao.impl.rowmapper.LongRowMapperImpl;
import my.dao.impl.rowmapper.StringRowMapperImpl;

/**
 * 事务DAO
 */
public class TransactionDaoImpl extends AbstractDao {
	
	/**
	 * Gate for all data access. Java starts it at false and beginTransaction sets it. It is
	 * cleared only after a commit or rollback has succeeded, so a failed commit leaves it set and
	 * the caller can still roll back.
	 */
	private boolean transaction;
	
	/**
	 * Uses the connection the superclass constructor set up. Turning auto-commit off keeps every
	 * statement run through this object pending until commitTransaction or rollbackTransaction.
	 * The object is marked open only after that call has succeeded.
	 */
	public TransactionDaoImpl() throws DaoException{
		try {
			conn.setAutoCommit(false);
			closed = false;
		} catch (SQLException e) {
			// On failure, the half-built object goes through close() before the error leaves the
			// constructor, and the SQLException is kept as the cause.
			close();
			throw new DaoException("创建Dao对象失败！", e);
		}
	}
	
	/**
	 * Works like the no-argument constructor, except that the superclass is given the DaoConfig to
	 * build from.
	 */
	public TransactionDaoImpl(DaoConfig cfg) throws DaoException {
		super(cfg);
		try {
			conn.setAutoCommit(false);
			closed = false;
		} catch (SQLException e) {
			close();
			throw new DaoException("创建Dao对象失败！", e);
		}
	}

	/**
	 * Reports the flag, but first refuses a closed object. Every caller that tests the transaction
	 * state therefore also gets the closed check, including the PreSQL wrapper methods.
	 */
	private boolean isTransaction() {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		return transaction;
	}

	/**
	 * Only flips the flag; no statement is sent, because with auto-commit already off the
	 * connection is implicitly inside a unit of work. A second call before commit or rollback
	 * throws instead of nesting.
	 */
	@Override
	public void beginTransaction() throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(isTransaction()){
			throw new DaoException("事务已经开启，不允许重复开启事务！");
		}
		transaction = true;
	}

	/**
	 * Makes permanent everything run since the last commit or rollback. The flag is reset after
	 * conn.commit() returns, so when the commit fails the transaction still counts as open and
	 * rollbackTransaction remains allowed.
	 */
	@Override
	public void commitTransaction() throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许提交事务！");
		}
		try {
			conn.commit();
			transaction = false;
		} catch (SQLException e) {
			throw new DaoException("提交事务失败！", e);
		}
	}

	/**
	 * Discards the pending work on the connection. As with commit, the flag is reset only when the
	 * driver call succeeds.
	 */
	@Override
	public void rollbackTransaction() throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许回滚事务！");
		}
		try {
			conn.rollback();
			transaction = false;
		} catch (SQLException e) {
			throw new DaoException("回滚事务失败！", e);
		}
	}

	/**
	 * An open transaction is rolled back rather than committed, and a warning is written to
	 * standard error. The finally block makes baseClose run even when that rollback throws; in
	 * that case the warning is skipped and the rollback's DaoException propagates after baseClose.
	 * Calling this on an object already marked closed throws.
	 */
	@Override
	public void close() throws DaoException{
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			if(isTransaction()){
				rollbackTransaction();
				System.err.println("警告：事务未结束，事务已在关闭资源的过程中被回滚！");
			}
		} finally {
			baseClose();
		}
	}

	/**
	 * Runs the statement through baseUpdate and returns its count. The change stays uncommitted
	 * until commitTransaction, and rollbackTransaction or close undoes it.
	 */
	@Override
	public int update(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行更新！");
		}
		try {
			return baseUpdate(sql, args);
		} catch (SQLException e) {
			throw new DaoException("更新失败！", e);
		}
	}

	/**
	 * Hands back the ResultSet from baseQuery as is, so the rows are read afterwards over the same
	 * connection while the transaction is still open.
	 */
	@Override
	public ResultSet query(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Reuses the list-of-arrays helper and copies the rows into an outer array sized to the list.
	 * Three rows give an Object[3][] whose entries are the row arrays the helper built; no rows
	 * give a zero-length outer array.
	 */
	@Override
	public Object[][] queryArrayArray(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			List<Object[]> list = baseQueryListOfArray(sql, args);
			return list.toArray(new Object[list.size()][]);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Each row becomes one map built by baseQueryListOfMap; the keys and value types are whatever
	 * that helper assigns.
	 */
	@Override
	public List<Map<String, Object>> queryMapList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryListOfMap(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Uses the same helper as queryArrayArray, but returns its list directly instead of copying it
	 * into an array.
	 */
	@Override
	public List<Object[]> queryArrayList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryListOfArray(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * The caller's mapper decides how each row becomes a T. This method only adds the state checks
	 * and the exception wrapping.
	 */
	@Override
	public <T> List<T> queryList(RowMapper<T> mapper, String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(mapper, sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * A new AutoBeanRowMapperImpl is built for the given class on each call, so nothing is shared
	 * between calls with different bean types.
	 */
	@Override
	public <T> List<T> queryBeanList(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * list.toArray() without a typed argument yields an Object[]. The elements come from the bean
	 * mapper, but the array itself cannot be cast to T[], so callers cast each element.
	 */
	@Override
	public <T> Object[] queryBeanArray(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			List<T> list = baseQuery(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
			return list.toArray();
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * This and the following list methods differ only in the shared mapper taken from
	 * getInstance(), which turns each row into one value of the named type.
	 */
	@Override
	public List<Integer> queryIntegerList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(IntegerRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Like queryIntegerList, but each row is mapped to a Long by the shared LongRowMapperImpl.
	 */
	@Override
	public List<Long> queryLongList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(LongRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public List<Float> queryFloatList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(FloatRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public List<Double> queryDoubleList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(DoubleRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public List<Boolean> queryBooleanList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(BooleanRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Results are java.util.Date values, as imported here, produced by the shared
	 * DateRowMapperImpl.
	 */
	@Override
	public List<Date> queryDateList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(DateRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public List<String> queryStringList(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQuery(StringRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Delegates to baseQueryUniqueMap. That helper, not this method, decides how zero or several
	 * rows are treated.
	 */
	@Override
	public Map<String, Object> queryUniqueMap(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueMap(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Object[] queryUniqueArray(String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueArray(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Same single-row path as queryUniqueMap, but the caller's mapper builds the result object.
	 */
	@Override
	public <T> T queryUniqueObject(RowMapper<T> mapper, String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(mapper, sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Uses the bean mapper from queryBeanList, but through the single-row path.
	 */
	@Override
	public <T> T queryUniqueBean(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * This and the following single-value methods pass the same shared mappers to
	 * baseQueryUniqueObject instead of baseQuery. They declare NoFoundRowException in addition to
	 * DaoException.
	 */
	@Override
	public Integer queryInteger(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(IntegerRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Long queryLong(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(LongRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Float queryFloat(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(FloatRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Double queryDouble(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(DoubleRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Boolean queryBoolean(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(BooleanRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	@Override
	public Date queryDate(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(DateRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Last of the single-value family; the shared StringRowMapperImpl converts the one row to a
	 * String.
	 */
	@Override
	public String queryString(String sql, Object... args) throws NoFoundRowException, DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许执行查询！");
		}
		try {
			return baseQueryUniqueObject(StringRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * The checks here cover only creation. The returned object repeats them on every call because
	 * it can outlive the transaction: after commitTransaction, for example, its update throws
	 * until beginTransaction is called again. The statement is prepared once and reused with new
	 * arguments on each call.
	 */
	@Override
	public PreSQL preSQL(final String sql) throws DaoException {
		if(closed){
			throw new DaoException("本Dao对象已经关闭！");
		}
		if(!isTransaction()){
			throw new DaoException("事务尚未开启，不允许创建PreSQL对象！");
		}
		try {
			return new PreSQL() {
				// All methods of one wrapper share this statement. Per JDBC, executing a statement
				// again closes the ResultSet it returned before, so read the result of query()
				// before the next call on the same wrapper.
				private PreparedStatement pstmt;
				{
					pstmt = baseCreatePreparedStatement(sql);
				}
				@Override
				public int update(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行更新！");
					}
					try {
						return baseSetArgs4PreparedStatement(pstmt, args).executeUpdate();
					} catch (SQLException e) {
						throw new DaoException("更新失败！", e);
					}
				}
				@Override
				public ResultSet query(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						return baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Map<String, Object>> queryMapList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToListOfMap(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public <T> List<T> queryList(RowMapper<T> mapper, Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(mapper, rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Map<String, Object> queryUniqueMap(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueMap(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Object[] queryUniqueArray(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueArray(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public <T> T queryUniqueObject(RowMapper<T> mapper, Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(mapper, rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public <T> List<T> queryBeanList(Class<T> beanClass, Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(new AutoBeanRowMapperImpl<T>(beanClass), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public <T> T queryUniqueBean(Class<T> beanClass, Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(new AutoBeanRowMapperImpl<T>(beanClass), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Integer queryInteger(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(IntegerRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Long queryLong(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(LongRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Float queryFloat(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(FloatRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				// Same bind, execute and convert sequence as queryInteger, with the shared Double
				// mapper.
				@Override
				public Double queryDouble(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(DoubleRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Boolean queryBoolean(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(BooleanRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public Date queryDate(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(DateRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public String queryString(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToUniqueObject(StringRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Integer> queryIntegerList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(IntegerRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Long> queryLongList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(LongRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Float> queryFloatList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(FloatRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Double> queryDoubleList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(DoubleRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Boolean> queryBooleanList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(BooleanRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				// Mapped by the shared DateRowMapperImpl, giving java.util.Date values.
				@Override
				public List<Date> queryDateList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(DateRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<String> queryStringList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToList(StringRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
				@Override
				public List<Object[]> queryArrayList(Object... args) throws DaoException {
					if(closed){
						throw new DaoException("本Dao对象已经关闭！");
					}
					if(!isTransaction()){
						throw new DaoException("事务尚未开启，不允许执行查询！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pstmt, args));
						return baseMakeResultSetToListOfArray(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}
			};
		} catch (SQLException e) {
			// Only failures while preparing the statement reach this handler; errors from later
			// calls are wrapped inside each wrapper method.
			throw new DaoException(e);
		}
	}

}
