/*
 * JSON task for replies whose "ext" array holds new-game entries. Each entry's "new_game_info"
 * becomes a GameInfo in a ListBean with code 0. For each game, a message with what 4 and the
 * package name goes to the handler registered under 2. Subclasses still supply onSuccess and
 * onErrorCode.
 */
package com.branovex.app.task;

import android.os.Message;

import com.branovex.beans.GameInfo;
import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.ListBean;
import com.branovex.utils.HandlerRegistry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameInfoListTask extends JsonResultTask
{

    public GameInfoListTask()
    {
    }

    public ListBean parseNewGames(JSONObject json)
    {
        JSONArray ext = json.optJSONArray("ext");
        ListBean result = new ListBean(0);
        result.items = new ArrayList();
        for (int i = 0; i < ext.length(); i++)
        {
            GameInfo gameInfo = new GameInfo(ext.optJSONObject(i).optJSONObject("new_game_info"));
            result.items.add(gameInfo);
            Message message = Message.obtain();
            message.what = 4;
            message.obj = gameInfo.packageName;
            HandlerRegistry.forward(2, message);
        }

        return result;
    }

    @Override
    public BaseBean parseJson(JSONObject json)
    {
        return parseNewGames(json);
    }
}
