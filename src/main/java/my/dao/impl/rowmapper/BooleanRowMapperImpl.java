/*
 * Maps a row to a Boolean from the first column via getBoolean, using the shared stateless
 * instance from getInstance; SQL NULL yields false, not null.
 */
package my.dao.impl.rowmapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import my.dao.DaoException;
import my.dao.RowMapper;

public class BooleanRowMapperImpl implements RowMapper<Boolean> {

	private static BooleanRowMapperImpl instance = new BooleanRowMapperImpl();

	public static BooleanRowMapperImpl getInstance() {
		return instance;
	}

	private BooleanRowMapperImpl() {
	};

	@Override
	public Boolean currRow2Obj(ResultSet rs) throws SQLException, DaoException {
		return rs.getBoolean(1);
	}

}
