/*
 * Base for session-tagged log records that serialise to a map.
 */
package cn.egame.terminal.log.model;

import java.util.Map;

public abstract class LogRecord{

	public String sessionId;
	public Map extras;
	
	public abstract Map toMap();
	
}
