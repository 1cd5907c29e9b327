/*
 * Represents one game row in lists, on top of GameBean. The JSON constructor passes the core
 * fields to GameBean and reads the rest. It formats label, download count and size into display
 * text and copies raw values into the alias fields below. It ends with updateStatus(0, position),
 * so the status resources are set from the start. Parcelable support carries only a fixed subset
 * of fields. The other constructors build rows from a local GameInfo or a bare name and leave the
 * JSON-only fields at their defaults.
 */
package com.branovex.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.branovex.utils.GameDownloadUtil;

import cn.egame.terminal.device.FormatUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 游戏列表item，用于构造游戏信息；
 * 1.可以由服务器下发内容构建
 * 2.使用本地游戏信息构建
 */
public class GameListBean extends GameBean implements Parcelable {

    public String className; // 游戏类型
    public boolean isChecked = false; // 是否选中
    public int gameType; // 游戏类型
    public int networkType;// 网络类型
    public String label;
    public String recommendWord;
    public String version;
    public String versionCode; // 版本号
    public int downloadCount;
    public String downloadCountText;
    /**
     * In the JSON constructor, position also serves as the styleType for updateStatus.
     */
    public int position; // 在所在模块中位置
    public int adaptationFlag; // 是否适配了本机
    /**
     * AdBean writes this field directly, which leaves the status resources as updateStatus last
     * set them.
     */
    public int downloadStatus = 0; // item所在状态
    public String beginTime;// 预约游戏开始时间
    public String serverName;// 开服测试服务器名
    public String onlineEvent;// 在线活动，开服礼包
    public float ratio = 1.0f;
    public String sizeText = "";

    public int statusColorRes; // 状态颜色
    public int statusIconRes; // 状态图标
    public int statusTextRes; // 状态字符串
    public boolean adapted;

    public int statusBackgroundRes; // 状态按钮背景
    public float progress; // 下载进度百分比
    public boolean downloading; // 有下载任务
    public String downAction; // 下载来源动作
    public String signature;
    public String activityName;
    public String introduction;

    // 列表角标与活动标签
    public boolean isNew;
    public boolean isHot;
    public boolean isFirst;
    public boolean isClassic;
    public boolean isOpenServer;
    public boolean isLimitFree;
    public boolean hasGiftTag;
    public boolean isActiveMarkHidden; // 有活动
    public boolean hasGift;
    public boolean hasNewServer;
    public boolean hasNewVersion;
    public boolean hasRaiders;
    public boolean hasAwards;
    public boolean hasMatch;
    public boolean hasTest;
    public boolean isQualityFine;
    public boolean isQualityExtreme;
    public boolean isQualityGod;

    // 列表行的图标与第二、三行文字, 由列表解析按下面的原始值填写
    public String displayIcon;
    public String secondLine;
    public String thirdLine;
    public String categoryName; // = className
    public String webGameCategory; // = className
    public String versionName; // = version
    public String tel; // = recommendWord
    public String hardwareName; // = label
    public int gameStatus; // = networkType, 20 网页游戏
    public int playingCount; // = downloadCount
    public int promoteState; // = networkType, 20 直接运行
    public String typeSize; // 类型 | 大小
    public String extraText; // = sizeText

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects.
     */
    public static final Creator CREATOR = new GameListBeanCreator();

    public GameListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from networkType to
     * statusColorRes; a mismatch would shift every later value. keyName and fileSize are inherited
     * fields mirrored from packageName and size. Fields not in the parcel, such as label and the
     * status text and icon resources, stay at their defaults.
     */
    GameListBean(Parcel in) {
        networkType = in.readInt();
        className = in.readString();
        gameId = in.readInt();
        iconUrl = in.readString();
        downloadUrl = in.readString();
        gameName = in.readString();
        packageName = in.readString();
        detailUrl = in.readString();
        size = in.readLong();
        version = in.readString();
        downloadCount = in.readInt();
        remark = in.readString();
        adaptationFlag = in.readInt();
        statusColorRes = in.readInt();
        keyName = packageName;
        fileSize = size;

    }

    /**
     * 模块游戏列表获取
     */
    public GameListBean(Context context, JSONObject json, int position) {
        // Core fields go to GameBean; game_size is read as an int, and missing keys give 0 or "".
        super(context, json.optInt("game_id"), json.optString("game_icon"), json.optString("game_download_url"), json
                .optString("game_name"), json.optString("package_name"), json.optString("game_detail_url"), json.optInt("game_size"));

        className = json.optString("class_name");
        gameType = json.optInt("game_type");
        label = json.optString("game_label");
        // Commas become " | ", so "动作,射击" turns into "动作 | 射击"; an empty label stays empty.
        if(!TextUtils.isEmpty(label)){
            if (label.contains(",")) {
                label = label.replaceAll(",", " | ");
            } 
        }
        recommendWord = json.optString("game_recommend_word");
        downloadCount = json.optInt("game_download_count");
        downloadCountText = formatDownloadCount(downloadCount);
        versionCode = json.optString("version_code");
        networkType = json.optInt("network_type");
        version = json.optString("version");
        signature = json.optString("signature");
        activityName = json.optString("activity_name");
        introduction = json.optString("game_introduction");

        // The alias fields copy raw values once; later changes to className, version,
        // recommendWord, label, networkType or downloadCount are not mirrored.
        categoryName = className;
        webGameCategory = className;
        versionName = version;
        tel = recommendWord;
        hardwareName = label;
        gameStatus = networkType;
        playingCount = downloadCount;
        promoteState = networkType;
        sizeText = FormatUtils.formatFileSize(context, size);
        // typeSize joins type and size: className "休闲" gives "休闲 | " followed by the formatted
        // size.
        typeSize = className + " | " + sizeText;
        extraText = sizeText;

        this.position = position;
        adaptationFlag = json.optInt("is_game_adaptation"); // 是否适配了本机

        beginTime = json.optString("begin_time"); // 预约时间
        serverName = json.optString("server_name"); // 开服测试服务器名
        onlineEvent = json.optString("online_event"); // 在线活动，开服礼包

        // Starts at status 0, with position as the style type; AdBean, ChannelGameItem and
        // ChooseGameBean pass position 1.
        updateStatus(0, position);
    }

    /**
     * 本地游戏列表获取
     */
    public GameListBean(Context context, GameInfo gameInfo) {
        // Local games have no server id, so gameId is 0. Fields that only the JSON constructor sets
        // keep their defaults.
        super(context, 0, gameInfo.iconUrl, gameInfo.downloadUrl, gameInfo.name, gameInfo.packageName, gameInfo.detailUrl,
                gameInfo.size);
    }

    /**
     * Name-only placeholder: gameId 0, empty strings and size 0.
     */
    public GameListBean(Context context, String gameName) {
        super(context, 0, "", "", "", "", "", 0);
        this.gameName = gameName;
    }

    /**
     * Turns a count into display text. Below 1000 it is exact, so 532 gives "532次". From 1000 to
     * 9998 it drops to whole thousands, so 4321 gives "4000+次". From 9999 to 99999 it shows
     * ten-thousands with one decimal, so 15000 gives "1.5万次". From 100000 up it shows whole
     * ten-thousands, so 234567 gives "23万次". Negative counts take the first branch, so -5 gives
     * "-5次".
     */
    public static String formatDownloadCount(int count) {
        String countValue = "0次";
        try {
            if (count < 1000) {
                countValue = count + "次";
            } else if (count < 9999) {
                countValue = (count / 1000 * 1000) + "+次";
            } else if (count < 100000) {
                float wan = count / 10000f;
                DecimalFormat df = new DecimalFormat("########.0");
                String formatted = df.format(wan);
                countValue = formatted + "万次";
            } else {
                countValue = (count / 10000) + "万次";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return countValue;
    }

    /**
     * 更新状态
     */
    public void updateStatus(int downloadStatus, int styleType) {
        // Recomputes the cached status resources for list style styleType (1 or 2) and stores
        // downloadStatus. Call it again after every status change, or the resources go stale.
        statusTextRes = GameDownloadUtil.getActionLabel(downloadStatus);
        statusIconRes = GameDownloadUtil.getDownloadIcon(downloadStatus, styleType);
        statusColorRes = GameDownloadUtil.getStatusColor(context,downloadStatus, styleType);
        statusBackgroundRes = GameDownloadUtil.getButtonBackground(downloadStatus);
        this.downloadStatus = downloadStatus;
    }

    /**
     * 适配本机
     */
    public boolean isAdapted() {
        // Only a flag of exactly 1 counts as adapted; the 0 from a missing is_game_adaptation key
        // means not adapted. isReady and markAdapted work through the same flag, while the boolean
        // field adapted is not touched.
        return adaptationFlag == 1;
    }

    /**
     * 可直接下载(已适配本机)
     */
    public boolean isReady() {
        return isAdapted();
    }

    /**
     * 标记为已适配
     */
    public void markAdapted() {
        adaptationFlag = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; a new field has to go
        // at the same place in both.
        dest.writeInt(networkType);
        dest.writeString(className);
        dest.writeInt(gameId);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(gameName);
        dest.writeString(packageName);
        dest.writeString(detailUrl);
        dest.writeLong(size);
        dest.writeString(version);
        dest.writeInt(downloadCount);
        dest.writeString(remark);
        dest.writeInt(adaptationFlag);
        dest.writeInt(statusColorRes);

    }

}
