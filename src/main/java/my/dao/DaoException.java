/*
 * Unchecked exception for database access errors; as a RuntimeException, callers of Dao methods
 * are not forced to catch it.
 */
package my.dao;

/**
 * Dao操作异常，数据库访问过程中出现的各种错误都以此异常抛出
 */
public class DaoException extends RuntimeException {
	private static final long serialVersionUID = -6377212397497441471L;
	public DaoException() {
		super();
	}
	public DaoException(String message, Throwable cause) {
		super(message, cause);
	}
	public DaoException(String message) {
		super(message);
	}
	public DaoException(Throwable cause) {
		super(cause);
	}
}
