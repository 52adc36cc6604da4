package my.dao;

/**
 * 在使用dao中查询唯一结果的方法（如{@link Dao#queryUniqueBean(Class, String, Object...)}）时，
 * 若预期结果可能是未找到结果，即返回null，这时必须使用实现此接口的{@link RowMapper}对象，
 * 才能忽略“未找到结果”的异常。
 */
public interface NullUniqueResultRowMapper<T> extends RowMapper<T> {

}
