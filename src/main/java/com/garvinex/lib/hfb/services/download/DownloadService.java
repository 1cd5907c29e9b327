/*
 * Runs as a bound Android service that keeps the local records of app downloads in step with what
 * is actually installed on the device. Clients bind to it and get a DownBinder, which passes
 * downloads, cancels and installs on to the shared download helper and the database access
 * objects. On creation it starts a one-time background scan that clears stale records, and it
 * registers a receiver for package added and removed events. State changes go through updateState,
 * which writes the database, deletes downloaded files once a state is final, and notifies clients.
 * Download and install completions are logged to the server only while a user is logged in.
 */
package com.garvinex.lib.hfb.services.download;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.dorrirel.appstore.UpdateTools;
import com.dorrirel.download.AppDownloadHelper;
import com.dorrirel.download.AppIdCode;
import com.dorrirel.download.DBAppinfoDao;
import com.dorrirel.download.DBDownloadDao;
import com.dorrirel.download.DBUpdateDao;
import com.dorrirel.download.DownloadResult;
import com.dorrirel.download.OnDownloadFlag.DOWN_STATE;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.HttpRequestListener;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;
import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;
import com.garvinex.lib.hfb.business.api2.download.AppDownloadApi;
import com.garvinex.lib.hfb.util.ApkUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadService extends Service{
	
	private static final String TAG = "DownloadService";
	/**
	 * Guard that makes checkPkg scan at most once per service instance.
	 */
	boolean bCheckPkg = false;
	AppDownloadHelper mAppDownloadHelper;
	public static String ACTION_CHECKUPDATE; 
	private ArrayList mActivateList; // 激活列表
	
	/**
	 * Binder handed to bound clients; it holds the service so its methods can reach the helper,
	 * the database objects and the service's own helper methods.
	 */
	public static class DownBinder extends Binder{
		final DownloadService service;
		
		public DownBinder(DownloadService s){
			super();
			service =s;
		}
		
		public void checkPkg(){  
			// The flag is set on the calling thread before the task is queued, so a second call
			// returns before any scan starts.
			if (!service.bCheckPkg){
				service.bCheckPkg = true;
				// The scan runs on the helper's thread pool, so the package manager and database
				// queries stay off the calling thread.
				service.mAppDownloadHelper.getThreadPoolService().execute(new Runnable() { 
					public void run(){
						List<PackageInfo> packages = service.getPackageManager().getInstalledPackages(0);
						if (packages != null) {
							for (Iterator<PackageInfo> iterator = packages.iterator(); iterator.hasNext();) {
								PackageInfo packageInfo = iterator.next();
								// Only non-system apps are checked. A stored record that matches
								// an installed package's name, versionCode and versionName is
								// removed, because that version is already installed.
								if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
									String pkg = packageInfo.packageName;
									String vCode = String.valueOf(packageInfo.versionCode);
									String vname = packageInfo.versionName;
									boolean isin = DBAppinfoDao.getInstance(service).isHasInfos(pkg, vCode, vname);
									if (isin) {
										DBAppinfoDao.getInstance(service).deleteByPkg(service,true,packageInfo.packageName);
									}
								}
							}
						}
						
						// 检查补丁更新是否已经安装
						List updateApps = DBUpdateDao.getInstance(service).query();
						if (updateApps != null)
						{
							for(Iterator it = updateApps.iterator(); it.hasNext();)
							{
								AppInfoBean ai = (AppInfoBean)it.next();
								// Update entries are kept only while the package is installed and
								// still older than the stored version; in every other case the
								// entry is deleted.
								if (ApkUtility.isPackageExists(service, ai.getApk()))
								{
									if (ApkUtility.isNeedUpdate(service, ai.getApk(), ai.getVersionCode(), ai.getVersionName()))
									{
									}else {
										DBUpdateDao.getInstance(service).deleteByPkg(ai.getApk());
									}
								}else {
									DBUpdateDao.getInstance(service).deleteByPkg(ai.getApk());
								}
							}
							// Queried again so the check sees only the entries that survived the
							// pruning above.
							updateApps = DBUpdateDao.getInstance(service).query();
							if (updateApps != null && updateApps.size() > 0)
							{
								if (HfbApplication.getInstance().getLoginResponseBean() != null)
								{
									String userid = String.valueOf(HfbApplication.getInstance().getLoginResponseBean().getUserid());
								}
							}
						}
					}
				});
			}
		}
		
		public void startDownload(AppInfoBean bean,boolean isUpdate,String deviceId){
			// With no logged-in user nothing is started, because the download needs the user id.
			if (HfbApplication.getInstance().getLoginResponseBean() != null){
				String userid = String.valueOf(HfbApplication.getInstance().getLoginResponseBean().getUserid());
				// Turns a plain download into an update when an older copy is installed. For
				// example, if version 3 is installed and the bean holds version 4, isUpdate
				// becomes true.
				if (!isUpdate && ApkUtility.isPackageExists(service, bean.getApk()) && ApkUtility.isNeedUpdate(service, bean.getApk(), bean.getVersionCode(), bean.getVersionName()))
				{
					isUpdate = true;
				}
				service.mAppDownloadHelper.startDownload(service,userid,bean,isUpdate,deviceId);
			}
		}
		
		public void stopAll(){
			service.mAppDownloadHelper.stopAll();
			DBAppinfoDao.getInstance(service).stopAll();
		}
		
		public void updateAppInfo(AppInfoBean bean)
		{
			DBAppinfoDao.getInstance(service).updateInfo(bean);
		}
		
		/**
		 * Stops the running task first, then removes both database records, tells clients the
		 * download was cancelled, and finally deletes the partial file at the path built from code
		 * and version.
		 */
		public void cancelDownload(AppInfoBean info){
			service.mAppDownloadHelper.cancelDownTask(info);
			DBAppinfoDao.getInstance(service).deleteById(info.getAppid());
			removeDownloadInfo(info.getAppid());
			service.mAppDownloadHelper.notifyClient(DOWN_STATE.cancel, info.getAppid());
			service.deleteItemFile(HfbApplication.getDownPath(info.getAppcode(),info.getVersionCode(),info.getVersionName()));
		}
		
		public void removeDownloadInfo(int appId){
			DBDownloadDao.getInstance(service).delete(appId);
		}
		
		public boolean isDownload(AppInfoBean info){
			return service.mAppDownloadHelper.isDownload(info);
		}
		
		public void appActivate(Activity activity , AppInfoBean infoBean, String deviceId){
		}
		
		//安装
		public void appInstall(Activity activity,String filename,File file,String pkg){
			service.updateState(pkg, DOWN_STATE.installin);
			ApkUtility.install(activity, file);
		}
		
		//下载完成
		public void sendDownComplete(String filename, String deviceId){
			// The file name is looked up as an app code. If no record matches, both flags stay
			// false and the completion is still reported to the server.
			AppIdCode appCode = DBAppinfoDao.getInstance(service).getAppIdCodeByCode(filename);
			boolean isUpdate = false;
			boolean isAuto = false;
			if (appCode != null)
			{
				isUpdate = appCode.getIsupdate() == 1;
				isAuto = appCode.getIsauto() == 1;
				// For downloads that are not automatic, the app is marked as installing and its
				// result is broadcast to listeners in the app.
				if (!isAuto)
				{
					service.updateState(appCode.getPkg(), DOWN_STATE.installin);
					service.sendBroadCast(appCode.getAppid());
				}
			}
			service.sendDownloadComplete(filename, isUpdate, isAuto, deviceId);
		}
	}
	
	
	/**
	 * Listens for package events so the database follows installs and removals done outside this
	 * service.
	 */
	private final BroadcastReceiver pkgReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action != null){
				
				String pkg = intent.getDataString();
				if(pkg != null){
					// Package data strings have the form "package:com.example". Splitting on ":"
					// gives two parts, so pkg becomes "com.example".
					String[] split = pkg.split(":");
					if(split.length > 1){
						pkg = split[1];
					}
				}
				
				if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
					// A removal that is part of an upgrade is ignored, so the records survive the
					// reinstall.
					if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
						return;
					}
					DBAppinfoDao.getInstance(DownloadService.this).deleteByPkg(DownloadService.this, false, pkg);
					UpdateTools.getInstance().delPackage(pkg);
					updateState(pkg, DOWN_STATE.pkgdelete);
					return;
					
				}else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)){
					
					return;
					
				}else if(Intent.ACTION_PACKAGE_ADDED.endsWith(action)){
					AppIdCode appIdCode = DBAppinfoDao.getInstance(DownloadService.this).getAppIdCode(pkg);
					if (appIdCode != null) {
						// Installing a package this service knows marks it final, which deletes
						// its downloaded file and record, and the install is then reported.
						updateState(pkg, DOWN_STATE.activateout);
						sendInstallComplete(appIdCode.getAppcode(), appIdCode.getIsupdate() == 1, appIdCode.getIsauto() == 1);
					}
					return;
				}
			}
		}
	};
	
	final void sendInstallComplete(String code,boolean isUpdate,boolean isAuto){
		LoginResponseBean bean = HfbApplication.getInstance().getLoginResponseBean();
		if (bean != null)
		{
			String userid = String.valueOf(bean.getUserid());
			AppDownloadApi api = new AppDownloadApi(new HttpRequestListener() {
				
				@Override
				public void onSuccess(Object response) {
				}
				
				@Override
				public void onError(String error) {
				}
			});
			
			// The server gets "1" or "0" flags. For example, an update that was not automatic
			// sends application "1" and install "0".
			String application = isUpdate ? "1" : "0";
			String install = isAuto ? "1" : "0";
			// The install log sends an empty device id, unlike the download log.
			api.logAppDown(code, AppDownloadApi.LOG_TYPE.instal, userid, application, install, "");
		}		
	}
	
	/**
	 * The action is the app's package name plus "_download_result", for example
	 * "com.example_download_result", so only receivers that register for it get the stored result.
	 */
	final void sendBroadCast(int appId){
		DownloadResult downloadResult = DBAppinfoDao.getInstance(DownloadService.this).query(appId);
		StringBuilder sb = new StringBuilder();
		sb.append(this.getPackageName()).append("_download_result");
		String action = sb.toString();
		Intent rusltIntent = new Intent(action);
		rusltIntent.putExtra("hfb_result", downloadResult);
		sendBroadcast(rusltIntent);
	}
	
	final void sendDownloadComplete(String code,boolean isUpdate,boolean isAuto,String deviceId){
		LoginResponseBean bean = HfbApplication.getInstance().getLoginResponseBean();
		if (bean != null)
		{
			String userid = String.valueOf(bean.getUserid());
			AppDownloadApi api = new AppDownloadApi(new HttpRequestListener() {
				
				@Override
				public void onSuccess(Object response) {
				}
				
				@Override
				public void onError(String error) {
				}
			});
			
			String application = isUpdate ? "1" : "0";
			String install = isAuto ? "1" : "0";
			// Logs the download completion with the same "1"/"0" flag encoding used by the install
			// log.
			api.logAppDown(code, AppDownloadApi.LOG_TYPE.down, userid, application, install, deviceId);
		}		
	}
	
	final void deleteItemFile(String fileName){
		File file = new File(fileName);
		// A file that does not exist is silently skipped.
		if(file.exists()){
			file.delete();
		}
	}
	
	final void updateState(String pkg , DOWN_STATE state){
		DBAppinfoDao.getInstance(DownloadService.this).updateState(pkg, state);
		
		// The app id is read before the possible delete below, so the client notification can
		// still find it.
		final AppIdCode appIdCode = DBAppinfoDao.getInstance(DownloadService.this).getAppIdCode(pkg);
		
		// For both final states the downloaded file is deleted. Only activateout also drops the
		// record; installout keeps it.
		if(state == DOWN_STATE.activateout || state == DOWN_STATE.installout){
			DownloadResult downloadResult = DBAppinfoDao.getInstance(DownloadService.this).query(DownloadService.this, pkg);
			if(downloadResult != null){
				String path = HfbApplication.getDownPath(downloadResult.getAppcode(),downloadResult.getvCode(),downloadResult.getvName());
				deleteItemFile(path);
				if(state == DOWN_STATE.activateout){
					DBAppinfoDao.getInstance(DownloadService.this).deleteByPkg(DownloadService.this,true,pkg);
				}
			}
		}
		
		// Clients are notified only for packages that have a record, so events for unrelated apps
		// stay silent.
		if (appIdCode != null) {
			mAppDownloadHelper.notifyClient(state,appIdCode.getAppid());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind()");
		// Every binding gets the same binder instance.
		return binder;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");
		super.onCreate();
		mActivateList = new ArrayList();
		// The helper must be assigned before checkPkg runs, because the scan is queued on the
		// helper's thread pool.
		mAppDownloadHelper = AppDownloadHelper.getInstance();
		binder.checkPkg();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry "package:" data URIs, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(pkgReceiver, filter);
	}
	
	private final Handler cHandler = new Handler();
	
	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(pkgReceiver);
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(TAG, "onRebind()");
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "onUnbind()");
		return super.onUnbind(intent);
	}
	
	/**
	 * Instance fields are set during construction, before onCreate, so the binder exists when
	 * onCreate calls checkPkg, even though it is declared last.
	 */
	private final DownBinder binder = new DownBinder(this);	
}
