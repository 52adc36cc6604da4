/*
 * Pairs one SQL string with its parameter values for MyDao.updateMulti, storing the args array as
 * given.
 */
package my.dao;

/**
 * 一条带参数的SQL语句，用于{@link MyDao#updateMulti(SQL...)}在同一个事务中执行多条更新语句
 */
public class SQL {
	private String sql;
	private Object[] args;

	public SQL(String sql, Object... args) {
		this.sql = sql;
		this.args = args;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getArgs() {
		return args;
	}
}
