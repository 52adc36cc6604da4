/*
 * Holds one value, possibly null, set only in the constructor.
 */
package my.dao;

/**
 * 该类是一个只有单个属性的轻量值对象。与其它封装单个值的对象<br>
 * 相比，该类更加轻量，更方便，用于Dao接口中那些返回单个值的方法返回。
 *
 * @param <T>
 */
public class Unique<T> {
	private T value;

	public Unique(T value) {
		this.value = value;
	}

	public T value() {
		return value;
	}

}
