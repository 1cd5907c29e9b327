/*
 * Turns a custom event into the string map sent as a log record.
 */
package cn.egame.terminal.log.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventEntry extends LogRecord {

	public String eventKey;
	
	@Override
	public Map toMap(){

		HashMap<String, String> map = null;
		// Without an event key the result is null, not an empty map, so callers must check for it.
		if(TextUtils.isEmpty(this.eventKey))
			return map;
		
		map = new HashMap<String, String>();
		map.put("event_key", this.eventKey);
		if(this.extras != null)
			map.put("event_value", new JSONObject(extras).toString());
		map.put("session_id", this.sessionId);

		return map;
	}
}
