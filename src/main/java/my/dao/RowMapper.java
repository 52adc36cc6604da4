/*
 * Callback that turns the result set's current row into one T.
 */
package my.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * dao查询的结果集行映射到java对象的接口
 *
 */
public interface RowMapper<T> {
	
	public T currRow2Obj(ResultSet rs) throws SQLException, DaoException;
}
