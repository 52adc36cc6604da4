/*
 * Non-ASCII text is written unescaped and a JSONString value is inserted raw from toJSONString;
 * toString gives null while an object is still open.
 */
package my.dao.org.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSONStringerTest {

	@Test
	public void writesJsonTextAndJSONStringBeans() {
		JSONString bean = new JSONString() {
			public String toJSONString() {
				return "{\"raw\":1}";
			}
		};
		String json = new JSONStringer().object().key("name").value("张三").key("bean").value(bean).endObject()
				.toString();
		assertEquals("{\"name\":\"张三\",\"bean\":{\"raw\":1}}", json);
		assertNull(new JSONStringer().object().toString());
	}
}
