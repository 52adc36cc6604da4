/*
 * Wraps each database operation of the Dao contract in a guard that rejects calls once the
 * inherited closed flag is set. Each guarded call then delegates to an inherited base helper and
 * turns any SQLException into a DaoException with a query or update message. One-shot methods pass
 * SQL and arguments straight to those helpers, using a shared singleton mapper for each scalar
 * type or a new AutoBeanRowMapperImpl for each bean request. preSQL instead prepares one statement
 * up front and returns an object whose methods rebind arguments on that same statement for every
 * call. The three transaction methods only check the flag and print a warning to standard error.
 */
package my.dao.impl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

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
 * 不支持事务管理的数据操作对象。<br>
 * 这个类提供了对SQL查询和更新的封装，其中查询的返回结果主要是{@link java.sql.ResultSet ResultSet},
 * {@link java.util.List List}, {@link java.util.Map Map}, {@link Object Object},
 * {@link Object[] Object数组}, {@link Object[][] Object二维数组}.<br>
 */
public class NoTransactionDaoImpl extends AbstractDao {

	/**
	 * 使用默认构造函数创建数据对象。
	 * 
	 * @see AbstractDao#AbstractDao()
	 */
	public NoTransactionDaoImpl() throws DaoException {
		// 初始化字段
		this.closed = false;
	}

	/**
	 * 使用 {@link DataSource}的对象来构造数据库操作对象.
	 * 
	 * @param dataSource
	 *            链接数据库的数据源对象.
	 * @throws DaoException
	 *             操作异常
	 * @see AbstractDao#AbstractDao(DataSource)
	 */
	public NoTransactionDaoImpl(DataSource dataSource) throws DaoException {
		// The superclass constructor sets up the data source; closed is assigned afterwards, so
		// the object starts open whatever value the superclass left in the field.
		super(dataSource);
		// 初始化字段
		this.closed = false;
	}
	
	/**
	 * 使用一个配置对象cfg来构造数据库操作对象.
	 * 
	 * @param cfg 链接配置
	 * @throws DaoException 构造异常
	 */
	public NoTransactionDaoImpl(DaoConfig cfg) throws DaoException {
		// Same pattern as the data-source constructor, with the superclass consuming cfg; if that
		// throws, the DaoException reaches the caller before closed is assigned.
		super(cfg);
		// 初始化字段
		this.closed = false;
	}

	/**
	 * 重写接口 {@link Dao#query(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#query(String, Object...)
	 */
	@Override
	public ResultSet query(String sql, Object... args) throws DaoException {
		// Every public operation starts with this same guard, so once the shared closed flag is
		// set, each call fails with a DaoException before any JDBC helper runs.
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// The raw ResultSet goes back to the caller as is, while the other query methods
			// convert rows into collections before returning.
			return baseQuery(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryArrayArray(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryArrayArray(String, Object...)
	 */
	@Override
	public Object[][] queryArrayArray(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Rows arrive as a list of column-value arrays; for three rows of two columns, the
			// list holds three Object[2] entries and becomes an Object[3][].
			List<Object[]> list = baseQueryListOfArray(sql, args);
			// Passing a pre-sized Object[][] makes toArray return that two-dimensional type rather
			// than a flat Object[]; an empty list yields a zero-length outer array.
			return list.toArray(new Object[list.size()][]);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryMapList(String, Object...)}
	 * 
	 * @see Dao
	 * @see Dao#queryMapList(String, Object...)
	 */
	@Override
	public List<Map<String, Object>> queryMapList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// The base helper builds all the row maps; this method only adds the closed check and
			// exception translation.
			return baseQueryListOfMap(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口{@link Dao#queryArrayList(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryArrayList(String, Object...)
	 */
	@Override
	public List<Object[]> queryArrayList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Returns the helper's list directly, whereas queryArrayArray copies the same helper
			// result into an array.
			return baseQueryListOfArray(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryList(RowMapper, String, Object...)}
	 * 
	 * @see Dao
	 * @see Dao#queryList(RowMapper, String, Object...)
	 */
	@Override
	public <T> List<T> queryList(RowMapper<T> mapper, String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// The base helper applies the caller-supplied mapper to each row, producing one
			// element per row; no check on the mapper is made here.
			return baseQuery(mapper, sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryBeanList(Class, String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryBeanList(Class, String, Object...)
	 */
	@Override
	public <T> List<T> queryBeanList(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// A new AutoBeanRowMapperImpl is built on every call, so any per-class setup it
			// performs is repeated each time rather than kept here.
			return baseQuery(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * Uses the same bean mapping as queryBeanList, but toArray() without an argument returns an
	 * array whose runtime type is Object[], not T[], so callers must cast each element, not the
	 * array itself.
	 */
	@Override
	public <T> Object[] queryBeanArray(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			List<T> list = baseQuery(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
			return list.toArray();
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryIntegerList(String, Object...)}
	 * 
	 * @see Dao
	 * @see Dao#queryIntegerList(String, Object...)
	 */
	@Override
	public List<Integer> queryIntegerList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// The scalar list methods differ only in the mapper; each uses the matching type's
			// getInstance() object, reused across calls instead of being created per query.
			return baseQuery(IntegerRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryLongList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryLongList(String, Object...)
	 */
	@Override
	public List<Long> queryLongList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQuery(LongRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryFloatList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryFloatList(String, Object...)
	 */
	@Override
	public List<Float> queryFloatList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Only the mapper changes from the integer and long versions; the guard and exception
			// wrapping are identical.
			return baseQuery(FloatRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryDoubleList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryDoubleList(String, Object...)
	 */
	@Override
	public List<Double> queryDoubleList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQuery(DoubleRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryBooleanList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryBooleanList(String, Object...)
	 */
	@Override
	public List<Boolean> queryBooleanList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQuery(BooleanRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryDateList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryDateList(String, Object...)
	 */
	@Override
	public List<Date> queryDateList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Values are mapped by DateRowMapperImpl into java.util.Date, the type imported at the
			// top, not java.sql.Date.
			return baseQuery(DateRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/*
	 * 
	 * 重写接口 {@link Dao#queryStringList(String, Object...)}
	 * 
	 * @see Dao
	 * 
	 * @see Dao#queryStringList(String, Object...)
	 */
	@Override
	public List<String> queryStringList(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQuery(StringRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryUniqueMap(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryUniqueMap(String, Object...)
	 */
	@Override
	public Map<String, Object> queryUniqueMap(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// How many rows are accepted and which row becomes the map is decided inside the base
			// helper; this wrapper adds no row check of its own.
			return baseQueryUniqueMap(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryUniqueArray(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryUniqueArray(String, Object...)
	 */
	@Override
	public Object[] queryUniqueArray(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQueryUniqueArray(sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryUniqueObject(RowMapper, String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryUniqueObject(RowMapper, String, Object...)
	 */
	@Override
	public <T> T queryUniqueObject(RowMapper<T> mapper, String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// This generic single-result path is also used by queryUniqueBean and the typed
			// single-value methods below, each supplying its own mapper.
			return baseQueryUniqueObject(mapper, sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryUniqueBean(Class, String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryUniqueBean(Class, String, Object...)
	 */
	@Override
	public <T> T queryUniqueBean(Class<T> beanClass, String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// A fresh bean mapper again, this time feeding the single-result helper instead of the
			// list helper.
			return baseQueryUniqueObject(new AutoBeanRowMapperImpl<T>(beanClass), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryInteger(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryInteger(String, Object...)
	 */
	@Override
	public Integer queryInteger(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Only SQLException is caught, so the NoFoundRowException named in the signature is
			// not wrapped here unless it is itself a SQLException.
			return baseQueryUniqueObject(IntegerRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryLong(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryLong(String, Object...)
	 */
	@Override
	public Long queryLong(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Identical to queryInteger except for the mapper singleton, which fixes the returned
			// type to Long.
			return baseQueryUniqueObject(LongRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryFloat(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryFloat(String, Object...)
	 */
	@Override
	public Float queryFloat(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQueryUniqueObject(FloatRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryDouble(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryDouble(String, Object...)
	 */
	@Override
	public Double queryDouble(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQueryUniqueObject(DoubleRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryBoolean(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryBoolean(String, Object...)
	 */
	@Override
	public Boolean queryBoolean(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQueryUniqueObject(BooleanRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryDate(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryDate(String, Object...)
	 */
	@Override
	public Date queryDate(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			return baseQueryUniqueObject(DateRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#queryString(String, Object...) }
	 * 
	 * @see Dao
	 * @see Dao#queryString(String, Object...)
	 */
	@Override
	public String queryString(String sql, Object... args) throws NoFoundRowException, DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// As with the other typed single values, the result type comes from the mapper passed
			// to the shared single-result helper.
			return baseQueryUniqueObject(StringRowMapperImpl.getInstance(), sql, args);
		} catch (SQLException e) {
			throw new DaoException("查询失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#update(String, Object...)}
	 * 
	 * @see Dao
	 * @see Dao#update(String, Object...)
	 */
	@Override
	public int update(String sql, Object... args) throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// Returns the helper's row count unchanged; rollbackTransaction only prints a warning
			// and never undoes this update.
			return baseUpdate(sql, args);
		} catch (SQLException e) {
			throw new DaoException("更新失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#preSQL(String)}
	 * 
	 * @see Dao
	 * @see Dao#preSQL(String)
	 */
	@Override
	public PreSQL preSQL(final String sql) {
		// No checked exceptions are declared, yet DaoException is thrown, which the compiler only
		// permits if DaoException is unchecked; callers therefore get no compile-time prompt to
		// handle it.
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		try {
			// The anonymous PreSQL is an inner object of this Dao: it reads the outer closed field
			// live and calls the inherited base helpers on the same instance, so closing the Dao
			// after preparing makes every later call on the PreSQL fail.
			return new PreSQL() {
				// 封装的预状态
				private PreparedStatement pst;
				{
					// The statement is prepared once, in the instance initializer, when the PreSQL
					// is created; a SQLException raised here escapes the anonymous class creation
					// and is caught by the outer catch below.
					pst = baseCreatePreparedStatement(sql);
				}

				// 重写PreSQL接口 {@link PreSQL#query(Object...)}
				public ResultSet query(Object... args) throws DaoException {
					// Each PreSQL method repeats the outer guard because the PreSQL can still be
					// used long after preSQL returned.
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						// Every call binds its args onto the single pst field and runs the
						// resulting statement, so each call replaces the previous call's
						// parameters on that shared statement.
						return baseQuery(baseSetArgs4PreparedStatement(pst, args));
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryMapList() }
				public List<Map<String, Object>> queryMapList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// Unlike the one-shot methods, the PreSQL versions run the query first and
						// then convert the ResultSet in a separate baseMakeResultSetTo helper
						// step.
						return baseMakeResultSetToListOfMap(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#update()}
				public int update(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						// Updates call JDBC executeUpdate directly on the bound statement and
						// return its affected-row count; no base update helper is involved.
						return baseSetArgs4PreparedStatement(pst, args).executeUpdate();
					} catch (SQLException e) {
						throw new DaoException("更新失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryList(my.dao.RowMapper, Object...)}
				public <T> List<T> queryList(RowMapper<T> mapper, Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// The caller's mapper is applied to rs by the list conversion helper,
						// giving one element per row.
						return baseMakeResultSetToList(mapper, rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryBeanList(Class, Object...) }
				public <T> List<T> queryBeanList(Class<T> beanClass, Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// A fresh bean mapper is built for every call, even though the statement
						// itself is reused.
						return baseMakeResultSetToList(new AutoBeanRowMapperImpl<T>(beanClass), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryUniqueMap(Object...) }
				public Map<String, Object> queryUniqueMap(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueMap(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryUniqueArray(Object...) }
				public Object[] queryUniqueArray(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// Same query step as the other PreSQL methods; only the conversion helper
						// decides the shape of the single row returned.
						return baseMakeResultSetToUniqueArray(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryUniqueObject(my.dao.RowMapper, Object...) }
				public <T> T queryUniqueObject(RowMapper<T> mapper, Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// Generic single-result conversion; the typed single-value methods below
						// reuse this helper with fixed mappers.
						return baseMakeResultSetToUniqueObject(mapper, rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryUniqueBean(Class, Object...) }
				public <T> T queryUniqueBean(Class<T> beanClass, Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(new AutoBeanRowMapperImpl<T>(beanClass), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口
				// {@link PreSQL#queryInteger(Object...) }
				public Integer queryInteger(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// These inner single-value methods declare only DaoException, unlike their
						// outer counterparts, which also name NoFoundRowException, even though
						// they use the same kind of unique-object helper.
						return baseMakeResultSetToUniqueObject(IntegerRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryLong(Object...) }
				public Long queryLong(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(LongRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryFloat(Object...) }
				public Float queryFloat(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(FloatRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryDouble(Object...) }
				public Double queryDouble(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(DoubleRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryBoolean(Object...) }
				public Boolean queryBoolean(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// Boolean conversion is done entirely by BooleanRowMapperImpl; this method
						// only chooses that mapper.
						return baseMakeResultSetToUniqueObject(BooleanRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryDate(Object...) }
				public Date queryDate(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(DateRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryString(Object...) }
				public String queryString(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToUniqueObject(StringRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryIntegerList(Object...) }
				public List<Integer> queryIntegerList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// The typed list methods pair a type's singleton mapper with
						// baseMakeResultSetToList; only the mapper changes between this method and
						// the six typed lists that follow.
						return baseMakeResultSetToList(IntegerRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryLongList(Object...) }
				public List<Long> queryLongList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(LongRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryFloatList(Object...) }
				public List<Float> queryFloatList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(FloatRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryDoubleList(Object...) }
				public List<Double> queryDoubleList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(DoubleRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryBooleanList(Object...) }
				public List<Boolean> queryBooleanList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(BooleanRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryDateList(Object...) }
				public List<Date> queryDateList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(DateRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

				// 重写PreSQL接口 {@link PreSQL#queryStringList(Object...) }
				public List<String> queryStringList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						return baseMakeResultSetToList(StringRowMapperImpl.getInstance(), rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

					
				// 重写PreSQL接口 {@link PreSQL#queryArrayList(Object...) }
				public List<Object[]> queryArrayList(Object... args) throws DaoException {
					if (closed) {
						throw new DaoException("本Dao对象已经关闭！");
					}
					try {
						ResultSet rs = baseQuery(baseSetArgs4PreparedStatement(pst, args));
						// Row arrays come from a conversion helper of the same family as
						// queryMapList; only the output shape differs.
						return baseMakeResultSetToListOfArray(rs);
					} catch (SQLException e) {
						throw new DaoException("查询失败！", e);
					}
				}

			};
		} catch (SQLException e) {
			// Only statement preparation in the initializer can reach this catch, because each
			// PreSQL method handles its own SQLException; when preparation fails, the caller gets
			// no PreSQL at all.
			throw new DaoException("创建PreSQL对象失败！", e);
		}
	}

	/**
	 * 重写接口 {@link Dao#close() }
	 * 
	 * @see Dao
	 * @see Dao#close()
	 */
	@Override
	public void close() throws DaoException {
		// A second close is rejected with an exception rather than ignored.
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		// Releasing resources and any change to the closed flag are left to baseClose; this method
		// assigns nothing itself.
		baseClose();
	}

	/**
	 * 不支持事务，警告后直接结束该方法。
	 */
	@Override
	public void beginTransaction() throws DaoException {
		// Even these no-op transaction methods require an open object, so calling one after close
		// still throws.
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		// The warning on standard error is the only effect; statements issued through this object
		// are not grouped or held back.
		System.err.println("警告：本Dao对象不支持事务管理，无需开启事务。（可以不必理会本警告）");

	}

	/**
	 * 不支持事务，警告后直接结束该方法。
	 */
	@Override
	public void commitTransaction() throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		// Nothing is committed here; printing the warning is the whole effect.
		System.err.println("警告：本Dao对象不支持事务管理，无需提交事务。（可以不必理会本警告）");

	}

	/**
	 * 不支持事务，警告后直接结束该方法。
	 */
	@Override
	public void rollbackTransaction() throws DaoException {
		if (closed) {
			throw new DaoException("本Dao对象已经关闭！");
		}
		// No rollback takes place, so this method does not undo changes already made through
		// update or PreSQL.update.
		System.err.println("警告：本Dao对象不支持事务管理，无需回滚事务。（可以不必理会本警告）");

	}
}
