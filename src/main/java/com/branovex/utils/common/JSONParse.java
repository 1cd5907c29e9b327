/*
 * Parses the JSON replies of the feedback service into result beans. Each method copies "result"
 * into title. The list parsers share parseReplies for the reply items. A missing key gives an
 * empty string, or null for question, reply and satisfaction. A missing list gives an empty list.
 * Malformed JSON, or a list element that is not an object, throws JSONException.
 */
package com.branovex.utils.common;

import android.text.TextUtils;

import com.branovex.beans.ContentQueryResult;
import com.branovex.beans.PhoneQueryResult;
import com.branovex.beans.ReplyBean;
import com.branovex.beans.ReplyItem;
import com.branovex.beans.SatisfactionResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answers of the feedback service; each holds "result" ("1" for success) as title.
 */
public class JSONParse {

	/** The questions and replies of one feedback message ("reply_list"). */
	public static ContentQueryResult getQueryByContentIdResult(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		ContentQueryResult result = new ContentQueryResult();
		result.title = jo.optString("result");
		// A missing or non-array "reply_list" gives an empty list, never null.
		result.channels = parseReplies(jo.optJSONArray("reply_list"));
		return result;
	}

	/** The feedback messages sent from the phone number mdn ("content_list"). */
	public static PhoneQueryResult getQueryByPhoneResult(String json, String mdn, String applicationId)
			throws JSONException {
		JSONObject jo = new JSONObject(json);
		PhoneQueryResult result = new PhoneQueryResult();
		result.title = jo.optString("result");
		result.games = new ArrayList();
		JSONArray list = jo.optJSONArray("content_list");
		// Without "content_list" the loop does not run and games stays empty.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			ReplyBean bean = new ReplyBean();
			bean.id = item.optString("id");
			bean.contentId = item.optString("content_id");
			bean.content = item.optString("content");
			// An item without an "mdn" value, or with an empty one, takes the number the caller
			// passed in.
			bean.mdn = TextUtils.isEmpty(item.optString("mdn")) ? mdn : item.optString("mdn");
			// A missing key leaves replies null. A key whose value is not an array yields an empty
			// list, because optJSONArray gives null and parseReplies handles null.
			bean.replies = item.has("reply_list") ? parseReplies(item.optJSONArray("reply_list")) : null;
			result.games.add(bean);
		}
		return result;
	}

	public static SatisfactionResult getSatisfactionResult(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		SatisfactionResult result = new SatisfactionResult();
		result.title = jo.optString("result");
		result.subtitle = jo.optString("message");
		return result;
	}

	private static List parseReplies(JSONArray list) throws JSONException {
		List replies = new ArrayList();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			ReplyItem reply = new ReplyItem();
			// question, reply and satisfaction default to null so that a missing field can be told
			// apart from an empty one; the times and ids default to "".
			reply.question = item.optString("question", null);
			reply.questionTime = item.optString("question_time");
			reply.reply = item.optString("reply", null);
			reply.replyTime = item.optString("reply_time");
			reply.satisfaction = item.optString("satisfaction", null);
			reply.replyId = item.optString("reply_id");
			replies.add(reply);
		}
		return replies;
	}
}
