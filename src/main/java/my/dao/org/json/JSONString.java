/*
 * Re-declares org.json's JSONString in this package with the same toJSONString contract.
 */
package my.dao.org.json;

public interface JSONString extends org.json.JSONString {
	 public String toJSONString();
}
