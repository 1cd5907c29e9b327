/*
 * Keeps a single shared record of which apps need updating and drives the update check and silent
 * auto-download. checkUpdate decides from a saved timestamp and interval whether to ask the server
 * or reuse the stored list. Either way, checkPackage filters the result down to apps whose
 * installed version is outdated, counts those already downloaded, sorts them, and hands them to
 * the listener. autoDown works through a stored update list one call at a time, starting at most
 * one download per call. mCanLoad reports whether that call started a download.
 */
package com.dorrirel.appstore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.DBUpdateDao;
import com.dorrirel.download.DownloadResult;
import com.dorrirel.download.NotificationTools;
import com.dorrirel.download.OnDownloadFlag;
import com.dorrirel.profit.ProfitSortController;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api2.applist.UpdateApi;
import com.garvinex.lib.hfb.business.api2.applist.UpdateBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UpdateTools extends NotificationTools {
    
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UpdateTools instance;
    
    /**
     * AppInfoBean entries that need an update; checkPackage rebuilds it and removeItem removes
     * entries by id.
     */
    final List mUpdateBeans=new ArrayList();
    public SparseArray mNotiBeans=new SparseArray();
    public int mCurId=0;
    /**
     * How many of the outdated apps already have a finished or installing download whose APK file
     * exists.
     */
    public int mDownloadApk=0;
    public boolean mCanLoad=true;
    public boolean mHasUpdate=true;
    
    /**
     * Loaded once from the update table and then reused, so each autoDown call continues from what
     * earlier calls left.
     */
    private List mAutoList=null;
    
    public static UpdateTools getInstance(){
        if(instance==null){
            instance=new UpdateTools();
        }
        return instance;
    }
    
    
    /**
     * Clears the previous result before filtering, so the list and count always reflect only the
     * latest input; a null input leaves both empty.
     */
    final void checkPackage(List<AppInfoBean>appinfos){
        int len=appinfos==null?0:appinfos.size();
        if(mUpdateBeans!=null){
            mUpdateBeans.clear();
        }
        mDownloadApk=0;
        for(int i=0;i<len;i++){
            AppInfoBean appinfo=appinfos.get(i);
            if(ApkUtility.isNeedUpdate(HfbApplication.getInstance().getAppContext(), appinfo.getApk(), appinfo.getVersionCode(), appinfo.getVersionName())){
                mUpdateBeans.add(appinfo);
                DownloadResult result=DBAppinfoDao.getInstance(HfbApplication.getInstance().getAppContext()).query(appinfo.getAppid());
                if(result!=null){
                    final int status= result.getStatus();
                    // Only a download record in the complete or installin state counts, and only
                    // when the APK file for that exact version exists.
                    if(status==OnDownloadFlag.DOWN_STATE.complete.ordinal()||status==OnDownloadFlag.DOWN_STATE.installin.ordinal()){
                        if(ApkUtility.isAPKExists2(appinfo.getAppcode(), appinfo.getVersionCode(), appinfo.getVersionName()))mDownloadApk++;
                    }
                }
            }
        }
        if(mUpdateBeans.size()>0){
            Collections.sort(mUpdateBeans, new ProfitSortController(HfbApplication.getInstance().getAppContext()));
        }
    }
    
   

    
    /**
     * 
     * 检查更新
     * 
     * @param listener
     * @param isMini
     *            为true时不论间隔都重新检查
     */
    public void checkUpdate(final OnCheckUpdateListener listener,boolean isMini) {
        // A missing or unreadable saved time leaves lastTime at 0, so the check is due.
        long lastTime = 0;
        String time = HfbApplication.getInstance().getSaveString(
                "hfb_checkupdate");
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        try {
            lastTime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Interval read from the "gulit" setting, 240 by default, then raised to at least 120.
        long times = 240;
        String timeStr = HfbApplication.getInstance().getSaveString(
                "gulit");
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                times = Long.parseLong(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 时间间隔最小为120
		if(times<120){
			times=120;
		}
        // Compared with elapsed milliseconds; with the default 240 the threshold is 240 * 60 * 100
        // = 1,440,000 ms.
        long newTime = times * 60 * 100;
        if ((System.currentTimeMillis() - lastTime>newTime)||isMini) {
            new UpdateApi(new HttpRequestListener() {

                @Override
                public void onSuccess(Object object) {
                    if(object!=null&&object instanceof List){
                        checkPackage((List<AppInfoBean>)object);
                        if (listener != null) {
                            listener.onSuccess(mUpdateBeans);
                            // The filtered list is saved to the local update table only when a
                            // listener was given.
                            DBUpdateDao.getInstance(HfbApplication.getInstance().getAppContext()).saveUpInfos(mUpdateBeans);
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onError("");
                    }
                }

                @Override
                public void onError(String code) {
                    // On a network error the stored list is filtered and reported as a success, so
                    // callers still get a list.
                    checkPackage(DBUpdateDao.getInstance(HfbApplication.getInstance().getAppContext()).query());
                    if (listener != null) {
                        listener.onSuccess(mUpdateBeans);
                    }
                }
            }).deviceUpdateAppList();
           }else{
               // When the interval has not passed and isMini is false, the stored list is used
               // without a request.
               checkPackage(DBUpdateDao.getInstance(HfbApplication.getInstance().getAppContext()).query());
               
               if(listener!=null){
                listener.onSuccess(mUpdateBeans);
            }
        }
        // This broadcast is sent on every call, whichever branch ran.
        Intent intent=new Intent("login");
        intent.putExtra("messagereturn", true);
        HfbApplication.getInstance().getAppContext().sendBroadcast(intent);
    }
    
    public interface OnCheckUpdateListener {
        /**有更新 */
        void onSuccess(List<AppInfoBean> appInfoBeans);
        
        void onError(String message);
    }

    public int getUpNum() {
        return mUpdateBeans == null ? 0 : mUpdateBeans.size();
    }

    
    
    public static final String SP_REMIND = "cc.app.is.remind.update";
    public static final String SP_AUTO = "cc.app.is.auto.update";
    public static final String SP_UPTIME = "cc.app.remind.update.time";
    public static final String SP_INTIME = "cc.app.remind.update.interval.time";
    /**
     * Same key that checkUpdate reads for the check interval.
     */
    public static final String SP_GULIT="gulit";
    public static final String SP_PILIT="pilit";
    public static final String SP_SWIT="swit";
    public static final String SP_RUIT="ruit";
    
    
    

    /**
     * 去除某一项
     * 
     * @param context 
     * @param id
     */
    public void removeItem(Context context,int id) {
        // The stored row is deleted even when no matching entry is in memory.
        DBUpdateDao.getInstance(context).deleteById(id);
        if(mUpdateBeans!=null&&mUpdateBeans.size()>0){
            for(AppInfoBean appinfo:(List<AppInfoBean>)mUpdateBeans){
                if(appinfo.getAppid()==id){
                    // Returning right after the removal ends the loop before it steps past the
                    // changed list.
                    mUpdateBeans.remove(appinfo);
                    UpdateBean  responseBean = new UpdateBean();
                    responseBean.setResult(1);
                    responseBean.setMsg("");

                    responseBean.setObjects(mUpdateBeans);
                    return;
                }
            }
            
        }
    }

    public void delPackage(String id) {
        // An empty user id is sent when nobody is logged in.
        String userid =HfbApplication.getInstance().getLoginResponseBean()==null?"":HfbApplication
                .getInstance().getLoginResponseBean().getUserid()+"";
        com.garvinex.lib.hfb.business.api2.applist.PackageInfo info=new com.garvinex.lib.hfb.business.api2.applist.PackageInfo();
        info.setPackageName(id);
        String packgesName =info.toJsonString();
        new UpdateApi(new HttpRequestListener() {

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(String code) {

            }
        }).delPackage(userid, packgesName);
    }
    
    
    private UpdateTools(){
        
    }

    // 用于静默更新
    public void autoDown(final Context context) {
        // Items already handled earlier were removed at the end of earlier calls, so this picks up
        // where they stopped.
        if (mAutoList == null)
            mAutoList = DBUpdateDao.getInstance(context).query();
        if (mAutoList != null && mAutoList.size() > 0) {
            mCanLoad = false;
            Collection<AppInfoBean> beans = new ArrayList<AppInfoBean>();
            for (AppInfoBean info : (List<AppInfoBean>)mAutoList) {
                boolean isHas = false;
                // An app with an existing download record is skipped and marked for removal from
                // the list.
                if (DBAppinfoDao.getInstance(context).query(info.getAppid()) != null) {
                    isHas = true;
                    beans.add(info);
                    continue;
                }
                // getPackageInfo throws when the package is not installed; isHas then stays false
                // and the app is a download candidate.
                try {
                    PackageInfo packageInfo = context.getPackageManager()
                            .getPackageInfo(info.getApk(),
                                    PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (packageInfo == null) {
                        isHas = false;
                    } else {
                        if (info.getVersionCode() == packageInfo.versionCode&& info.getVersionName().equals(packageInfo.versionName)) {
                            beans.add(info);
                            isHas = true;
                        } else {
                            isHas = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Apps already at the target version are skipped, and nothing is downloaded while
                // no login exists.
                if (isHas || HfbApplication.getInstance().getLoginResponseBean() == null)
                    continue;
                mCanLoad = true;
                if (mAutoList.size() == 0)
                    mCanLoad = false;
                String userid = HfbApplication.getInstance().getLoginResponseBean()==null?"":HfbApplication
                        .getInstance().getLoginResponseBean().getUserid() + "";

                // Only the first eligible app is downloaded per call; this item stays in
                // mAutoList, while skipped ones are removed below.
                AppDownloadHelper.getInstance().autoDownload(context, userid, info, "");
                break;
            }
            if (beans.size() > 0)
                mAutoList.removeAll(beans);
        } else {
            mCanLoad = false;
        }
    }

}
