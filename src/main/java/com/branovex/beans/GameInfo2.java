/*
 * Holds one game's details for display and download. The short constructor fills only id, name,
 * icon, introduction and class. The JSON constructor reads the game object plus optional activity,
 * vote and ad objects, then, given a Context, looks up the download task for the package name or
 * checks the installed package. It turns the resulting state into text, background and icon
 * resources through GameDownloadUtil. Most accessors return plain fields, often under several
 * alias names, and setters let callers refresh state resources, download item, progress and
 * tracking codes later.
 */
package com.branovex.beans;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.egame.terminal.device.FormatUtils;
import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.download.model.DownItem;
import cn.egame.terminal.download.model.DownItemFactory;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo2 {
    public int gameId;
    public String gameName;
    /**
     * Only the first game_video entry is kept; stays null when the array is missing or empty, or
     * when that entry cannot be read as an object.
     */
    public GameVideo vedioInfo;
    public String serviceInfo;
    public String detailUrl;

    public long size;
    /**
     * Filled once by FormatUtils from size in the JSON constructor; setting size later does not
     * update it.
     */
    public String sizeText;
    public String updateInfo; // 游戏更新时间
    public int downloadCount;
    public int pkgId;
    public String version;
    public int versionCode;
    public String downloadUrl;
    public String packageName;
    public String cpName;
    public String likeUrl;
    public String moreUrl;
    public String gameClass;
    public int adaptation;
    public int networkType;
    public String iconUrl;
    /**
     * Derived from tags by splitting on commas, so "a,b" gives two labels and "a,,b" gives three
     * with an empty middle one; null when tags is empty or the text null.
     */
    public String[] labels;
    public String tags;
    public String introduction;
    public String feeName;// 资费
    public String myGiftUrl;
    /**
     * The three state resource ids are computed together from the download state in the JSON
     * constructor; they stay 0 after the short constructor or when no Context is given.
     */
    public int stateTextRes;
    public int stateIconRes;
    public int stateBackgroundRes;
    public AdBean activityAd;
    public String activeUrl;
    /**
     * Screenshot entries from game_view_images, kept as strings in array order.
     */
    public List screenShots = new ArrayList();
    public String activeIntroduction;
    /**
     * Built from the matching download task row for packageName; null when no row exists unless
     * setDownItem supplies one.
     */
    public DownItem downItem;

    public boolean checked = false;
    public boolean collected = false;
    public int commentCount;
    public String signature;
    public String activityName;
    /** Page code logged with the download, and the source passed to the download server. */
    public String downAction;
    /**
     * Written by setDownloadFrom and by its aliases setDownloaderFrom, setTrackCode and
     * setChannelCode.
     */
    public String downloadFrom;
    
    public String pendingText = "";

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String detail = "";
    
    
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int voteUpCount;
    public int voteDownCount;
    
    public int getVoteUpCount() {
        return voteUpCount;
    }

    public int getVoteDownCount() {
        return voteDownCount;
    }

    public int getPkgId() {
        return pkgId;
    }

    /**
     * True only for the value 1; an absent is_game_adaptation reads as 0 and gives false.
     */
    public boolean isAdaptation() {
        return adaptation == 1;
    }

    public int getProgress() {
        return progress;
    }

    public String getGameName() {
        return gameName;
    }

    public void setStateTextRes(int stateTextRes) {
        this.stateTextRes = stateTextRes;
    }

    public void setDownItem(DownItem downItem) {
        this.downItem = downItem;
    }

    public void setStateBackgroundRes(int stateBackgroundRes) {
        this.stateBackgroundRes = stateBackgroundRes;
    }

    public long getSize() {
        return size;
    }

    public void setStateIconRes(int stateIconRes) {
        this.stateIconRes = stateIconRes;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getFeeName() {
        return feeName;
    }

    /**
     * Sets five fields only; downItem stays null, labels null, the state resources 0 and
     * screenShots the empty list from its initializer.
     */
    public GameInfo2(int id, String gameName, String iconUrl, String introduction, String gameClass) {
        this.gameId = id;
        this.gameName = gameName;
        this.iconUrl = iconUrl;
        this.introduction = introduction;
        this.gameClass = gameClass;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLikeUrl() {
        return likeUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public int progress;
    
    public int getVersionCode() {
        return versionCode;
    }

    public String getTags() {
        return tags;
    }

    public int getGameId() {
        return gameId;
    }
    
    public int getNetworkType() {
        return networkType;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGameClass() {
        return gameClass;
    }

    public DownItem getDownItem() {
        return downItem;
    }

    public int getStateTextRes() {
        return stateTextRes;
    }

    /**
     * Alias of getStateTextRes; getStateBgId and getStateIconId likewise mirror the other two
     * state getters.
     */
    public int getStateTextId() {
        return stateTextRes;
    }

    public int getStateBackgroundRes() {
        return stateBackgroundRes;
    }

    public int getStateBgId() {
        return stateBackgroundRes;
    }

    public int getStateIconRes() {
        return stateIconRes;
    }

    public int getStateIconId() {
        return stateIconRes;
    }

    public DownItem getDownloadInfo() {
        return downItem;
    }

    public long getFileSize() {
        return size;
    }

    /** The network type; 20 is a web game. */
    public int getGameType() {
        return networkType;
    }

    /**
     * Like getDetailType and getTypeCode below, another name for networkType.
     */
    public int getGameAttr() {
        return networkType;
    }

    public int getDetailType() {
        return networkType;
    }

    public int getTypeCode() {
        return networkType;
    }

    /** The id of the package that must be ordered for this game; 0 for none. */
    public int getGiftPackageId() {
        return pkgId;
    }

    public int getOrderFlag() {
        return pkgId;
    }

    public String getName() {
        return gameName;
    }

    /**
     * Alias of getGameId, returning -1 when the JSON lacked game_id.
     */
    public int getItemId() {
        return gameId;
    }

    public String getDevelopGamesUrl() {
        return moreUrl;
    }

    public String getLikeGamesUrl() {
        return likeUrl;
    }

    /**
     * Delegates to isAdaptation so both names share the value-1 test.
     */
    public boolean isAdapted() {
        return isAdaptation();
    }

    public String getCategory() {
        return gameClass;
    }

    public String getClassName() {
        return gameClass;
    }

    /** The download key, which is the package name. */
    public String getKeyName() {
        return packageName;
    }

    /**
     * Same package name that the JSON constructor uses to find the download task.
     */
    public String getDownloadKey() {
        return packageName;
    }

    /** Address that a web game is played at. */
    public String getPlayUrl() {
        return downloadUrl;
    }

    public String getLaunchUrl() {
        return downloadUrl;
    }

    public String getPrice() {
        return feeName;
    }

    /**
     * getGoodCount and getBadCount return the vote counts, 0 when no vote object was given.
     */
    public int getGoodCount() {
        return voteUpCount;
    }

    public int getBadCount() {
        return voteDownCount;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return version;
    }

    public String getDescription() {
        return introduction;
    }

    public String getSignature() {
        return signature;
    }

    public String getActivityName() {
        return activityName;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDownloadFrom() {
        return downloadFrom;
    }

    public void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    /**
     * setDownloaderFrom, setTrackCode and setChannelCode all write downloadFrom, so the last call
     * wins.
     */
    public void setDownloaderFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    public void setTrackCode(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    public void setChannelCode(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }

    /**
     * setSourceCode, setDetailCode, setOriginCode and setPageCode all overwrite downAction; the
     * last call made sets the value.
     */
    public void setSourceCode(String downAction) {
        this.downAction = downAction;
    }

    public void setDetailCode(String downAction) {
        this.downAction = downAction;
    }

    public void setOriginCode(String downAction) {
        this.downAction = downAction;
    }

    public void setPageCode(String downAction) {
        this.downAction = downAction;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getCpName() {
        return cpName;
    }

    /**
     * gameInfo must be non-null since it is read without a check; game_active, game_vote and
     * realAdBean are each optional, and the null check on context guards only the download-state
     * lookup at the end.
     */
    public GameInfo2(Context context, JSONObject gameInfo, JSONObject game_active, JSONObject game_vote, JSONObject realAdBean) {

        screenShots = new ArrayList();
        JSONArray videos = gameInfo.optJSONArray("game_video");
        if (videos != null && videos.length() > 0) {
            try {
                GameVideo video = new GameVideo();
                // The cast throws ClassCastException when the first entry is not an object; that,
                // like a JSONException, leaves vedioInfo null.
                JSONObject item = (JSONObject) videos.get(0);
                video.imageUrl = item.optString("video_image");
                video.vedioUrl = item.optString("video_file");
                this.vedioInfo = video;
            } catch (JSONException | ClassCastException e) {
                // a malformed video entry is ignored
            }
        }
        serviceInfo = gameInfo.optString("customer_service_info");
        detailUrl = gameInfo.optString("game_detail_url");
        // Absent keys fall back to the defaults given: -1 for game_id, 0 for size, download count
        // and pkg_id.
        gameId = gameInfo.optInt("game_id", -1);
        networkType = gameInfo.optInt("network_type");
        gameName = gameInfo.optString("game_name", "");
        size = gameInfo.optLong("game_size", 0);
        sizeText = FormatUtils.formatFileSize(context, size);
        downloadCount = gameInfo.optInt("game_download_count", 0);
        downloadUrl = gameInfo.optString("game_download_url", "");
        updateInfo = gameInfo.optString("deployee_time");
        pkgId = gameInfo.optInt("pkg_id", 0);
        // When fee_name is absent the fixed default text is stored, so a missing key does not
        // yield an empty price.
        feeName = gameInfo.optString("fee_name", "免费");
        myGiftUrl = gameInfo.optString("game_more_gift_url");
        signature = gameInfo.optString("signature");
        activityName = gameInfo.optString("activity_name");
        // Defaults to "-1", which then becomes the key for the task query and install check below,
        // so a game without package_name only matches a task or package of that name.
        packageName = gameInfo.optString("package_name", "-1");
        version = gameInfo.optString("version", "1.1");
        versionCode = gameInfo.optInt("version_code", 100);
        cpName = gameInfo.optString("cp_name");
        gameClass = gameInfo.optString("game_class");
        adaptation = gameInfo.optInt("is_game_adaptation");
        tags = gameInfo.optString("game_lable", "");
        // Treats the literal text null like an empty value, giving no labels.
        if (TextUtils.isEmpty(tags) || "null".equals(tags)) {
            labels = null;
        } else {
            labels = tags.split(",");
        }
        introduction = gameInfo.optString("game_introduction", "");
        iconUrl = gameInfo.optString("game_icon", "");
        likeUrl = gameInfo.optString("game_like_url", "");
        moreUrl = gameInfo.optString("game_more_url", "");
        /** game_active.*/
        if (game_active != null) {
            activeUrl = game_active.optString("active_url");
            activeIntroduction = game_active.optString("active_introduction");
        }
        JSONArray game_view_images = gameInfo.optJSONArray("game_view_images");
        // Each element is stored via toString, so a numeric entry becomes its text; a failing
        // element is logged and skipped.
        if (game_view_images != null) {
            for (int i = 0; i < game_view_images.length(); i++) {
                try {
                    screenShots.add(game_view_images.get(i).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (game_vote != null) {
            voteDownCount = game_vote.optInt("vote_dn_count");
            voteUpCount = game_vote.optInt("vote_up_count");
        }
        // activityAd stays null unless an ad object is passed.
        if (realAdBean != null) {
            this.activityAd = new AdBean(context, realAdBean);

        }
        if (context != null) {
            Cursor cursor = null;
            // State 0 is what the resource lookups get when no task row exists and the package is
            // not installed, or when an exception occurs before state is reassigned.
            int state = 0;
            try {
                // Matches the download task whose k_name column equals packageName.
                cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "k_name=?", new String[]{packageName}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // The cursor is moved to its first row before DownItemFactory.fromCursor
                    // builds the item.
                    cursor.moveToFirst();
                    downItem = DownItemFactory.fromCursor(cursor);
                    state = downItem.state;
                } else {
                    // The install check runs only when no task row exists; state becomes 3, and 4
                    // instead when CommonUtil.isUpdateLocal also returns true.
                    if (InstallChecker.isInstalled(context, packageName)) {
                        state = 3;

                        if (CommonUtil.isUpdateLocal(context, packageName)) {
                            state = 4;
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and swallowed; for example, if fromCursor throws, state is
                // still 0 and the finally block maps that.
                e.printStackTrace();
            } finally {
                // Running in finally sets all three resources even after a failure, from whatever
                // state was reached; getDownloadIcon gets the constant 2 as its second argument.
                stateTextRes = GameDownloadUtil.getActionLabel(state);
                stateBackgroundRes = GameDownloadUtil.getButtonBackground(state);
                stateIconRes = GameDownloadUtil.getDownloadIcon(state, 2);
                // The cursor is closed whatever happened above; a failing close is logged, not
                // thrown.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
