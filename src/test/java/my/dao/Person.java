/*
 * Plain bean filled through its setters by bean queries; score is Integer so a SQL null stays null
 * instead of 0.
 */
package my.dao;

/**
 * 测试用的bean
 */
public class Person {
	private int id;
	private String name;
	private Integer score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
