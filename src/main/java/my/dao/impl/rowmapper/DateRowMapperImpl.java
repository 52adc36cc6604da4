/*
 * Maps a row to a Date by reading the first column as a Timestamp, keeping the time of day; SQL
 * NULL yields null; callers share one instance.
 */
package my.dao.impl.rowmapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import my.dao.DaoException;
import my.dao.RowMapper;

public class DateRowMapperImpl implements RowMapper<Date> {

	private static DateRowMapperImpl instance = new DateRowMapperImpl();

	public static DateRowMapperImpl getInstance() {
		return instance;
	}

	private DateRowMapperImpl() {
	};

	@Override
	public Date currRow2Obj(ResultSet rs) throws SQLException, DaoException {
		return rs.getTimestamp(1);
	}

}
