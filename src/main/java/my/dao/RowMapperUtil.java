/*
 * Converts one column of a ResultSet's current row into a Java value of a requested type, either
 * by column label or by 1-based column index, and can pass that value to a bean setter through
 * reflection. Each supported type picks a matching JDBC getter. For boxed wrapper types, nullable
 * checks wasNull so that SQL NULL becomes null instead of the getter's zero or false.
 */
package my.dao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

class RowMapperUtil {
	/**
	 * 把结果集当前记录中指定字段的内容通过setter方法赋给指定的bean对象
	 * 
	 * @param bean   实体bean对象
	 * @param setMd  字段对应的setter方法
	 * @param rs     当前的记录结果集
	 * @param fdName 字段名
	 * @throws SQLException
	 */
	static void putRsFdToBeanFd(Object bean, Method setMd, ResultSet rs, String fdName)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, SQLException,
			RuntimeException {

		// Only the setter's first parameter type is used, so a setter with no parameters fails
		// here with ArrayIndexOutOfBoundsException; an exception thrown inside the setter reaches
		// the caller wrapped in InvocationTargetException.
		Class<?> paramType = setMd.getParameterTypes()[0];
		setMd.invoke(bean, fieldValue(paramType, rs, fdName));
	}

	/**
	 * 包装类型的字段值为SQL NULL时返回null，基本类型仍取原值
	 */
	private static Object nullable(Class<?> fdType, ResultSet rs, Object value) throws SQLException {
		// This relies on the argument being evaluated first, so wasNull refers to the getter call
		// just made. For example, a NULL column read as Integer.class gives null, while int.class
		// keeps getInt's 0.
		return !fdType.isPrimitive() && rs.wasNull() ? null : value;
	}

	/**
	 * Types are matched by identity, not assignability, so a subclass or an unlisted type such as
	 * BigDecimal falls through to the final RuntimeException; String and the date and time types
	 * return the getter's own null for SQL NULL.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fieldValue(Class<T> fdType, ResultSet rs, String fdName) throws SQLException {

		if ((fdType == String.class)) {
			return (T) rs.getString(fdName);
		} else if ((fdType == int.class) || (fdType == Integer.class)) {
			return (T) nullable(fdType, rs, new Integer(rs.getInt(fdName)));
		} else if ((fdType == double.class) || (fdType == Double.class)) {
			return (T) nullable(fdType, rs, new Double(rs.getDouble(fdName)));
		} else if ((fdType == float.class) || (fdType == Float.class)) {
			return (T) nullable(fdType, rs, new Float(rs.getFloat(fdName)));
		} else if ((fdType == long.class) || (fdType == Long.class)) {
			return (T) nullable(fdType, rs, new Long(rs.getLong(fdName)));
		} else if ((fdType == boolean.class) || (fdType == Boolean.class)) {
			return (T) nullable(fdType, rs, new Boolean(rs.getBoolean(fdName)));
		} else if ((fdType == Date.class)) {
			// java.util.Date is read through getTimestamp, so the time of day is kept and the
			// object returned is actually a Timestamp.
			return (T) rs.getTimestamp(fdName);
		} else if ((fdType == java.sql.Date.class)) {
			return (T) rs.getDate(fdName);
		} else if ((fdType == Timestamp.class)) {
			return (T) rs.getTimestamp(fdName);
		} else if ((fdType == Time.class)) {
			return (T) rs.getTime(fdName);
		} else if ((fdType == short.class) || (fdType == Short.class)) {
			return (T) nullable(fdType, rs, new Short(rs.getShort(fdName)));
		} else if ((fdType == byte.class) || (fdType == Byte.class)) {
			return (T) nullable(fdType, rs, new Byte(rs.getByte(fdName)));
		} else if ((fdType == Object.class)) {
			// Object hands back whatever type the driver produces for that column.
			return (T) rs.getObject(fdName);
		} else {
			throw new RuntimeException("目前Dao尚不支持的bean属性的类型：" + fdType.getName());
		}
	}

	/**
	 * Same branches and order as the label version, but addressed by JDBC's 1-based column index.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fieldValue(Class<T> fdType, ResultSet rs, int col) throws SQLException {

		if ((fdType == String.class)) {
			return (T) rs.getString(col);
		} else if ((fdType == int.class) || (fdType == Integer.class)) {
			return (T) nullable(fdType, rs, new Integer(rs.getInt(col)));
		} else if ((fdType == double.class) || (fdType == Double.class)) {
			return (T) nullable(fdType, rs, new Double(rs.getDouble(col)));
		} else if ((fdType == float.class) || (fdType == Float.class)) {
			return (T) nullable(fdType, rs, new Float(rs.getFloat(col)));
		} else if ((fdType == long.class) || (fdType == Long.class)) {
			return (T) nullable(fdType, rs, new Long(rs.getLong(col)));
		} else if ((fdType == boolean.class) || (fdType == Boolean.class)) {
			return (T) nullable(fdType, rs, new Boolean(rs.getBoolean(col)));
		} else if ((fdType == Date.class)) {
			return (T) rs.getTimestamp(col);
		} else if ((fdType == java.sql.Date.class)) {
			return (T) rs.getDate(col);
		} else if ((fdType == Timestamp.class)) {
			return (T) rs.getTimestamp(col);
		} else if ((fdType == Time.class)) {
			return (T) rs.getTime(col);
		} else if ((fdType == short.class) || (fdType == Short.class)) {
			return (T) nullable(fdType, rs, new Short(rs.getShort(col)));
		} else if ((fdType == byte.class) || (fdType == Byte.class)) {
			return (T) nullable(fdType, rs, new Byte(rs.getByte(col)));
		} else if ((fdType == Object.class)) {
			return (T) rs.getObject(col);
		} else {
			throw new RuntimeException("目前Dao尚不支持的bean属性的类型：" + fdType.getName());
		}
	}
}
