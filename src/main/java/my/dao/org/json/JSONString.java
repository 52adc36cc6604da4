package my.dao.org.json;

public interface JSONString {
	 public String toJSONString();
}
