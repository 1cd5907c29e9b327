/*
 * Parses the comment answer into result, msg and a CommentState. Each key is read only when
 * present, so missing keys leave 0 or null.
 */
package com.garvinex.lib.hfb.business.api2.comment;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Answer to an added comment; its "object" tells the comment's state (0: waiting for review).
 * Serializable because it travels in the comment broadcast.
 */
public class CommentResurn implements Serializable {
	private static final long serialVersionUID = 1L;

	private int result;
	private String msg;
	private CommentState object;

	/**
	 * Also Serializable, because it is a field of a serialized CommentResurn.
	 */
	public static class CommentState implements Serializable {
		private static final long serialVersionUID = 1L;
		private int state;

		public int getState() {
			return state;
		}
	}

	public CommentResurn(JSONObject json) {
		try {
			if (json.has("result")) {
				result = json.getInt("result");
			}
			if (json.has("msg")) {
				msg = json.getString("msg");
			}
			if (json.has("object")) {
				object = new CommentState();
				// When "object" is not a JSON object, getJSONObject throws and the exception is
				// caught below, leaving object created with state 0.
				object.state = json.getJSONObject("object").optInt("state");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public CommentState getObject() {
		return object;
	}
}
