package com.branovex.app.task;

import android.os.Message;

import com.branovex.beans.GameInfo;
import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.ListBean;
import com.branovex.utils.HandlerRegistry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a list of new games and announces each package name to the handler registered under 2
 * with what = 4.
 */
public abstract class GameInfoListTask extends JsonResultTask
{

    public GameInfoListTask()
    {
    }

    public ListBean parseNewGames(JSONObject jsonobject)
    {
        JSONArray jsonarray = jsonobject.optJSONArray("ext");
        ListBean listbean = new ListBean(0);
        listbean.items = new ArrayList();
        // A missing "ext" array throws here; each entry must hold a "new_game_info" object.
        for (int i = 0; i < jsonarray.length(); i++)
        {
            GameInfo gameinfo = new GameInfo(jsonarray.optJSONObject(i).optJSONObject("new_game_info"));
            listbean.items.add(gameinfo);
            Message message = Message.obtain();
            message.what = 4;
            message.obj = gameinfo.packageName;
            // One message is sent per game, so the receiver sees every package even if a later
            // entry fails to parse.
            HandlerRegistry.forward(2, message);
        }

        return listbean;
    }

    @Override
    public BaseBean parseJson(JSONObject jsonobject)
    {
        return parseNewGames(jsonobject);
    }
}
