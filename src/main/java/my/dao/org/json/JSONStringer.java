/*
 * JSONWriter that writes into a StringWriter; toString returns the text only in mode 'd', which
 * JSONWriter sets once the outermost value is closed, and null before then.
 */
package my.dao.org.json;

import java.io.StringWriter;

import org.json.JSONWriter;

public class JSONStringer extends JSONWriter {
	
	public JSONStringer() {
		super(new StringWriter());
	}
	 
	@Override
	public String toString() {
		return this.mode == 'd' ? this.writer.toString() : null;
	}
}
