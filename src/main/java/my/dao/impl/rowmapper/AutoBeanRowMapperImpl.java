/*
 * Builds one bean per result-set row by reflection: currRow2Obj creates a fresh instance, walks
 * its public one-argument setters, derives a property name from each setter name, and when a
 * column label matches it ignoring case, putRsFdToBeanFd reads that column with the JDBC getter
 * that fits the setter's parameter type. nullable turns SQL NULL into null for wrapper types,
 * while primitive properties keep the getter's default value. Failures other than DaoException are
 * wrapped in a DaoException.
 */
package my.dao.impl.rowmapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import my.dao.DaoException;
import my.dao.NullUniqueResultRowMapper;

public class AutoBeanRowMapperImpl<BeanType> implements
		NullUniqueResultRowMapper<BeanType> {
	/**
	 * Instantiated once per row through newInstance, so the bean class needs an accessible
	 * no-argument constructor.
	 */
	private Class<BeanType> beanClass;

	public AutoBeanRowMapperImpl(Class<BeanType> beanClass) {
		this.beanClass = beanClass;
	}

	private void putRsFdToBeanFd(Object bean, Method setMd, ResultSet rs,
			String fdName) throws IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, SQLException,
			DaoException {
		// currRow2Obj passes only setters with exactly one parameter, so index 0 is always
		// present.
		Class<?> paramType = setMd.getParameterTypes()[0];
		if (paramType == String.class) {
			setMd.invoke(bean, rs.getString(fdName));
		} else if (paramType == int.class || paramType == Integer.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getInt(fdName)));
		} else if (paramType == double.class || paramType == Double.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getDouble(fdName)));
		} else if (paramType == float.class || paramType == Float.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getFloat(fdName)));
		} else if (paramType == long.class || paramType == Long.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getLong(fdName)));
		} else if (paramType == boolean.class || paramType == Boolean.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getBoolean(fdName)));
		} else if (paramType == Date.class) {
			// A java.util.Date property is filled from getTimestamp so the time of day is kept; a
			// Timestamp is a Date, so the setter accepts it.
			setMd.invoke(bean, rs.getTimestamp(fdName));
		} else if (paramType == java.sql.Date.class) {
			setMd.invoke(bean, rs.getDate(fdName));
		} else if (paramType == Timestamp.class) {
			setMd.invoke(bean, rs.getTimestamp(fdName));
		} else if (paramType == Time.class) {
			setMd.invoke(bean, rs.getTime(fdName));
		} else if (paramType == short.class || paramType == Short.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getShort(fdName)));
		} else if (paramType == byte.class || paramType == Byte.class) {
			setMd.invoke(bean, nullable(paramType, rs, rs.getByte(fdName)));
		} else {
			// Any other parameter type, such as BigDecimal, fails the whole row instead of
			// skipping that property.
			throw new DaoException("目前Dao尚不支持的bean属性的类型："
					+ paramType.getName());
		}
	}

	/**
	 * 包装类型的字段值为SQL NULL时返回null，基本类型仍取原值
	 */
	private static Object nullable(Class<?> paramType, ResultSet rs,
			Object value) throws SQLException {
		// wasNull reports on the column read just before; the caller's rs.getXxx runs as an
		// argument before this body, so the check sees the right column. Example: a NULL INT
		// column gives 0 from getInt; for an Integer setter this returns null, for an int setter
		// it returns 0.
		return !paramType.isPrimitive() && rs.wasNull() ? null : value;
	}

	@Override
	public BeanType currRow2Obj(ResultSet rs) throws SQLException, DaoException {
		try {
			BeanType bean = beanClass.newInstance();
			ResultSetMetaData rsmd = rs.getMetaData();
			// getMethods includes inherited public methods, so setters declared in superclasses
			// are mapped too.
			Method[] methods = beanClass.getMethods();
			for (Method md : methods) {
				String mdName = md.getName();
				if (mdName.startsWith("set") && mdName.length() > 3) {
					if (md.getParameterTypes().length != 1) {
						continue;
					}
					// Example: setUserName gives userName; a label USERNAME also matches below,
					// but user_name does not.
					String fdName = mdName.substring(3, 4).toLowerCase()
							+ mdName.substring(4);
					boolean existsFdName = false;
					// Labels rather than names are compared, so SQL aliases drive the mapping; the
					// scan costs setters times columns for every row.
					for (int columnIndex = 1; columnIndex <= rsmd
							.getColumnCount(); columnIndex++) {
						if (fdName.equalsIgnoreCase(rsmd
								.getColumnLabel(columnIndex))) {
							existsFdName = true;
							break;
						}
					}
					if (existsFdName) {
						// The label may differ in case from fdName; reading by fdName relies on
						// JDBC column-label lookup being case-insensitive.
						putRsFdToBeanFd(bean, md, rs, fdName);
					}
				}
			}
			return bean;
		} catch (Exception e) {
			// DaoExceptions from putRsFdToBeanFd pass through unchanged; reflection, instantiation
			// and SQLException errors are all wrapped.
			if (e instanceof DaoException) {
				throw (DaoException) e;
			} else {
				throw new DaoException(e);
			}
		}
	}

}
