/*
 * Walks through the MyDao static API on one table: it creates student, inserts row 1 with update
 * and rows 2 and 3 with updateMulti, then reads the rows back as records, Student beans, a single
 * count and a JSON array. Each query relies on the inserts that run before it.
 */
import java.util.List;

import my.dao.MyDao;
import my.dao.Rec;
import my.dao.RecList;
import my.dao.SQL;

/**
 * my.dao的使用示例：建表、插入数据，再以记录、bean、单个值和json的形式查询出来。<br>
 * 数据库连接信息取自类路径根下的db.properties。
 */
public class Example {

	/**
	 * Bean target for queryBeanList; its property names id, name and score match the table's
	 * columns.
	 */
	public static class Student {
		private int id;
		private String name;
		private double score;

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

		public double getScore() {
			return score;
		}

		public void setScore(double score) {
			this.score = score;
		}
	}

	public static void main(String[] args) {
		MyDao.update("create table student(id int primary key, name varchar(20), score double)");
		MyDao.update("insert into student values(?,?,?)", 1, "张三", 86.5);
		MyDao.updateMulti(new SQL("insert into student values(?,?,?)", 2, "李四", 92.0),
				new SQL("insert into student values(?,?,?)", 3, "王五", 78.5));

		RecList recs = MyDao.query("select id, name, score from student order by id");
		for (int i = 0; i < recs.size(); i++) {
			Rec rec = recs.recAt(i);
			System.out.println(rec.getInt("id") + " " + rec.getString("name") + " " + rec.getDouble("score"));
		}

		// Score above 80 keeps rows 1 (86.5) and 2 (92.0) and drops row 3 (78.5).
		List<Student> students = MyDao.queryBeanList(Student.class, "select * from student where score > ?", 80);
		for (Student s : students) {
			System.out.println("bean: " + s.getName() + " " + s.getScore());
		}

		System.out.println("人数: " + MyDao.queryInteger("select count(*) from student"));
		System.out.println(MyDao.queryJsonArray("select id, name from student order by id"));
	}
}
