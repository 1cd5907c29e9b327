package com.garvinex.lib.hfb.business.api;

import com.mivatec.common.network.HttpRequestCompletedListener;

/**
 * Each call is asynchronous and reports through the listener passed in; all parameters are strings
 * unless typed otherwise.
 */
public interface HfbApi1 {
	/**
	 * @param packageName 应用Id
	 * @param clid channel id partner
	 * @param deviceId device id
	 * @param userName user name
	 */
	public void getAppInfo(String packageName, String version, String versions,
			String clid, String deviceId, String userName,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * @param clid  channel partner id
	 * @param pageNumber page no
	 * @param userName user name
	 * @param pageSize page size
	 * @param deviceId device id
	 */
	public void getAppList(String softAmount, String order,
			String subjectNumber, String clid, String psa, String pageNumber,
			String userName, String mCatalogList, String pageSize,
			String deviceId,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 账号登录
	 *
	 * @param iccid sim card id
	 * @param mobile mobile phone
	 * @param userName user name
	 * @param clientCheck check key
	 * @param password password for app
	 * @param version version for module
	 * @param deviceId  device id
	 */
	public void login(String mobile, String userName,
			String clientCheck, String password, String version,
			String versions, String iccid, String deviceId,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * @param operator 移动运营商添加"CMCC" 联通运营商添加"UNICOM" 电信运营商添加"CT"
	 */
	public void Payintegral(String userName, String toPhoneNumber,
			String operator, String amount, int size,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * The listener comes before the trailing param here, unlike most methods where it is last.
	 */
	public void activatingApp(String imei, String imsi, String name,
							  String version, String channel, String lastVersionCode, int size,
							  HttpRequestCompletedListener request_completed_listener, String param);

	/**
	 * 修改登录账号密码
	 */
	public void changeAccountPassword(String appVersion, String channelId,
			String clientCheck, String newPassword, String oldPassword,
			String password, String userName, String versions,
			HttpRequestCompletedListener request_completed_listener);

	public void clientConfig(String userName, String softId, String mobileOperator, String deviceId, HttpRequestCompletedListener request_completed_listener);

	public void delPackage(String userName, String pkgName, String versionCode, String mobileOperator, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 积分兑换红包
	 */
	public void integralExchange(String userName, String id,
			String deviceId,
			String versions, String version, String clid,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 上传进程列表
	 *
	 */
	public void deviceUpdateAppList(String param, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 上传进程列表
	 */
	public void deviceUpdateAppListPackage(String param, String packageName, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 上传安装授权列表
	 *
	 */
	public void ignoreAppList(String deviceId, String imsi,
			String ignoreList, String appName,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 发送短信验证码
	 *
	 */
	public void sendSms(String userName, String imsi, String mobile, String ipAddress, HttpRequestCompletedListener request_completed_listener);

	/**
	 * Like activatingApp, the listener is not the last argument; param follows it.
	 */
	public void logAppDown(String versions, String userName, String subject,
			String name, String packageName, String version, String channelId,
			String appId, HttpRequestCompletedListener request_completed_listener, String param);
	/**
	 * 用户注册
	 *
	 */
	public void register(String clientCheck, String elapsedTime, String imsi,
			String mobile, String mobileOperator,
			String mobileOperatorSimCode, String operatorMobileSimNumber, String userIcon, String params,
			String param, String email,String versionCode, String password,
			HttpRequestCompletedListener request_completed_listener);


	/**
	 * Paging is given as both indexNo and pageNo.
	 */
	public void gerSearch(String indexNo, String pageNo, String pageSize,
			String cateCode, String content,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * check key
	 *
	 */
	public void gerSearchCheck(String param, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 获取广告
	 */
	public void getAds(String userName, String deviceId, String List,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 地址填冲
	 *
	 */
	public void backFillInfo(String amount, String deviceId,
			String jsonObject, String userName,
			String version, String versions,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 根据用户名获取用户信息
	 *
	 */
	public void getUserInfoByUsername(String userName, String id, String versions, String version, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 话题列表
	 *
	 */
	public void getSoftcateall(String clientCheck,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 话题信息
	 *
	 */
	public void getSoftcateInfo(String categoryId, String number,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 综合推荐
	 *
	 */
	public void getSoftcatelist(String order, String versions,
			String pageSize,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 积分充值之前需要配置参数
	 *
	 */
	public void getPayConfigInfo(String versions,
			String userName, String version,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 跟据免流类型获取报价
	 *
	 */
	public void getPaycost(String deviceId, String raiseType,
			String userName, String versions,
			String channelId,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 充值记录
	 *
	 */
	public void getIncomeList(String userName, String deviceId,
			String version, String versions, String clid,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 获取用户的收入和支出记录，及兑换记录
	 */
	public void getUserIncomeAndOutlay(String userName, String pageNo, String pageSize, String pageType, String version,
			String versions, HttpRequestCompletedListener request_completed_listener);

	/**
	 * 根据手机号码获取用户信息
	 */
	public void getUserInfoByUserId(String usermobile, String clid,
			String version,
			HttpRequestCompletedListener request_completed_listener);

 

	/**
	 * 根据策略获取非导航应用
	 */
	public void getNotDoForGuide(String userName, String clid,String tag1,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 用户修改提交个人信息
	 */
	public void updateAccountInfo(String userName, String password,
			String clid, String address, String email,  String params,
			String iconData,
			HttpRequestCompletedListener request_completed_listener);

	/**
	 * 获取推荐码
	 */
	public void getRecommendNo(String mobile,int recommendState, HttpRequestCompletedListener request_completed_listener);

	/**
	 * subject list
	 */
	public void getSubjectList(String deviceId, String userName, String size, String text, HttpRequestCompletedListener request_completed_listener);

	/** @param deviceId deviceId
	 * @param versionCode versionCode
	 */
	public void smsBind(String versionCode, String userName, String clid, String deviceId, HttpRequestCompletedListener request_completed_listener);

	/**
	 *
	 * @param order order
	 * @param versionCode versionCode
	 */

	public void wallInfo(String order, String versionCode, HttpRequestCompletedListener request_completed_listener);
	/**
	 *
	 * @param number number
	 * @param order order
	 * @param size size
	 */
	public void wallList(String versionCode, String number, String size, String order, HttpRequestCompletedListener request_completed_listener);

	/**
	 * @param order order
	 * @param versionCode versionCode
	 */
	public void subjectInfo(String order, String versionCode, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param order order
	 * @param versionCode versionCode
	 */

	public void bellInfo(String order, String versionCode, HttpRequestCompletedListener request_completed_listener);
	/**
	 * List bell ringtone
	 * @param size size
	 * @param order order
	 */
	public void bellList(String versionCode, String number, String size, String order, HttpRequestCompletedListener request_completed_listener);
	/**
	 * Download bell ringtone
	 * @param size size
	 * @param order order
	 */

	public void downBell(String versionCode, String number, String size, String order, HttpRequestCompletedListener request_completed_listener);
	/**
	 * Download Wallpaper
	 * @param versionCode versionCode
	 */
	public void downWall(String versionCode, String number, String size, String order, HttpRequestCompletedListener request_completed_listener);
	/**
	 * List of related bell ringtones
	 * @param deviceId deviceId
	 * @param id id
	 */
	public void relateBellList(String deviceId, String id, String size, HttpRequestCompletedListener request_completed_listener);
	/**
	 * Sending SMS
	 * @param deviceId deviceId
	 * @param mobile mobile
	 * @param number id
	 */
	public void sendForgetPasswordSms(String versionCode, String deviceId, String mobile, String number, HttpRequestCompletedListener request_completed_listener);
	/** Receive information
	 * @param deviceId deviceId
	 * @param versionCode versionCode
	 */
	public void getMessageList(String versionCode, String boxId, String content, String deviceId, String pageNo, String size, String type, HttpRequestCompletedListener request_completed_listener);
	/** Flow regulation information
	 * @param deviceId deviceId
	 * @param userName userName
	 * @param version version
	 */
	public void getPayLimit(String versionCode, String deviceId, String userName, String version, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param flag flag
	 * @param count count
	 * @param versionCode versionCode
	 */
	public void getIndexModule(String versionCode, String flag, String count, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param md5 md5
	 * @param versionCode versionCode
	 */
	public void getCheckIn(String versionCode, String md5, String md52, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param md5 md5
	 * @param strRecord strRecord
	 * @param versionCode versionCode
	 * @param power power
	 */
	public void getCheckInResult(String strRecord, String versionCode, String md5, int power, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param administrator administrator
	 * @param balances balances
	 * @param promoter promoter
	 * @param versionCode  versionCode
	 */
	public void getMyPayList(String administrator, String balances, String promoter, String text, String versionCode, String version, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param userid userid
	 * @param versionCode versionCode
	 */
	public void mergeIncome(String mergeWsn, String recordId, String versionCode, String userid, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param deviceId deviceId
	 * @param mobile mobile
	 * @param order order
	 * @param versionCode versionCode
	 */
	public void tempUserBindMobile(String versionCode, String deviceId, String ip, String mobile, String order, String version, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param deviceId deviceId
	 * @param userName userName
	 * @param versions versions
	 * @param versionCode versionCode
	 */
	public void getPriActiveList(String versionCode, String deviceId, String limit, String start, String title, String userName, String versions, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param userid userid
	 * @param versionCode versionCode
	 */
	public void getIncomeAppList(String userid, String versionCode, String version, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param versionCode versionCode
	 */
	public void getNotice(String versionCode, String scene, String userName, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param userName userName
	 * @param versions versions
	 * @param versionCode versionCode
	 */
	public void getTel(String versionCode, String deviceId, String userName, String version, String versions, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param versionCode versionCode
	 */
	public void getPriAccountInfo(String versionCode, String deviceId, String userName, String versions, String version, HttpRequestCompletedListener request_completed_listener);
	/**
	 * @param order order
	 * @param pkg pkg
	 * @param versionCode versionCode
	 */
	public void getPayconfig(String versionCode, String pkg, String order, HttpRequestCompletedListener request_completed_listener);
	
	/**
	 * @param versionCode versionCode
	 * @param versions versions
	 */
	public void getPriPickupInfo(String versionCode, String deviceId, String appId, String clid, String userName, String versions, String version, HttpRequestCompletedListener request_completed_listener);

    /**
     * @param versionCode versionCode
     * @param deviceId deviceId
     * @param userName userName
     * @param limit limit
     * @param start start
     * @param lowerBound lowerBound
     * @param fileType fileType
     */
    public void getPriFile(String versionCode, String deviceId, String limit, String start, String lowerBound, String fileType, String title, String userName, HttpRequestCompletedListener request_completed_listener, String md5);
	
	/**
	 * Log data upload
	 * @param versionCode versionCode
	 */
	public void logBWDown(String versionCode, String userName, String packageName, String pkg, String clid, String userFloatButtonRefreshTime, HttpRequestCompletedListener request_completed_listener);

	/**
	 * Overloaded; the variant below adds groupId after the listener.
	 */
	public void initAccount(String versionCode, HttpRequestCompletedListener request_completed_listener);

	/**
	 * @param groupId groupId
	 */
	public void initAccount(String versionCode, HttpRequestCompletedListener request_completed_listener, String groupId);

	public void addComment(String versionCode, String deviceId, String userName, String appId,
			String content, String score, String version, String versions, String clid,
			HttpRequestCompletedListener request_completed_listener);

	public void autoLogin(String mobile, String userName, String clientCheck, String deviceId,
			String version, HttpRequestCompletedListener request_completed_listener);

	public void getComments(String versionCode, String appId, String pageNo, String pageSize,
			String deviceId, HttpRequestCompletedListener request_completed_listener);

	public void getIndexAll(String versionCode, String deviceId, String userName, String version,
			String versions, HttpRequestCompletedListener request_completed_listener);

	public void uploadIgnoreApp(String versionCode, String deviceId, String userName, String packageName,
			String version, String versions, HttpRequestCompletedListener request_completed_listener);

	public void uploadPackageName(String versionCode, String deviceId, String userName, String packageName,
			HttpRequestCompletedListener request_completed_listener);


}
