/*
 * Maps a row to a Long from the first column via getLong, using the shared stateless instance from
 * getInstance; SQL NULL yields 0, not null.
 */
package my.dao.impl.rowmapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import my.dao.DaoException;
import my.dao.RowMapper;

public class LongRowMapperImpl implements RowMapper<Long> {

	private static LongRowMapperImpl instance = new LongRowMapperImpl();

	public static LongRowMapperImpl getInstance() {
		return instance;
	}

	private LongRowMapperImpl() {
	};

	@Override
	public Long currRow2Obj(ResultSet rs) throws SQLException, DaoException {
		return rs.getLong(1);
	}

}
