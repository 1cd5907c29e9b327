/*
 * Describes one page visit and flattens it into a string map for logging, with extras encoded as
 * JSON.
 */
package cn.egame.terminal.log.model;

import android.text.TextUtils;

import cn.egame.terminal.net.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageSession extends LogRecord{

	public String pageName;
	public long pageStart = 0;
	public long pageEnd = 0;
	public long pageDuration = 0;
	
	
	@Override
	public Map toMap(){
		
		// A missing page name or session id is only logged; the map is still built with those null
		// or empty values.
		if(TextUtils.isEmpty(pageName) || TextUtils.isEmpty(sessionId)){
			Logger.debug("dev.debug", "activityName:" + pageName + "seessionId:" + sessionId);
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page_name", this.pageName);
		map.put("session_id", this.sessionId);
		// Numbers are written as decimal text, so a pageStart of 1500 becomes "1500"; the duration
		// is stored as given, not computed from start and end.
		map.put("page_start", String.valueOf(this.pageStart));
		map.put("page_end", String.valueOf(this.pageEnd));
		map.put("page_duration", String.valueOf(this.pageDuration));
		if(this.extras != null)
			map.put("page_value", new JSONObject(extras).toString());
		
		return map;
	}
}
