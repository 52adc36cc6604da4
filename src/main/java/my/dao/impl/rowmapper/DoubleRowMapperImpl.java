/*
 * Maps a row to a Double from the first column via getDouble, using the shared stateless instance
 * from getInstance; SQL NULL yields 0.0, not null.
 */
package my.dao.impl.rowmapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import my.dao.DaoException;
import my.dao.RowMapper;

public class DoubleRowMapperImpl implements RowMapper<Double> {

	private static DoubleRowMapperImpl instance = new DoubleRowMapperImpl();

	public static DoubleRowMapperImpl getInstance() {
		return instance;
	}

	private DoubleRowMapperImpl() {
	};

	@Override
	public Double currRow2Obj(ResultSet rs) throws SQLException, DaoException {
		return rs.getDouble(1);
	}

}
