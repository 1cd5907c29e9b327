/*
 * Converts server JSON replies into ApiResult objects and passes them to a ResultCallback. Each
 * handler is built for one request with a numeric channel type, a load mode and optional string
 * arguments. parse hands the reply text to parseResponse, which picks a branch by channel type,
 * fills dataList with bean objects and extras with side values, and in load mode 0 stores the raw
 * reply through PreferenceUtil under the type. onError builds a failure result and, when offline
 * in load mode 0, replays the stored reply through parseResponse. Several branches mark game items
 * by matching their ids against id lists taken from the reply's ext object.
 */
package com.branovex.app.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.branovex.R;
import com.branovex.callback.ResultCallback;
import com.branovex.app.service.DatabaseManager;
import com.branovex.beans.ApiResult;
import com.branovex.beans.ActivityItem;
import com.branovex.beans.AdContainer;
import com.branovex.beans.AdvertBean;
import com.branovex.beans.AdvertItem;
import com.branovex.beans.ChannelItem;
import com.branovex.beans.ChannelGameItem;
import com.branovex.beans.ChooseGameBean;
import com.branovex.beans.ClassificationItem;
import com.branovex.beans.CommentBean;
import com.branovex.beans.CommentBean2;
import com.branovex.beans.ContentDetailBean;
import com.branovex.beans.ContentItem;
import com.branovex.beans.FeaturedBean;
import com.branovex.beans.GameInfo2;
import com.branovex.beans.GameListBean;
import com.branovex.beans.GameListItemBean;
import com.branovex.beans.GamePackageBean;
import com.branovex.beans.GiftBean;
import com.branovex.beans.GiftInfo;
import com.branovex.beans.GiftResultBean2;
import com.branovex.beans.RebateGameBean;
import com.branovex.beans.ServerTestBean;
import com.branovex.beans.StrategyBean;
import com.branovex.beans.SubChannelBean;
import com.branovex.beans.TopicBean;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-request state, and channelType can change during a parse, so one instance should serve
 * one request rather than be reused across types.
 */
public class ServerResponseHandler implements BytesCallback
{
    /**
     * When true, deliverResult calls HandlerRegistry.broadcast(104, 0) before the callback runs.
     * The field is public, so a caller can switch it after construction.
     */
    public boolean showLoading;

    private Context context;

    private ResultCallback callback;

    /**
     * Chooses the branch in parseResponse and onError. The fallback branch of parseResponse
     * overwrites it with the reply's channel_page_type, so after the first parse it can differ
     * from the value passed to the constructor.
     */
    private int channelType;

    /**
     * Starts equal to the constructor type and is never reassigned. Cache writes in parseResponse
     * and cache reads in onError therefore use the same key even after channelType changes; for
     * example, type 54 gives the key "54".
     */
    private int cacheKey;

    /**
     * Set to true in onError just before a cached reply is replayed, and never reset afterwards.
     */
    private boolean fromCache = false;

    /**
     * A value of 0 turns on both the cache write after a successful parse and the offline cache
     * fallback in onError. Any other value turns both off.
     */
    private int loadMode;

    /**
     * Caller-supplied strings. Type 25 and the channel-page branch copy args[0] into extras only
     * when it exists. Type 29 reads args[0] directly, so requests of that type must pass at least
     * one argument.
     */
    private String[] args;

    /**
     * channelType and cacheKey both start from type. args may be an empty array when the caller
     * passes no extra strings.
     */
    public ServerResponseHandler(Context context, ResultCallback callback, int type, int mode, boolean showLoading,
            String... args)
    {
        this.context = context;
        this.channelType = type;
        this.cacheKey = type;
        this.loadMode = mode;
        this.callback = callback;
        this.args = args;
        this.showLoading = showLoading;
    }

    /**
     * Same as the other constructor except that showLoading is fixed to false, so deliverResult
     * sends no broadcast.
     */
    public ServerResponseHandler(Context context, ResultCallback callback, int type, int mode,
            String... args)
    {
        this.context = context;
        this.channelType = type;
        this.cacheKey = type;
        this.loadMode = mode;
        this.callback = callback;
        this.args = args;
        this.showLoading = false;
    }
    
    // 解析频道所有标签数据并封装成ClassificationItem返回
    private List parseChannelTags(final JSONArray jsonArray)
    {
        List tagList = new ArrayList();
        if (jsonArray != null)
        {
            JSONObject tagJson;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                tagJson = jsonArray.optJSONObject(i);
                ClassificationItem item = new ClassificationItem();
                item.channelId = tagJson.optString("channel_id");
                item.tagName = tagJson.optString("tag_name");
                tagList.add(item);
            }
        }
        return tagList;
    }
    
    // 解析标签列表
    public static List parseIdList(final JSONArray jsonArray, final String gameIdFlag)
    {
        List ids = new ArrayList();
        JSONObject dataObj;
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                dataObj = jsonArray.optJSONObject(i);
                ids.add(dataObj.optString(gameIdFlag));
            }
        }
        L.d("标签列表大小：" + ids.size());
        return ids;
    }
    
    // 主页推荐数据解析
    private ArrayList parseGameListCache(String result)
    {
        ArrayList dataList = new ArrayList();
        
        // An empty input falls back to the reply cached under key "1", except for type 73. onError
        // and the type 51 fallback depend on this by passing "".
        if (TextUtils.isEmpty(result) && channelType != 73)
        {
            result = PreferenceUtil.getCacheJson(context, "1");
        }
        try
        {
            if (!TextUtils.isEmpty(result))
            {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject ext = jsonObject.optJSONObject("ext");
                // ext and main must both be present. If either is missing, the next call throws
                // inside the try and the method returns null.
                JSONObject mainObj = ext.optJSONObject("main");
                
                // Each id list is built once per reply. Membership is then checked for every game,
                // so the cost grows with games multiplied by tagged ids.
                List newIds = parseIdList(ext.optJSONArray("ref_new_status"), "game_id");
                L.d("新品标签是否为空:" + newIds.isEmpty());
                List hotIds = parseIdList(ext.optJSONArray("ref_hot_status"), "game_id");
                L.d("热门标签是否为空:" + hotIds.isEmpty());
                List firstIds = parseIdList(ext.optJSONArray("ref_first_status"), "game_id");
                L.d("首发标签是否为空:" + firstIds.isEmpty());
                List classicIds = parseIdList(ext.optJSONArray("ref_classic_status"), "game_id");
                L.d("经典标签是否为空:" + classicIds.isEmpty());
                List giftIds = parseIdList(ext.optJSONArray("ref_gift_status"), "game_id");
                L.d("礼包是否为空:" + giftIds.isEmpty());
                List openIds = parseIdList(ext.optJSONArray("ref_open_status"), "game_id");
                L.d("开服标签是否为空:" + openIds.isEmpty());
                List limitFreeIds = parseIdList(ext.optJSONArray("ref_limitfree_status"), "game_id");
                L.d("限免标签是否为空:" + limitFreeIds.isEmpty());
                List activeIds = parseIdList(ext.optJSONArray("ref_active_mark_hidden"), "game_id");
                
                JSONArray jsonArray = mainObj.optJSONObject("content").optJSONArray("game_list");
                if (jsonArray.length() > 0)
                {
                    for (int j = 0; j < jsonArray.length(); j++)
                    {
                        GameListBean item = new GameListBean(context, jsonArray.getJSONObject(j), 1);
                        
                        // Only one of these seven flags is set per game, taken from the first list
                        // that contains its id. For example, an id found in both the hot and gift
                        // lists gets isHot and not hasGiftTag. isActiveMarkHidden is checked on
                        // its own below and can be combined with any of them.
                        if (newIds.contains(item.gameId+""))
                        {
                            item.isNew = true;
                        }
                        else if (hotIds.contains(item.gameId+""))
                        {
                            item.isHot = true;
                        }
                        else if (firstIds.contains(item.gameId+""))
                        {
                            item.isFirst = true;
                        }
                        else if (classicIds.contains(item.gameId+""))
                        {
                            item.isClassic = true;
                        }
                        else if (openIds.contains(item.gameId+""))
                        {
                            item.isOpenServer = true;
                        }
                        else if (limitFreeIds.contains(item.gameId+""))
                        {
                            item.isLimitFree = true;
                        }
                        else if (giftIds.contains(item.gameId+""))
                        {
                            item.hasGiftTag = true;
                        }
                        if (activeIds.contains(item.gameId+""))
                        {
                            item.isActiveMarkHidden = true;
                        }
                        
                        // ICON
                        item.displayIcon = item.iconUrl;
                        
                        // 第二行数据
                        item.secondLine = item.className;
                        
                        // 第三行数据
                        String tel = item.tel;
                        // The literal text "null" counts as no phone value, as an empty string
                        // does. For example, tel "null" puts hardwareName on the third line, while
                        // tel "abc" puts "abc" there.
                        if (TextUtils.isEmpty(tel) || "null".equals(item.tel))
                        {
                            item.thirdLine = item.hardwareName;
                        }
                        else
                        {
                            item.thirdLine = tel;
                        }
                        
                        dataList.add(item);
                    }

                    return dataList;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            dataList = null;
        }
        return dataList;
    }

    @Override
    public Object parse(Object response) throws JSONException
    {
        return parseResponse((String)response);
    }

    /**
     * Throws JSONException when the reply is not a JSON object. Type 65 is parsed whatever the
     * code is. Every other type is parsed only when code is 0; otherwise the result carries just
     * that code, an empty dataList and unchanged extras, and nothing is cached.
     */
    public ApiResult parseResponse(String response) throws JSONException
    {
        L.d("http", "http result:" + response);
        ApiResult result = new ApiResult();
        JSONObject json = new JSONObject(response);
        result.code = json.optInt("code");
        // 主页推荐特殊处理
        if (channelType == 65)
        {
            // The full reply is reparsed here rather than the json object being reused. A null
            // return, which happens when parsing threw, leaves dataList empty. Type 65 never
            // reaches the cache write at the end, because that write sits inside the code == 0
            // branch.
            ArrayList homeList = parseGameListCache(response);
            if (homeList != null)
            {
                result.dataList.addAll(homeList);
            }
        }
        else if (result.code == 0)
        {
            // For types 52, 54, 56, 50 and 11 the ext value is an array, so this object lookup
            // gives null there and those branches read "ext" again from json as an array.
            JSONObject ext = json.optJSONObject("ext");
            // 获取服务器地址
            if (channelType == 64)
            {
                // Each host_url entry is turned into text with toString. For example, ["a","b"]
                // gives extras of length 2. If the array is missing, extras is left unset.
                JSONArray hostUrls = ext.optJSONArray("host_url");
                if (hostUrls != null)
                {
                    // 服务器地址列表
                    result.extras = new String[hostUrls.length()];
                    for (int i = 0; i < hostUrls.length(); i++)
                    {
                        String siteUrl = hostUrls.get(i).toString();
                        L.d("服务器列表:" + siteUrl);
                        result.extras[i] = siteUrl;
                    }
                }
            }
            else if (channelType == 63)
            {
                // extras always holds exactly one slot. It stays null unless ext contains phone,
                // and getString throws if phone is present but holds JSON null.
                result.extras = new String[1];
                result.extras[0] = null;
                if (ext.has("phone"))
                {
                    result.extras[0] = ext.getString("phone");
                }
            }
            else if (channelType == 60
                    || channelType == 77)
            {
            }
            else if (channelType == 52)
            {
                // 广告数据
                final JSONArray array = json.optJSONArray("ext");
                // Each array element becomes one AdvertItem, in reply order.
                for (int i = 0; i < array.length(); i++)
                {
                    final AdvertItem item = new AdvertItem(array.getJSONObject(i));
                    result.dataList.add(item);
                }
            }
            else if (channelType == 54)
            {
                // 频道
                final JSONArray array = json.optJSONArray("ext");
                // Each ext element becomes one ChannelItem, in reply order. The array is required
                // here, unlike in type 56 below.
                for (int i = 0; i < array.length(); i++)
                {
                    final ChannelItem item = new ChannelItem(array.getJSONObject(i));
                    result.dataList.add(item);
                }
                
            }
            else if (channelType == 56)
            {
                // 只取第一个活动
                final JSONArray array = json.optJSONArray("ext");
                // The null and length checks let a missing or empty array produce an empty list,
                // whereas the types 52 and 54 loops above assume the array is present.
                if (array != null && array.length() > 0)
                {
                    final ActivityItem item = new ActivityItem(array.getJSONObject(0));
                    result.dataList.add(item);
                }
            }
            else if (channelType == 51)
            {
                // extras layout: [0] is main.total, or 0 when it is absent; [1] is 0 when the live
                // list was parsed and 1 when the cached list was used. For example, a reply with
                // total 30 and an empty game_list gives [30, 1] plus the cached items.
                result.extras = new Integer[2];
                JSONObject main = ext.optJSONObject("main");
                JSONArray dataArray = main.optJSONObject("content").getJSONArray("game_list");
                result.extras[0] = main.optInt("total");
                if (dataArray.length() > 0)
                {
                    // These lists start empty so that a missing ref_game_quality or
                    // ref_game_status leaves them empty. The null checks in the loop then simply
                    // never match.
                    result.extras[1] = 0;
                    // 深度解析
                    // 礼包游戏
                    List phoneGiftIds = new ArrayList();
                    // 新服游戏
                    List phoneNewServerIds = new ArrayList();
                    // 版本游戏
                    List phoneNewVersionIds = new ArrayList();
                    // 夺宝游戏
                    List phoneRaidersIds = new ArrayList();
                    // 有赛事
                    List phoneAwardsIds = new ArrayList();
                    // 有比赛
                    List phoneMatchIds = new ArrayList();
                    // 有测试
                    List phoneTestIds = new ArrayList();

                    // 品质优良游戏
                    List phoneQualityFineIds = new ArrayList();
                    // 品质极品游戏
                    List phoneQualityExtremeIds = new ArrayList();
                    // 品质神作游戏
                    List phoneQualityGodIds = new ArrayList();
                    // 品质
                    JSONObject refQuality = ext.optJSONObject("ref_game_quality");
                    if (refQuality != null)
                    {
                        phoneQualityFineIds = parseIdList(
                                refQuality.optJSONArray("game_quality_fine"), "game_id");
                        phoneQualityExtremeIds = parseIdList(
                                refQuality.optJSONArray("game_quality_extreme"), "game_id");
                        phoneQualityGodIds = parseIdList(
                                refQuality.optJSONArray("game_quality_god"), "game_id");
                    }

                    // 状态标签 礼包新服新版夺宝赛事等功能标签
                    JSONObject refGameStatus = ext.optJSONObject("ref_game_status");
                    if (refGameStatus != null)
                    {
                        // 礼包游戏
                        phoneGiftIds = parseIdList(refGameStatus.optJSONArray("game_gift"), "game_id");
                        // 新服游戏
                        phoneNewServerIds = parseIdList(refGameStatus.optJSONArray("game_new_server"),
                                "game_id");
                        // 版本游戏
                        phoneNewVersionIds = parseIdList(refGameStatus.optJSONArray("game_new_version"),
                                "game_id");
                        // 夺宝游戏
                        phoneRaidersIds = parseIdList(refGameStatus.optJSONArray("game_raiders"), "game_id");
                        // 有赛事
                        phoneAwardsIds = parseIdList(refGameStatus.optJSONArray("game_awards"), "game_id");
                        // 有比赛
                        phoneMatchIds = parseIdList(refGameStatus.optJSONArray("game_match"), "game_id");
                        // 有测试
                        phoneTestIds = parseIdList(refGameStatus.optJSONArray("game_test"), "game_id");
                    }
                    
                    // 新品标签
                    List newIds = parseIdList(ext.optJSONArray("ref_new_status"), "game_id");
                    L.d("新品标签是否为空:" + newIds.isEmpty());
                    // 热门标签
                    List hotIds = parseIdList(ext.optJSONArray("ref_hot_status"), "game_id");
                    L.d("热门标签是否为空:" + hotIds.isEmpty());
                    // 首发标签
                    List firstIds = parseIdList(ext.optJSONArray("ref_first_status"), "game_id");
                    L.d("首发标签是否为空:" + firstIds.isEmpty());
                    // 经典标签
                    List classicIds = parseIdList(ext.optJSONArray("ref_classic_status"), "game_id");
                    L.d("经典标签是否为空:" + classicIds.isEmpty());
                    // 礼包标签
                    List giftIds = parseIdList(ext.optJSONArray("ref_gift_status"), "game_id");
                    L.d("礼包是否为空:" + giftIds.isEmpty());
                    // 开服标签
                    List openIds = parseIdList(ext.optJSONArray("ref_open_status"), "game_id");
                    L.d("开服标签是否为空:" + openIds.isEmpty());
                    // 限免标签
                    List limitFreeIds = parseIdList(ext.optJSONArray("ref_limitfree_status"), "game_id");
                    L.d("限免标签是否为空:" + limitFreeIds.isEmpty());

                    // 活动标签
                    List activeIds = parseIdList(ext.optJSONArray("ref_active_mark_hidden"),
                            "game_id");
                    
                    JSONObject gameJson;
                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        // getJSONObject throws if an entry is not an object, and that abandons the
                        // whole parse. On this path the third line always shows "版本:" followed by
                        // the version instead of a phone or hardware value.
                        gameJson = dataArray.getJSONObject(i);
                        GameListBean item = new GameListBean(context, gameJson, 1);
                        
                        // ICON
                        item.displayIcon = item.iconUrl;
                        
                        // 第二行数据
                        item.secondLine = item.webGameCategory;
                        
                        // 第三行数据
                        item.thirdLine = "版本:" + item.version;
                        // 深度解析各种复杂标签
                        if (newIds.contains(item.gameId+""))
                        {
                            // The same first-match order applies as in parseGameListCache, so at
                            // most one of these seven flags is set for each game.
                            item.isNew = true;
                        }
                        else if (hotIds.contains(item.gameId+""))
                        {
                            item.isHot = true;
                        }
                        else if (firstIds.contains(item.gameId+""))
                        {
                            item.isFirst = true;
                        }
                        else if (classicIds.contains(item.gameId+""))
                        {
                            item.isClassic = true;
                        }
                        else if (openIds.contains(item.gameId+""))
                        {
                            item.isOpenServer = true;
                        }
                        else if (limitFreeIds.contains(item.gameId+""))
                        {
                            item.isLimitFree = true;
                        }
                        else if (giftIds.contains(item.gameId+""))
                        {
                            item.hasGiftTag = true;
                        }
                        if(activeIds.contains(item.gameId+""))
                        {
                            item.isActiveMarkHidden = true;
                        }
                        // Unlike the chain above, the quality and status flags are independent.
                        // One game can be both isQualityGod and hasGift, for example.
                        if (phoneQualityFineIds != null && phoneQualityFineIds.contains(item.gameId+""))
                        {
                            item.isQualityFine = true;
                        }
                        if (phoneQualityExtremeIds != null && phoneQualityExtremeIds.contains(item.gameId+""))
                        {
                            item.isQualityExtreme = true;
                        }
                        if (phoneQualityGodIds != null && phoneQualityGodIds.contains(item.gameId+""))
                        {
                            item.isQualityGod = true;
                        }
                        // 状态标签 礼包新服新版夺宝赛事等功能标签
                        // 礼包游戏
                        if (phoneGiftIds != null && phoneGiftIds.contains(item.gameId+""))
                        {
                            item.hasGift = true;
                        }
                        // 新服游戏
                        if (phoneNewServerIds != null && phoneNewServerIds.contains(item.gameId+""))
                        {
                            item.hasNewServer = true;
                        }
                        // 版本游戏
                        if (phoneNewVersionIds != null && phoneNewVersionIds.contains(item.gameId+""))
                        {
                            item.hasNewVersion = true;
                        }
                        // 夺宝游戏
                        if (phoneRaidersIds != null && phoneRaidersIds.contains(item.gameId+""))
                        {
                            item.hasRaiders = true;
                        }
                        // 有赛事
                        if (phoneAwardsIds != null && phoneAwardsIds.contains(item.gameId+""))
                        {
                            item.hasAwards = true;
                        }
                        // 有比赛
                        if (phoneMatchIds != null && phoneMatchIds.contains(item.gameId+""))
                        {
                            item.hasMatch = true;
                        }
                        // 有测试
                        if (phoneTestIds != null && phoneTestIds.contains(item.gameId+""))
                        {
                            item.hasTest = true;
                        }
                        result.dataList.add(item);
                    }
                }
                else
                {
                    L.d("读取推荐缓存");
                    // This flag tells the caller the items came from the cached recommendation
                    // reply under key "1". The list is passed straight to addAll.
                    result.extras[1] = 1;
                    result.dataList.addAll(parseGameListCache(""));
                }
            }
            else if (channelType == 50)
            {
                // 活动列表
                final JSONArray array = json.getJSONArray("ext");
                // This branch reads ext with getJSONArray, so a missing or non-array ext throws
                // JSONException out of parseResponse instead of producing an empty list.
                for (int i = 0; i < array.length(); i++)
                {
                    final ActivityItem item = new ActivityItem(array.optJSONObject(i));
                    result.dataList.add(item);
                }
            }
            else if (channelType == 13)
            {
                // 评论列表
                JSONObject content = ext.optJSONObject("content");
                // extras layout: [0] is ext.total, and [1] to [3] are the up-vote count, down-vote
                // count and vote state. Without vote_info all three are -1, for example [12, -1,
                // -1, -1].
                result.extras = new Integer[4];
                result.extras[0] = ext.optInt("total");
                if (content.has("vote_info"))
                {
                    JSONObject voteInfo = content.optJSONObject("vote_info");
                    result.extras[1] = voteInfo.optInt("vote_up_count");
                    result.extras[2] = voteInfo.optInt("vote_dn_count");
                    result.extras[3] = voteInfo.optInt("vote_state");
                }
                else
                {
                    result.extras[1] = -1;
                    result.extras[2] = -1;
                    result.extras[3] = -1;
                }

                // Each comment keeps its replies in order. replies is assigned only when
                // comment_reply_infos exists, so otherwise it keeps whatever default CommentBean2
                // gives it.
                if (content.has("comment_list"))
                {
                    JSONArray array = content.optJSONArray("comment_list");
                    JSONObject curUserCmmentObj;
                    for (int i = 0; i < array.length(); i++)
                    {
                        curUserCmmentObj = array.optJSONObject(i);
                        CommentBean2 commentBean2 = new CommentBean2(curUserCmmentObj);
                        JSONArray repliedComment = curUserCmmentObj.optJSONArray("comment_reply_infos");
                        if (repliedComment != null)
                        {
                            List<CommentBean> listComment = new ArrayList<CommentBean>();
                            for (int j = 0; j < repliedComment.length(); j++)
                            {
                                CommentBean commentBean = new CommentBean();
                                JSONObject replyObj = repliedComment.optJSONObject(j);
                                commentBean.content = replyObj.optString("comment_content");
                                commentBean.replyUserName =replyObj.optString("reply_user_name");
                                commentBean.replyUserId =replyObj.optInt("reply_user_id");
                                commentBean.beRepliedUserName =replyObj.optString("be_replied_user_name");
                                commentBean.beRepliedUserId =replyObj.optInt("be_replied_user_id");
                                listComment.add(commentBean);
                            }
                            commentBean2.replies = listComment;
                        }
                        result.dataList.add(commentBean2);
                    }
                }
            }
            else if (channelType == 12)
            {
                // GameInfo
                JSONObject gameObj = ext.optJSONObject("game_detail");
                // Any of these four ext parts may be null. They are passed to GameInfo2 as they
                // are, and the comment count (0 when absent) is set after construction.
                JSONObject activeList = ext.optJSONObject("ref_active");
                JSONObject voteList = ext.optJSONObject("ref_vote_info");
                final int commentCount = ext.optInt("ref_comment_count");
                JSONObject advs = ext.optJSONObject("ref_advs");
                final GameInfo2 item = new GameInfo2(context, gameObj, activeList, voteList, advs);
                item.setCommentCount(commentCount);
                result.dataList.add(item);
            }
            else if (channelType == 25)
            {
                // 游戏包详情
                final JSONObject allObj = ext.optJSONObject("main");
                // A single GamePackageBean is built with layout value 2 and the package's
                // game_list. extras is set only when args[0] exists, and then it echoes that
                // value.
                final JSONObject jsonObj = allObj.optJSONObject("content");
                final JSONArray array = jsonObj.optJSONArray("game_list");
                final JSONObject packageObj = jsonObj.optJSONObject("game_package_detail");
                final GamePackageBean item = new GamePackageBean(context, packageObj, array, 2);
                result.dataList.add(item);
                if (args != null && args.length >= 1)
                {
                    result.extras = new String[1];
                    result.extras[0] = args[0];
                }
            }
            else if (channelType == 40)
            {
                // 订阅
                int orderStatus = ext.optInt("orderStatus", -2);
                // The server status is remapped and written into result.code. With operator 2 and
                // status 1 it stays 1. With status 1 and any other operator it becomes -1. Any
                // other status passes through, and a missing status gives -2. For example,
                // operator 0 with status 1 yields code -1.
                int operator = ext.optInt("operator", 0);
                
                if (operator == 2 && orderStatus == 1)
                {
                    orderStatus = 1;
                }
                else if (orderStatus == 1)
                {
                    orderStatus = -1;
                }
                result.code = orderStatus;
            }
            // 通栏广告
            else if (channelType == 11)
            {
                // Each ext element becomes an AdContainer. optJSONObject passes null for entries
                // that are not objects.
                final JSONArray array = json.optJSONArray("ext");
                for (int i = 0; i < array.length(); i++)
                {
                    final AdContainer ad = new AdContainer(context, array.optJSONObject(i));
                    result.dataList.add(ad);
                }
            }
            else if (channelType == 29)
            {
                JSONObject mainObj = ext.optJSONObject("main");
                JSONArray gameArray = mainObj.optJSONObject("content").optJSONArray("game_list");
                // 品质
                JSONObject refQuality = ext.optJSONObject("ref_game_quality");
                // These lists stay null when the ref objects are missing, which is why each check
                // below tests for null before contains.
                List qualityFineIds = null;
                List qualityExtremeIds = null;
                List qualityGodIds = null;
                if (refQuality != null)
                {
                    qualityFineIds = parseIdList(refQuality.optJSONArray("game_quality_fine"), "game_id");
                    qualityExtremeIds = parseIdList(refQuality.optJSONArray("game_quality_extreme"), "game_id");
                    qualityGodIds = parseIdList(refQuality.optJSONArray("game_quality_god"), "game_id");
                }
                // 状态标签
                JSONObject refGameStatus = ext.optJSONObject("ref_game_status");
                List giftIds = null;
                List newServerIds = null;
                List newVersionIds = null;
                List raidersIds = null;
                List awardsIds = null;
                List matchIds = null;
                List testIds = null;
                if (refGameStatus != null)
                {
                    giftIds = parseIdList(refGameStatus.optJSONArray("game_gift"), "game_id");
                    newServerIds = parseIdList(refGameStatus.optJSONArray("game_new_server"), "game_id");
                    newVersionIds = parseIdList(refGameStatus.optJSONArray("game_new_version"), "game_id");
                    raidersIds = parseIdList(refGameStatus.optJSONArray("game_raiders"), "game_id");
                    awardsIds = parseIdList(refGameStatus.optJSONArray("game_awards"), "game_id");
                    matchIds = parseIdList(refGameStatus.optJSONArray("game_match"), "game_id");
                    testIds = parseIdList(refGameStatus.optJSONArray("game_test"), "game_id");
                }
                List newIds = parseIdList(ext.optJSONArray("ref_new_status"), "game_id");
                List hotIds = parseIdList(ext.optJSONArray("ref_hot_status"), "game_id");
                List firstIds = parseIdList(ext.optJSONArray("ref_first_status"), "game_id");
                List classicIds = parseIdList(ext.optJSONArray("ref_classic_status"), "game_id");
                List giftTagIds = parseIdList(ext.optJSONArray("ref_gift_status"), "game_id");
                L.d("礼包是否为空:" + giftTagIds.isEmpty());
                List openIds = parseIdList(ext.optJSONArray("ref_open_status"), "game_id");
                L.d("开服标签是否为空:" + openIds.isEmpty());
                List limitFreeIds = parseIdList(ext.optJSONArray("ref_limitfree_status"), "game_id");
                L.d("限免标签是否为空:" + limitFreeIds.isEmpty());
                List activeIds = parseIdList(ext.optJSONArray("ref_active_mark_hidden"), "game_id");
                for (int i = 0; i < gameArray.length(); i++)
                {
                    // Ids are matched as strings in the same first-match order as the other
                    // game-list branches. The quality and status flags that follow are independent
                    // of each other.
                    GameListBean item = new GameListBean(context, gameArray.getJSONObject(i), 1);
                    if (newIds.contains(item.gameId+""))
                    {
                        item.isNew = true;
                    }
                    else if (hotIds.contains(item.gameId+""))
                    {
                        item.isHot = true;
                    }
                    else if (firstIds.contains(item.gameId+""))
                    {
                        item.isFirst = true;
                    }
                    else if (classicIds.contains(item.gameId+""))
                    {
                        item.isClassic = true;
                    }
                    else if (openIds.contains(item.gameId+""))
                    {
                        item.isOpenServer = true;
                    }
                    else if (limitFreeIds.contains(item.gameId+""))
                    {
                        item.isLimitFree = true;
                    }
                    else if (giftTagIds.contains(item.gameId+""))
                    {
                        item.hasGiftTag = true;
                    }
                    if (activeIds.contains(item.gameId+""))
                    {
                        item.isActiveMarkHidden = true;
                    }
                    if (qualityFineIds != null && qualityFineIds.contains(item.gameId+""))
                    {
                        item.isQualityFine = true;
                    }
                    if (qualityExtremeIds != null && qualityExtremeIds.contains(item.gameId+""))
                    {
                        item.isQualityExtreme = true;
                    }
                    if (qualityGodIds != null && qualityGodIds.contains(item.gameId+""))
                    {
                        item.isQualityGod = true;
                    }
                    if (giftIds != null && giftIds.contains(item.gameId+""))
                    {
                        item.hasGift = true;
                    }
                    if (newServerIds != null && newServerIds.contains(item.gameId+""))
                    {
                        item.hasNewServer = true;
                    }
                    if (newVersionIds != null && newVersionIds.contains(item.gameId+""))
                    {
                        item.hasNewVersion = true;
                    }
                    if (raidersIds != null && raidersIds.contains(item.gameId+""))
                    {
                        item.hasRaiders = true;
                    }
                    if (awardsIds != null && awardsIds.contains(item.gameId+""))
                    {
                        item.hasAwards = true;
                    }
                    if (matchIds != null && matchIds.contains(item.gameId+""))
                    {
                        item.hasMatch = true;
                    }
                    if (testIds != null && testIds.contains(item.gameId+""))
                    {
                        item.hasTest = true;
                    }
                    item.displayIcon = item.iconUrl;
                    // 网游显示正在游玩
                    if (item.gameStatus == 20)
                    {
                        // Games with gameStatus 20 show the web-game category and a playing count
                        // formatted into a string resource. All other games show the class name
                        // and the phone or hardware fallback.
                        item.secondLine = item.webGameCategory;
                        item.thirdLine = context.getResources().getString(R.string.egame_webgame_playing,
                                item.playingCount);
                    }
                    else
                    {
                        item.secondLine = item.className;
                        String tel = item.tel;
                        if (TextUtils.isEmpty(tel) || "null".equals(item.tel))
                        {
                            item.thirdLine = item.hardwareName;
                        }
                        else
                        {
                            item.thirdLine = tel;
                        }
                    }
                    result.dataList.add(item);
                }
                // extras layout: [0] is args[0], and [1] is main.total, or the item count as text
                // when total is absent. For example, 5 games with no total gives "5".
                result.extras = new String[2];
                result.extras[0] = args[0];
                result.extras[1] = mainObj.optString("total", gameArray.length() + "");
            }
            else if (channelType == 41)
            {
                // 搜索热词
                final JSONArray hotWords = ext.optJSONArray("hot_word_list");
                // The three word lists are joined with underscores and stored through
                // PreferenceUtil, not returned; dataList stays empty. hot_word_list and
                // auto_hot_word_list are read without null checks, while input_hot_word_list is
                // optional.
                final JSONArray autoHotWords = ext.optJSONArray("auto_hot_word_list");
                // 搜索默认
                final JSONArray inputHotWords = ext.optJSONArray("input_hot_word_list");
                String value = "";
                // The loop runs over both lists in sequence. With hot ["a","b"] and auto
                // ["c","d"], the index runs 0 to 3: "a", then "a_b", then index 2 switches to
                // auto[0] giving "a_b_c", and index 3 gives "a_b_c_d".
                for (int i = 0; i < hotWords.length() + autoHotWords.length(); i++)
                {
                    if (i == 0)
                    {
                        value = hotWords.getString(i);
                    }
                    else
                    {
                        if (i >= hotWords.length())
                        {
                            value += "_" + autoHotWords.getString(i - hotWords.length());
                        }
                        else
                        {
                            value += "_" + hotWords.getString(i);
                        }
                    }
                }
                // 搜索热词
                String hotValue = "";
                // Holds only the auto words, for example "c_d" for the lists above.
                for (int i = 0; i < autoHotWords.length(); i++)
                {
                    if (i == 0)
                    {
                        hotValue = autoHotWords.getString(i);
                    }
                    else
                    {
                        hotValue += "_" + autoHotWords.getString(i);
                    }
                }
                // 搜索默认词
                String searchDefValue = "";
                // A missing input_hot_word_list leaves searchDefValue as an empty string, and that
                // empty value is still written below.
                if (inputHotWords != null)
                {
                    for (int i = 0; i < inputHotWords.length(); i++)
                    {
                        if (i == 0)
                        {
                            searchDefValue = inputHotWords.getString(i);
                        }
                        else
                        {
                            searchDefValue += "_" + inputHotWords.getString(i);
                        }
                    }
                }
                PreferenceUtil.setSearchLabel(context, value);
                PreferenceUtil.setHotLabel(context, hotValue);
                PreferenceUtil.setSearchDefault(context, searchDefValue);
            }
            else if (channelType == 53)
            {
                // 绑定设备
                String bindDevice = ext.optString("short_name", "");
                // The comma list becomes extras. For example, "a,b" gives ["a","b"]. A missing
                // short_name gives "", which split turns into a one-element array holding "".
                String[] bindDevices = bindDevice.split(",");
                result.extras = new String[bindDevices.length];
                result.extras = bindDevices;
            }
            else if (channelType == 58)
            {
            }
            else if (channelType == 62)
            {
                // extras holds one Integer, which is 0 when is_exist is absent.
                final int isExits = ext.optInt("is_exist");
                result.extras = new Integer[1];
                result.extras[0] = isExits;
            }
            else if (channelType == 66)
            {
                // The whole raw reply is stored and nothing is parsed, so dataList stays empty
                // apart from the generic cache write.
                PreferenceUtil.setEveryoneSearch(context, response);
            }
            // 更多游戏精选详情
            else if (channelType == 67)
            {
                // extras layout: [0] is total as text, [1] is the channel title, and [2] is
                // channel_random_url. Each game_list entry becomes a ChooseGameBean.
                JSONObject allObj = ext.optJSONObject("main");
                JSONObject contentObj = allObj.optJSONObject("content");
                
                result.extras = new String[3];
                result.extras[0] = allObj.optInt("total") + "";
                result.extras[1] = contentObj.optString("channel_title");
                // 精选更多接口url地址
                result.extras[2] = contentObj.optString("channel_random_url");
                
                JSONArray jsonArray = contentObj.optJSONArray("game_list");
                JSONObject gameJson;
                L.d("choose", "精选详情数据总数" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    gameJson = jsonArray.getJSONObject(i);
                    ChooseGameBean item = new ChooseGameBean(context, gameJson);
                    result.dataList.add(item);
                }
                L.d("choose", "精选详情数据是否为空" + result.dataList.isEmpty());
            }
            // 大厅loading广告
            else if (channelType == 69)
            {
                // dataList is replaced by the list from parseAdverts, which also updates
                // preferences and may download an image on the current thread before returning.
                result.dataList = parseAdverts(json);
            }
            // 发现游戏
            else if (channelType == 73)
            {
                // Because the type is 73, parseGameListCache does not fall back to key "1". The
                // raw reply is stored through setFindGameContent as well as by the generic cache
                // write.
                ArrayList findList = parseGameListCache(response);
                if (findList != null)
                {
                    result.dataList.addAll(findList);
                }
                PreferenceUtil.setFindGameContent(context, response);
                
            }
            // 游戏攻略
            else if (channelType == 71)
            {

                L.d("游戏攻略", json + "");
                
                // Unlike most branches, this one reads totalCount and dataList from the top-level
                // json rather than from ext. A missing totalCount gives "".
                result.extras = new String[1];
                result.extras[0] = json.optString("totalCount") + "";
                final JSONArray array = json.optJSONArray("dataList");
                for (int i = 0; i < array.length(); i++)
                {
                    final StrategyBean item = new StrategyBean(array.getJSONObject(i));
                    result.dataList.add(item);
                }
            }
            else if (channelType == 68)
            {
                // 返回子频道列表

                JSONObject jsonObject = ext.optJSONObject("main");
                // sub_channel is optional and entries that are not objects are skipped. Note that
                // getJSONObject throws on such entries before the null check is reached.
                JSONObject content = jsonObject.optJSONObject("content");

                final JSONArray array = content.optJSONArray("sub_channel");
                if (array != null)
                {
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject object = array.getJSONObject(i);

                        if (object != null)
                        {
                            final SubChannelBean item = new SubChannelBean(object);

                            result.dataList.add(item);
                        }
                    }
                }
            }
            else if (channelType == 70)
            {
                JSONObject content = ext.optJSONObject("content");
                
                result.extras = new String[1];
                // extras holds one wap_url string, or "" when it is absent.
                result.extras[0] = content.optString("wap_url");
            }
            else if (channelType == 74)
            {
                JSONObject jsonObject = ext.optJSONObject("main");
                JSONArray jsonArray = jsonObject.optJSONArray("content");

                result.extras = new String[1];
                // Here content is an array of entries, not an object with game_list. Each entry
                // becomes a ContentItem, and extras[0] holds main.total.
                result.extras[0] = jsonObject.optString("total");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    final ContentItem item = new ContentItem(context, jsonArray.optJSONObject(i));
                    result.dataList.add(item);
                }
            }
            else if (channelType == 75)
            {
                JSONObject jsonObject = ext.optJSONObject("content");

                // The content object is passed whole to a single ContentDetailBean, with null when
                // content is absent.
                final ContentDetailBean item = new ContentDetailBean(jsonObject);

                result.dataList.add(item);

            }
            else if (channelType == 82)
            {
                
                L.d("开服开测", ext + "");
                
                result.extras = new String[1];
                
                JSONObject main = ext.optJSONObject("main");
                JSONArray jsonArray = main.optJSONObject("content").optJSONArray("sub_channel");
                // Groups are flattened into one list. For example, groups holding 2 and 3 games
                // give 5 ServerTestBean items, each given its group's online_time. Groups without
                // online_game_list add nothing.
                result.extras[0] = main.optString("total");
                
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject group = jsonArray.getJSONObject(i);
                    // 开服的时间
                    String serverTime = group.optString("online_time");
                    
                    JSONArray gameList = group.optJSONArray("online_game_list");
                    if (gameList != null)
                    {
                        for (int j = 0; j < gameList.length(); j++)
                        {
                            JSONObject gameJson;
                            gameJson = gameList.getJSONObject(j);
                            ServerTestBean item = new ServerTestBean(context, gameJson, 1);

                            item.onlineTime = serverTime;
                            
                            result.dataList.add(item);
                        }
                    }
                }
            }
            else if (channelType == 76)
            {
            }
            else if (channelType == 78 || channelType == 79 || channelType == 83)
            {
                JSONObject main = ext.optJSONObject("main");
                JSONArray dataArray = main.optJSONObject("content").optJSONArray("gift_list");
                result.extras = new String[1];
                // Types 78, 79 and 83 share this layout: extras[0] is main.total, and each
                // gift_list entry becomes a GiftInfo through GiftBean.fromJson.
                result.extras[0] = main.optString("total");
                
                for (int i = 0; i < dataArray.length(); i++)
                {
                    JSONObject gameJson = (JSONObject)dataArray.opt(i);
                    GiftInfo giftBean = GiftBean.fromJson(gameJson);
                    result.dataList.add(giftBean);
                }
            }
            else if (channelType == 80)
            {
                JSONObject giftObj = ext.optJSONObject("gift_detail");
                result.extras = new String[1];
                // dataList order is fixed: [0] is the gift and [1] is the game built from
                // game_base_info. extras holds one null slot.
                result.dataList.clear();
                result.dataList.add(GiftBean.fromJson(giftObj));
                result.dataList.add(new GameInfo2(context, giftObj.optJSONObject("game_base_info"), null, null, null));
            }
            else if (channelType == 81)
            {
                JSONObject resultObj = ext.optJSONObject("result_info");
                // dataList holds exactly one element, built by GiftResultBean2.fromJson.
                result.dataList.clear();
                result.dataList.add(GiftResultBean2.fromJson(resultObj));
            }
            else if (channelType == 85)
            {
                JSONObject content = ext.optJSONObject("content");
                result.extras = new String[1];
                result.extras[0] = content.optString("wap_url");
            }
            else if (channelType == 85)
            {
                JSONObject main = ext.optJSONObject("main");
                JSONObject content = main.optJSONObject("content");
                result.extras = new String[1];
                result.extras[0] = main.optString("total");
                result.dataList.addAll(FeaturedBean.parseList(content));
            }
            else
            {
                // 频道Type
                channelType = ext.optInt("channel_page_type");
                final JSONObject main = ext.optJSONObject("main");
                final JSONObject content = main.optJSONObject("content");
                switch (channelType)
                {
                    // Page types 1, 2, 8 and 9 produce a tagged game list with the same flag rules
                    // as the explicit game-list branches.
                    case 1:
                    case 2:
                    case 9:
                    case 8:
                        // 深度解析
                        // 品质优良游戏
                        List qualityFineIds = new ArrayList();
                        // 品质极品游戏
                        List qualityExtremeIds = new ArrayList();
                        // 品质神作游戏
                        List qualityGodIds = new ArrayList();
                        // 品质
                        JSONObject refQuality = ext.optJSONObject("ref_game_quality");
                        if (refQuality != null)
                        {
                            qualityFineIds = parseIdList(refQuality.optJSONArray("game_quality_fine"),
                                    "game_id");
                            qualityExtremeIds = parseIdList(refQuality.optJSONArray("game_quality_extreme"),
                                    "game_id");
                            qualityGodIds = parseIdList(refQuality.optJSONArray("game_quality_god"),
                                    "game_id");
                        }
                        
                        // 状态标签
                        // 礼包游戏
                        List giftIds = new ArrayList();
                        // 新服游戏
                        List newServerIds = new ArrayList();
                        // 版本游戏
                        List newVersionIds = new ArrayList();
                        // 夺宝游戏
                        List raidersIds = new ArrayList();
                        // 有赛事
                        List awardsIds = new ArrayList();
                        // 有比赛
                        List matchIds = new ArrayList();
                        // 有测试
                        List testIds = new ArrayList();
                        // 状态
                        JSONObject refGameStatus = ext.optJSONObject("ref_game_status");
                        if (refGameStatus != null)
                        {
                            giftIds = parseIdList(refGameStatus.optJSONArray("game_gift"), "game_id");
                            newServerIds = parseIdList(refGameStatus.optJSONArray("game_new_server"),
                                    "game_id");
                            newVersionIds = parseIdList(refGameStatus.optJSONArray("game_new_version"),
                                    "game_id");
                            raidersIds = parseIdList(refGameStatus.optJSONArray("game_raiders"), "game_id");
                            awardsIds = parseIdList(refGameStatus.optJSONArray("game_awards"), "game_id");
                            matchIds = parseIdList(refGameStatus.optJSONArray("game_match"), "game_id");
                            testIds = parseIdList(refGameStatus.optJSONArray("game_test"), "game_id");
                        }
                        
                        List newIds = parseIdList(ext.optJSONArray("ref_new_status"), "game_id");
                        L.d("新品标签是否为空:" + newIds.isEmpty());
                        List hotIds = parseIdList(ext.optJSONArray("ref_hot_status"), "game_id");
                        L.d("热门标签是否为空:" + hotIds.isEmpty());
                        List firstIds = parseIdList(ext.optJSONArray("ref_first_status"), "game_id");
                        L.d("首发标签是否为空:" + firstIds.isEmpty());
                        List classicIds = parseIdList(ext.optJSONArray("ref_classic_status"), "game_id");
                        L.d("经典标签是否为空:" + classicIds.isEmpty());
                        List giftStatusIds = parseIdList(ext.optJSONArray("ref_gift_status"), "game_id");
                        L.d("礼包是否为空:" + giftStatusIds.isEmpty());
                        List openIds = parseIdList(ext.optJSONArray("ref_open_status"), "game_id");
                        L.d("开服标签是否为空:" + openIds.isEmpty());
                        List limitFreeIds = parseIdList(ext.optJSONArray("ref_limitfree_status"), "game_id");
                        L.d("限免标签是否为空:" + limitFreeIds.isEmpty());
                        
                        List activeIds = parseIdList(ext.optJSONArray("ref_active_mark_hidden"),
                                "game_id");
                        L.d("活动标签是否为空:" + activeIds.isEmpty());

                        final JSONArray array = content.optJSONArray("game_list");
                        
                        // extras layout: [0] total, [1] channel description, [2] title, [3] page
                        // type as text, [4] args[0] or null, [5] the ClassificationItem list from
                        // ref_tag_list, and [6] channel_tag_name.
                        result.extras = new Object[7];
                        result.extras[0] = main.optString("total");
                        result.extras[1] = content.optString("channel_description");
                        result.extras[2] = content.optString("channel_title");
                        result.extras[3] = String.valueOf(channelType);
                        if (args != null && args.length >= 1)
                        {
                            // 频道ID
                            result.extras[4] = args[0];
                        }
                        // 频道信息
                        final JSONArray channelJsonArray = ext.optJSONArray("ref_tag_list");
                        List<ClassificationItem> tagList = parseChannelTags(channelJsonArray);
                        result.extras[5] = tagList;
                        result.extras[6] = content.optString("channel_tag_name");
                        for (int i = 0; i < array.length(); i++)
                        {
                            JSONObject gameJson = array.optJSONObject(i);

                            GameListBean item;
                            // Layout value 3 is used only for page type 1 when PreferenceUtil
                            // reports a screen that is not small; all other cases use 1.
                            if (channelType == 1 && !PreferenceUtil.isSmallScreen(context))
                            {
                                item = new GameListBean(context, gameJson, 3);
                            }
                            else
                            {
                                item = new GameListBean(context, gameJson, 1);
                            }

                            // Same first-match order as elsewhere, so new outranks hot, then
                            // first, classic, open, limit-free and gift.
                            if (newIds.contains(item.gameId+""))
                            {
                                item.isNew = true;
                            }
                            else if (hotIds.contains(item.gameId+""))
                            {
                                item.isHot = true;
                            }
                            else if (firstIds.contains(item.gameId+""))
                            {
                                item.isFirst = true;
                            }
                            else if (classicIds.contains(item.gameId+""))
                            {
                                item.isClassic = true;
                            }
                            else if (openIds.contains(item.gameId+""))
                            {
                                item.isOpenServer = true;
                            }
                            else if (limitFreeIds.contains(item.gameId+""))
                            {
                                item.isLimitFree = true;
                            }
                            else if (giftStatusIds.contains(item.gameId+""))
                            {
                                item.hasGiftTag = true;
                            }
                                
                            if (activeIds.contains(item.gameId+""))
                            {
                                item.isActiveMarkHidden = true;
                            }
                            if (qualityFineIds != null && qualityFineIds.contains(item.gameId+""))
                            {
                                item.isQualityFine = true;
                            }
                            if (qualityExtremeIds != null && qualityExtremeIds.contains(item.gameId+""))
                            {
                                item.isQualityExtreme = true;
                            }
                            if (qualityGodIds != null && qualityGodIds.contains(item.gameId+""))
                            {
                                item.isQualityGod = true;
                            }
                            // 状态标签 礼包新服新版夺宝赛事等功能标签
                            // 礼包游戏
                            if (giftIds != null && giftIds.contains(item.gameId+""))
                            {
                                item.hasGift = true;
                            }
                            // 新服游戏
                            if (newServerIds != null && newServerIds.contains(item.gameId+""))
                            {
                                item.hasNewServer = true;
                            }
                            // 版本游戏
                            if (newVersionIds != null && newVersionIds.contains(item.gameId+""))
                            {
                                item.hasNewVersion = true;
                            }
                            // 夺宝游戏
                            if (raidersIds != null && raidersIds.contains(item.gameId+""))
                            {
                                item.hasRaiders = true;
                            }
                            // 有赛事
                            if (awardsIds != null && awardsIds.contains(item.gameId+""))
                            {
                                item.hasAwards = true;
                            }
                            // 有比赛
                            if (matchIds != null && matchIds.contains(item.gameId+""))
                            {
                                item.hasMatch = true;
                            }
                            // 有测试
                            if (testIds != null && testIds.contains(item.gameId+""))
                            {
                                item.hasTest = true;
                            }

                            item.displayIcon = item.iconUrl;
                            

                            // 网游显示正在游玩
                            if (item.gameStatus == 20)
                            {
                                item.secondLine = item.webGameCategory;
                                item.thirdLine = context.getResources().getString(R.string.egame_webgame_playing,
                                        item.playingCount);
                            }
                            else
                            {
                                // 第二行的分类
                                item.secondLine = item.className;
                                
                                // 根据电话类型来的
                                String tel = item.tel;
                                // The test is written the other way round from the other branches
                                // but picks the same way: a non-empty tel other than "null" wins,
                                // otherwise hardwareName is used.
                                if (!TextUtils.isEmpty(tel) && !"null".equals(item.tel))
                                {
                                    item.thirdLine = item.tel;
                                }
                                else
                                {
                                    item.thirdLine = item.hardwareName;
                                }
                            }
                            result.dataList.add(item);
                        }
                        break;
                    case 12:
                        // extras layout: [0] total and [1] title. Each game_list entry becomes a
                        // RebateGameBean.
                        result.extras = new String[2];
                        result.extras[0] = main.optString("total");
                        result.extras[1] = content.optString("channel_title");
                        JSONArray jsonArray = content.optJSONArray("game_list");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++)
                        {
                            RebateGameBean rebateGameBean = new RebateGameBean(context,
                                    jsonArray.optJSONObject(i));
                            result.dataList.add(rebateGameBean);
                        }
                        break;
                    // Case 13 has no body, so it falls through and is handled like 7, 4 and 5:
                    // each sub_channel entry becomes a TopicBean, and only extras[0] of the four
                    // slots is set.
                    case 13:
                        // 专题
                    case 7:
                    case 4:
                    case 5:
                        result.extras = new String[4];
                        result.extras[0] = main.optString("total");
                        
                        JSONArray arrayTemp = content.optJSONArray("sub_channel");
                        JSONObject objTemp;
                        for (int i = 0; i < arrayTemp.length(); i++)
                        {
                            objTemp = arrayTemp.getJSONObject(i);
                            final TopicBean item = new TopicBean(objTemp);
                            result.dataList.add(item);
                        }
                        break;
                    case 3:
                        // Each sub channel's games are looked up by a composed key. For example,
                        // channel_id 42 reads "sub_channel_42_game_list" from sub_channel_content,
                        // and a missing key passes null to GameListItemBean.
                        result.extras = new String[4];
                        result.extras[0] = main.optString("total");
                        JSONArray subChannels = content.optJSONArray("sub_channel");
                        JSONObject subchnanelListContent = content.optJSONObject("sub_channel_content");
                        JSONObject channelJson;
                        for (int i = 0; i < subChannels.length(); i++)
                        {
                            channelJson = subChannels.getJSONObject(i);
                            JSONArray childListArray = subchnanelListContent.optJSONArray("sub_channel_"
                                    + channelJson.optString("channel_id") + "_game_list");
                            GameListItemBean item = new GameListItemBean(context, channelJson, childListArray);
                            result.dataList.add(item);
                        }
                        break;
                    case 6:
                        result.extras = new String[4];
                        result.extras[0] = main.optString("total");
                        // Reuses the variables declared in case 3. Here each sub channel becomes a
                        // GameListItemBean built without a child game list.
                        subChannels = content.optJSONArray("sub_channel");
                        subchnanelListContent = content.optJSONObject("sub_channel_content");
                        
                        JSONObject channel;
                        for (int i = 0; i < subChannels.length(); i++)
                        {
                            channel = subChannels.getJSONObject(i);
                            GameListItemBean item = new GameListItemBean(context, channel);
                            result.dataList.add(item);
                        }
                        break;
                    case 10:
                        // Each sub_channel entry becomes a GamePackageBean with layout value 1 and
                        // no game list. extras is left unset for this page type.
                        JSONArray packageChannels = content.optJSONArray("sub_channel");
                        JSONObject subchanelObj = content.optJSONObject("sub_channel_content");
                        
                        JSONObject packageJson;
                        for (int i = 0; i < packageChannels.length(); i++)
                        {
                            packageJson = packageChannels.optJSONObject(i);
                            GamePackageBean item = new GamePackageBean(context, packageJson, null, 1);
                            result.dataList.add(item);
                        }
                        break;
                    case 20:
                        // Only the first sub_channel is used. extras layout: [0] total, [1]
                        // channel name, [2] description, [3] channel id. Its game_list entries
                        // become ChooseGameBean items.
                        result.extras = new String[4];
                        result.extras[0] = main.optString("total");
                        
                        JSONObject firstChannel = content.optJSONArray("sub_channel").optJSONObject(0);
                        result.extras[1] = firstChannel.optString("channel_name");
                        result.extras[2] = firstChannel.optString("channel_description");
                        // 精选频道ID
                        result.extras[3] = firstChannel.optString("channel_id");

                        // 精选
                        JSONArray gameList = firstChannel.optJSONArray("game_list");
                        for (int i = 0; i < gameList.length(); i++)
                        {
                            JSONObject gameJson = gameList.optJSONObject(i);
                            ChooseGameBean item = new ChooseGameBean(context, gameJson);
                            result.dataList.add(item);
                        }
                        break;
                    case 15:
                        // 专题详情: text, game and image rows
                        result.extras = new String[2];
                        // Each game_list row is wrapped in a ChannelGameItem. getJSONObject throws
                        // on any entry that is not an object.
                        result.extras[0] = main.optString("total");
                        result.extras[1] = content.optString("channel_title");
                        JSONArray topicRows = content.optJSONArray("game_list");
                        for (int i = 0; i < topicRows.length(); i++)
                        {
                            result.dataList.add(new ChannelGameItem(context, topicRows.getJSONObject(i)));
                        }
                        break;
                    case 14:
                        // 品牌特供
                        result.extras = new String[1];
                        // extras holds only the total, and the item list comes from
                        // FeaturedBean.parseList applied to the content object.
                        result.extras[0] = main.optString("total");
                        
                        result.dataList.addAll(FeaturedBean.parseList(content));
                        break;
                        
                    case 11:
                        // Every game here is shown as a web game with a playing count. Unlike case
                        // 1, no tag, quality or status flags are applied.
                        final JSONArray games = content.optJSONArray("game_list");
                        
                        result.extras = new String[4];
                        result.extras[0] = main.optString("total");
                        result.extras[1] = content.optString("channel_description");
                        result.extras[2] = content.optString("channel_title");
                        result.extras[3] = String.valueOf(channelType);

                        for (int i = 0; i < games.length(); i++)
                        {
                            JSONObject gameJson = games.optJSONObject(i);
                            
                            GameListBean item = new GameListBean(context, gameJson, 1);
                            
                            // ICON
                            item.displayIcon = item.iconUrl;
                            
                            // 第二行数据
                            item.secondLine = item.webGameCategory;
                            
                            // 第三行数据
                            item.thirdLine = context.getResources().getString(R.string.egame_webgame_playing,
                                    item.playingCount);
                            
                            result.dataList.add(item);
                        }
                        break;
                    
                    // Unknown page types leave dataList empty, yet the reply is still cached below
                    // when the load mode is 0.
                    default:
                        break;
                }
            }
            
            // 默认处理
            if (loadMode == 0)
            {
                // Reached only with code 0 and a type other than 65. The raw text is stored under
                // cacheKey, for example "29", and onError reads it back from the same key.
                PreferenceUtil.setCacheJson(context, String.valueOf(cacheKey), response);
            }
        }
        
        // The returned object is what the network layer later gives to onSuccess.
        return result;
    }

    @Override
    public void onError(ApiException e)
    {
        // A null exception is accepted; only the stack trace print is skipped.
        if (e != null)
        {
            e.printStackTrace();
        }
        ApiResult result = new ApiResult();
        result.code = -1;
        // Type 65 delivers the home list rebuilt from the key "1" cache straight away. It then
        // continues into the general path below, so the callback can be called a second time for
        // the same error.
        if (channelType == 65)
        {
            result.dataList.addAll(parseGameListCache(""));
            try
            {
                deliverResult(result);
            }
            catch (Exception e2)

            {
                e2.printStackTrace();
            }
        }
        
        // 网络可用或非缓存模式时直接返回结果
        if (DeviceUtil.isNetworkAvailable(context) || loadMode != 0)
        {
            // When the network is up or caching is off, the failure is delivered as is: code -1,
            // an empty list and no extras.
            deliverResult(result);
        }
        else
        {
            // 默认返回缓存
            if (!TextUtils.isEmpty(PreferenceUtil.getCacheJson(context, String.valueOf(cacheKey))))
            {
                // Offline in load mode 0 with a stored reply, that reply is parsed again as if it
                // were fresh. Its own code is delivered instead of -1, and for code 0
                // parseResponse writes the same text back under cacheKey.
                fromCache = true;
                String response = PreferenceUtil.getCacheJson(context, String.valueOf(cacheKey));
                try
                {
                    deliverResult(parseResponse(response));
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
                catch (Exception e3)
                {
                    e3.printStackTrace();
                }
            }
            else
            {
                try
                {
                    // With no stored reply, the current thread waits 500 ms before the -1 result
                    // is delivered.
                    Thread.sleep(500);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
                deliverResult(result);
            }
        }
    }

    @Override
    public void onSuccess(Object response)
    {
        // The argument is expected to be the ApiResult returned by parse. Any other type throws
        // here, before deliverResult runs.
        deliverResult((ApiResult)response);
    }

    public void deliverResult(ApiResult result)
    {
        try
        {
            if (showLoading)
            {
                // The broadcast happens before the callback, so a failure in the callback cannot
                // prevent it.
                HandlerRegistry.broadcast(104, 0);
            }
            // Any exception thrown by the callback is caught and printed, so it never reaches the
            // network layer.
            callback.onResult(result.dataList, result.code, result.extras);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The value compared with app_collect_status. A reply value equal to it turns the collect
     * feature off.
     */
    private static int collectStatusValue = 0;
    /**
     * 解析广告数据
     * @param adObject 广告数据
     */
    public ArrayList parseAdverts(final JSONObject adObject)
    {
        Log.d("常驻内存", ""  + adObject);
        ArrayList result = new ArrayList();
        try
        {
            // getInt throws when code is missing, and the outer catch then returns the empty list.
            // A non-zero code also returns it empty, with no preferences touched.
            if (adObject.getInt("code") == 0)
            {
                JSONObject extObject = adObject.optJSONObject("ext");
                if(extObject.has("app_collect_status"))
                {

                    // 返回值为0则收藏功能关闭，否则开启
                   if(extObject.getInt("app_collect_status") == collectStatusValue )
                   {
                       PreferenceUtil.setCollectStatus(context, false);
                   }else
                   {
                       PreferenceUtil.setCollectStatus(context, true);
                   }
                    
                }
                else
                {
                    PreferenceUtil.setCollectStatus(context, true);
                }
                // 默认开启
                boolean openAbilitySwith = true;
                // The switch is stored as true first and later overwritten with false only when
                // other_tmp.other_tmp_status is exactly 1, so a missing or different value leaves
                // it on.
                PreferenceUtil.setOpenAbilityEnable(context, openAbilitySwith);
                if (extObject.has("other_tmp"))
                {
                    JSONObject otherObject = extObject.optJSONObject("other_tmp");
                    if (otherObject != null && otherObject.has("other_tmp_status"))
                    {
                        if (otherObject.optInt("other_tmp_status") == 1) {
                            openAbilitySwith = false;
                            PreferenceUtil.setOpenAbilityEnable(context, openAbilitySwith);
                        }
                    }
                }
                
                try{
                    // This loop has its own try. A bad entry stops the loop but keeps the items
                    // already added, and processing goes on to hall_loading. Adverts of type 1
                    // that carry game_detail also get a GameListBean attached.
                    JSONArray advertList = extObject.optJSONArray("advert_detail_list");
                    JSONObject item;
                    for(int i = 0; i <advertList.length(); i++)
                    {
                        item = advertList.optJSONObject(i);
                        AdvertBean itemObject = new AdvertBean(item);
                        
                        if(itemObject.type == 1&&item.has("game_detail"))
                        {
                            JSONObject gameObject = item.getJSONObject("game_detail");
                            GameListBean gameItem = new GameListBean(context, gameObject,1);
                            itemObject.gameListBean=gameItem;
                        }
                        result.add(itemObject);
                        
                        L.d("mem", "advertType=" + itemObject.type);
                        L.d("mem", "advert_id=" + itemObject.id);
                        L.d("mem", "title=" + itemObject.title);
                        L.d("mem", "description=" + itemObject.content);
                        L.d("mem", "link_url=" + itemObject.link);
                        L.d("mem", "getImg_url=" + itemObject.iconUrl);
                        L.d("mem", "getLayoutType=" + itemObject.displayStyle);
                    }
                }catch(Exception e)
                {
                    
                    e.printStackTrace();
                }
                
                if (!extObject.has("hall_loading"))
                {
                    // Without hall_loading, only the advert list and the two switches are
                    // produced.
                    return result;
                }

                L.d("常驻内存：有大厅图片可以更新");
                JSONObject loadingObject = extObject.getJSONObject("hall_loading");
                String startTime = loadingObject.optString("start_time");
                String endTime = loadingObject.optString("end_time");
                String imgUrl = loadingObject.optString("img_url");

                long startLong = 0;
                long endLong = 0;
                try
                {
                    // The pattern expects "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
                    // If either value fails to parse, its long stays 0 and the check below returns
                    // early.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    startLong = format.parse(startTime).getTime();
                    endLong = format.parse(endTime).getTime();
                }
                catch (Exception e)
                {
                    // 时间格式不正确时不更新
                }
                if (startLong == 0 || endLong == 0)
                {
                    return result;
                }

                DatabaseManager dbManager = null;
                try
                {
                    dbManager = new DatabaseManager(context);
                    dbManager.openDatabase();
                    // When the database already holds an image for this exact start and end pair,
                    // no cleanup or download happens.
                    boolean data = dbManager.hasLogoImage(startLong, endLong);
                    L.d("常驻内存：大厅图片是否可以更新：" + !data);
                    if (!data)
                    {
                        L.d("常驻内存：更新大厅图片");
                        // 删除过期的图片文件
                        try
                        {
                            List<String> fileNameList = new ArrayList<String>();
                            File file = context.getFilesDir();
                            if (file.exists())
                            {
                                // File names are compared with the current time in milliseconds as
                                // strings, character by character, not as numbers. With now
                                // "1500", "1200_1000.jpg" sorts lower and is deleted, but
                                // "999_1.jpg" sorts higher because '9' comes after '1' and is
                                // kept.
                                long nowTime = System.currentTimeMillis();
                                String nowTimeStr = String.valueOf(nowTime);
                                File[] files = file.listFiles();
                                for (File temp : files)
                                {
                                    String name = temp.getName();
                                    if (name.compareTo(nowTimeStr) < 0)
                                    {
                                        String path = temp.getAbsolutePath();
                                        fileNameList.add(path);
                                    }
                                }

                                while (fileNameList.size() > 0)
                                {
                                    String temp = fileNameList.remove(0);
                                    File f = new File(temp);
                                    f.delete();
                                }
                            }
                        }
                        catch (OutOfMemoryError e)
                        {
                            // Running out of memory while listing or deleting ends the method with
                            // the advert list and skips the download.
                            return result;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            // The name starts with the end time. For example, start 1000 and end
                            // 2000 give "2000_1000.jpg", which the cleanup above removes once the
                            // current time string sorts after "2000".
                            String fileName = endLong + "_" + startLong + ".jpg";
                            URL url = new URL(imgUrl);
                            File file = new File(context.getFilesDir().getPath() + File.separator + fileName);
                            if (file.exists())
                            {
                                file.delete();
                            }

                            // Only a 5-second read timeout is set. The body is copied in 1024-byte
                            // chunks into the app's private files directory under the name built
                            // above.
                            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setReadTimeout(5 * 1000);
                            InputStream stream = conn.getInputStream();
                            FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                            byte[] arrayOfByte = new byte[1024];
                            int len = 0;
                            while (true)
                            {
                                len = stream.read(arrayOfByte);
                                if (len == -1)
                                {
                                    break;
                                }
                                outStream.write(arrayOfByte, 0, len);
                            }

                            stream.close();
                            outStream.close();
                            // The path is recorded through a second DatabaseManager only after the
                            // copy finishes. A failure part-way through leaves a file on disk with
                            // no database record.
                            DatabaseManager logoDbManager = new DatabaseManager(context);
                            logoDbManager.openDatabase();
                            logoDbManager.insertLogoImage(startLong, endLong, context.getFilesDir().getPath()
                                    + File.separator + fileName);
                            logoDbManager.close();
                        }
                        catch (OutOfMemoryError e)
                        {
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The first manager is closed whatever the outcome, and errors from close are
                    // ignored.
                    if (dbManager != null)
                    {
                        try
                        {
                            dbManager.close();
                        }
                        catch (Exception exp)
                        {

                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached on success, on a non-zero code and after the outer catch. The list holds
        // whatever adverts were parsed before any failure.
        return result;
    }
}
