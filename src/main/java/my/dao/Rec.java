/*
 * Gives typed read access to one record's fields by field name: int, long, float, double, boolean,
 * String or Date, plus a Date getter that also takes a format string.
 */
package my.dao;

import java.util.Date;

/**
 * 数据库查询记录接口，是对底层关系数据库查询记录的封装和抽象，向普通用户屏蔽底层关系数据库类型差异，为用户提供统一的数据库查询记录访问方式
 */
public interface Rec {
	public Object get(String fdName) throws DaoException;

	public int getInt(String fdName) throws DaoException;

	public long getLong(String fdName) throws DaoException;

	public float getFloat(String fdName) throws DaoException;

	public double getDouble(String fdName) throws DaoException;

	public boolean getBoolean(String fdName) throws DaoException;

	public String getString(String fdName) throws DaoException;

	public Date getDate(String fdName) throws DaoException;

	public Date getDate(String fdName, String format) throws DaoException;
}
