package my.dao;

import my.dao.impl.NoTransactionDaoImpl;
import my.dao.impl.TransactionDaoImpl;

/**
 * Dao对象的创建者，使用配置文件db.properties的数据库信息创建Dao对象
 */
public class DaoCreater {

	/**
	 * 创建一个Dao对象
	 * 
	 * @param type 1：支持事务管理的{@link TransactionDaoImpl}；2：不支持事务管理的{@link NoTransactionDaoImpl}
	 * @return
	 * @throws DaoException
	 */
	public static Dao createDao(int type) throws DaoException {
		if (type == 1) {
			return new TransactionDaoImpl();
		}
		return new NoTransactionDaoImpl();
	}
}
