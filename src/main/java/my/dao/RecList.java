/*
 * Index-based access to a sequence of Rec records, plus their count.
 */
package my.dao;

/**
 * 数据库查询记录集接口
 */
public interface RecList {

	public Rec recAt(int index) throws DaoException;

	public int size();
}
