/*
 * Describes one game for the management screens, built from a GameListBean, from server JSON or
 * from the current row of a download-database cursor. Each source fills a different subset of
 * fields. Only the bean and cursor paths set oldVersionName and className, and only the JSON path
 * sets downloadCount and versionCode. The state resources come from initStatus, which reads
 * downloadState, so callers set that field first. compareTo orders games by the value
 * GameSortByChar.String2Alpha gives for the first character of the name.
 */
package com.branovex.beans;

import android.database.Cursor;
import android.text.TextUtils;

import com.branovex.R;
import com.branovex.utils.common.GameSortByChar;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 游戏信息item，用于构造游戏信息；
 * 1.使用游戏列表item构建
 * 2.使用服务器下发内容构建
 * 3.使用下载数据库查询数据构建
 * 
 */
public class GameInfo implements Serializable, Comparable {

    public int gameId = 0;
    public String iconUrl;
    public String remark = "";
    public String detailInfo = "";
    public String downloadUrl;
    public String oldVersionName;
    public int downloadCount;

    public long size;
    public String detailUrl;
    public String className;
    public int gameType;

    public String versionName = "";  // 游戏版本名称  
    public String name = "";     // 游戏名称
    public int versionCode = 0;      // 游戏版本号
    public String packageName = "";  // 游戏包名

    public boolean checked = false;  // 是否被选中
    public boolean expanded = false; // 操作菜单是否展开
    public String sizeText;          // 已安装应用占用空间
    public String downloadSource;    // 下载来源
    /**
     * Download state code read by initStatus; 0, and any code it does not list, give the update
     * resources.
     */
    public int downloadState = 0;
    /**
     * Action resources show the update state until initStatus runs.
     */
    public int stateTextRes = R.string.egame_manage_update;
    public int stateIconRes = R.drawable.egame_list_update_selector;
    public int stateColorRes = R.color.egame_download_continue_or_wait_or_update;
    
    public GameInfo() {}

    // 从游戏列表item获取
    public GameInfo(GameListBean gameInfo) {
        this.gameId = gameInfo.gameId;
        this.name = gameInfo.gameName;
        this.packageName = gameInfo.packageName;
        this.versionName = gameInfo.version;
        this.size = gameInfo.size;
        this.iconUrl = gameInfo.iconUrl;
        // gameType is always 2 for items built from a list bean.
        this.gameType = 2;
        this.detailUrl = gameInfo.detailUrl;
        this.className = gameInfo.className;
        this.downloadUrl = gameInfo.downloadUrl;
        // The old version starts as the bean's version; an empty or null one becomes "1.0.0".
        oldVersionName = gameInfo.version;
        if (TextUtils.isEmpty(oldVersionName)) {
            oldVersionName = "1.0.0";
        }
    }

    /**
     * 从服务器获取
     */
    public GameInfo(JSONObject jo) {
        // Missing keys give "" or 0. oldVersionName, gameType and className are not set here.
        name = jo.optString("game_name");
        packageName = jo.optString("package_name");
        versionName = jo.optString("version_name");
        // game_size is read with optInt and widened to long, so this path holds sizes only within
        // the int range.
        size = jo.optInt("game_size");
        detailUrl = jo.optString("game_detail_url", "");
        iconUrl = jo.optString("game_icon");
        gameId = jo.optInt("game_id");
        downloadUrl = jo.optString("download_url", "");
        downloadCount = jo.optInt("game_download_count");
        versionCode = jo.optInt("version_code");
    }

    /**
     * 从下载数据库中获取
     */
    public GameInfo(Cursor cursor) {

        // Reads the row the cursor points at, so the caller must move the cursor first.
        // versionCode and downloadCount are not read here and stay 0.
        gameId = cursor.getInt(cursor.getColumnIndex("item_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        versionName = cursor.getString(cursor.getColumnIndex("version_name"));
        size = cursor.getLong(cursor.getColumnIndex("size"));
        iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
        gameType = cursor.getInt(cursor.getColumnIndex("type_code"));
        detailUrl = cursor.getString(cursor.getColumnIndex("detailurl"));
        className = cursor.getString(cursor.getColumnIndex("class_name"));
        downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        oldVersionName = cursor.getString(cursor.getColumnIndex("baks"));
        if (TextUtils.isEmpty(oldVersionName)) {
            oldVersionName = "1.0.0";
        }
    }

    /**
     * 更新操作资源
     */
    public void initStatus(){
        // Maps downloadState to the action's text, colour and icon. 0 and 1050 give the update
        // set. 1010 to 1040 give the upgrading text with the update colour and icon. 1000 gives
        // the install text, colour and icon. Any other code falls back to the update set, while
        // 1030, for example, yields the upgrading text.
        switch (this.downloadState) {
        case 0:
        case 1050:
            stateTextRes = R.string.egame_manage_update;
            stateColorRes = R.color.egame_download_continue_or_wait_or_update;
            stateIconRes = R.drawable.egame_list_update_selector;
            break;
        case 1010:
        case 1020:
        case 1030:
        case 1040:
            stateTextRes = R.string.egame_upgrade_upgrading;
            stateColorRes = R.color.egame_download_continue_or_wait_or_update;
            stateIconRes = R.drawable.egame_list_update_selector;
            break;
        case 1000:
            stateTextRes = R.string.egame_manage_install;
            stateColorRes = R.color.egame_download_setup_or_run_retry;
            stateIconRes = R.drawable.egame_list_install_selector;
            break;
        default:
            stateTextRes = R.string.egame_manage_update;
            stateColorRes = R.color.egame_download_continue_or_wait_or_update;
            stateIconRes = R.drawable.egame_list_update_selector;
            break;
        }
    }

    @Override
    public int compareTo(Object c) {
        int ret = 0;
        GameInfo info = (GameInfo) c;
        // 只会比较游戏名称首字母
        if (name.length() > 1 && info.name.length() > 1) {

            int base = GameSortByChar.getInstance().String2Alpha(name.substring(0, 1));
            int cp = GameSortByChar.getInstance().String2Alpha(info.name.substring(0, 1));

            ret = base - cp;
        }
        return ret;
    }

}
