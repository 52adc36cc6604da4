/*
 * Signals a Dao query that expected rows but found none; as a DaoException subclass, existing
 * DaoException handlers catch it too.
 */
package my.dao;

/**
 * 如果在使用{@link Dao}方法进行数据查询工作时，查询结果中应当包括n条数据（n大于等于1）。
 * 如果没有查询到任何数据，则抛出此异常。
 */
public class NoFoundRowException extends DaoException {
	private static final long serialVersionUID = 8852792106430517891L;
	public NoFoundRowException() {
		super();
	}
	public NoFoundRowException(String message, Throwable cause) {
		super(message, cause);
	}
	public NoFoundRowException(String message) {
		super(message);
	}
	public NoFoundRowException(Throwable cause) {
		super(cause);
	}
}
