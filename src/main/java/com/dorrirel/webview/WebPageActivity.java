/*
 * Shows a web page in a WebView and lets the page's scripts call back into this activity through a
 * bridge object registered as HFBJsBridge. onCreate configures the WebView, wires the toolbar
 * buttons, and loads the URL from the launching Intent's extras with GET or POST. Bridge methods
 * build small JSON strings about the login state, the user or the app. They return them by posting
 * a "javascript:callback('json')" load to the handler created in onCreate, so the WebView is only
 * touched on the thread that owns that handler. The login flows open the login screen with request
 * code 220 and keep the JS callback in loginCallBack or registerCallBack until onActivityResult
 * reports the new state.
 */
package com.dorrirel.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrirel.base.BaseActivity;
import com.dorrirel.version.Config;
import com.garvinex.lib.hfb.HfbApplication;
import com.garvinex.lib.hfb.MainActivity;
import com.garvinex.lib.hfb.R;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

import org.apache.http.util.EncodingUtils;

public class WebPageActivity extends BaseActivity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK is handled, so a cancelled login leaves any stored callback in place for
		// a later result.
		if(resultCode == Activity.RESULT_OK){
			Log.e("onActivityResult_requestCode", ""+requestCode);
			if (requestCode == 220) {
				// loginCallBack is checked first and wins when both are set; backTo -1 means the
				// page stays open after the callback runs.
				if(loginCallBack != null){
					jS2RegisterData(loginCallBack, -1);
					loginCallBack = null;
				}else if(registerCallBack != null){
					// registerBackTo comes from register(); a value of 2 closes the page once the
					// callback has been called.
					jS2RegisterData(registerCallBack, registerBackTo);
					loginCallBack = null;
				}
			} 
		}
	}
	
	private HfbApplication hfbApplication;
	private ImageView   goBack;
	private ImageView   goForward;
	private String      url;	
	private String      title;
	/**
	 * Only a case-insensitive "POST" switches to postUrl; any other value loads with GET.
	 */
	private String      Type = "GET";
	/**
	 * For GET this is appended as a query string, and for POST it is sent as the request body.
	 */
	private String params = "";
	
	/**
	 * Set by checklogin modes 1 and 2 and cleared once onActivityResult has delivered it.
	 */
	private String loginCallBack; //js 回调
	
	WebView webView;
	TextView title_view;
	ProgressBar pBar;
	/**
	 * Created in onCreate, so every bridge method that posts to it needs onCreate to have run
	 * first.
	 */
	Handler handler;
	
	/**
	 * Shared listener that setHeadButton uses to restore plain finish-on-click on the back button
	 * after a page-supplied event replaced it.
	 */
	final View.OnClickListener onBackClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                WebPageActivity.this.finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    
	
	
	/**
	 * 当前登录状态的数据（JSON）
	 */
	final String getAuthcodeJson(){
		// The status field is always the string "1", while loginstatus is a number. Name fields go
		// through jsonInJs so the whole result can sit inside a single-quoted JavaScript literal
		// in a "javascript:" URL.
		StringBuffer json = new StringBuffer("{");
		
		json.append("\"status\":\"1\","); //操作是否成功
		
		if(HfbApplication.getInstance().isLogin()){
			LoginResponseBean loginBean = HfbApplication.getInstance().getLoginResponseBean();
			
			json.append("\"loginstatus\":1,");	  //是否登录 0 未登录 1已经登录
			json.append("\"message\":\"用户已经登录\",");	  //错误消息
			json.append("\"nickname\":\""+jsonInJs(loginBean.getNickname())+"\","); //昵称
			json.append("\"name\":\""+jsonInJs(loginBean.getUsername())+"\",");
			json.append("\"casid\":\""+loginBean.getUserid()+"\",");
			json.append("\"authcode\":\""+new JsAuthCodeAction().getSingCodeActionByWeizhu(loginBean.getUserid()+"")+"\""); //秘文
		}else{
			json.append("\"loginstatus\":0,");
			json.append("\"message\":\"用户未登录\"");
		}
		
		json.append("}");
		
		return json.toString();
	}
	
	/**
	 * 转义JSON字符串值，结果放在单引号JS字符串中使用
	 */
	private static String jsonInJs(String s){
		// String.valueOf turns a null field into the text "null", so this never throws on null
		// input.
		String v = String.valueOf(s);
		StringBuilder b = new StringBuilder();
		for(int i = 0; i < v.length(); i++){
			char c = v.charAt(i);
			// Each output has two layers: a JS literal layer and a JSON layer. For example, a"b
			// becomes a\\\"b, the JS literal decodes it to a\"b, and JSON parsing gives back a"b.
			if(c == '\\'){
				b.append("\\\\\\\\");
			}else if(c == '"'){
				b.append("\\\\\\\"");
			}else if(c == '\''){
				// Only the JS layer needs this: O'Hara becomes O\'Hara, which the literal decodes
				// to O'Hara inside the JSON.
				b.append("\\'");
			}else if(c < 0x20 || c == '\u2028' || c == '\u2029'){
				b.append(String.format("\\\\u%04x", (int) c));
			}else{
				b.append(c);
			}
		}
		return b.toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wappage);

		handler = new Handler();
		
		webView = (WebView) this.findViewById(R.id.wv1);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);//启用地理定位
		//设置可以支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		
		webView.getSettings().setDatabaseEnabled(true);
		// Storage path built from the package name; the geolocation database below uses a separate
		// app-private directory.
		final String dir = "/data/data/" + getPackageName() + "/databases";
		webView.getSettings().setDatabasePath(dir);
		
		webView.getSettings().setDomStorageEnabled(true);
		// Pages are always fetched from the network, not from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		
		webView.setInitialScale(100);
		
		// Posted to the handler, so the status bar is hidden only after onCreate returns.
		this.setBottomDisplay(0);
		
		
		//启用数据库
		String dir_db = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
				
		//启用地理定位
		webView.getSettings().setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webView.getSettings().setGeolocationDatabasePath(dir_db);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		String userAgent = webView.getSettings().getUserAgentString();  
		// Appends " hfb/" plus the app version so loaded pages can detect they run inside this
		// client.
		webView.getSettings().setUserAgentString(userAgent + " hfb/"+Config.VERSION);
		
		// js 调用android程序
		JSInterface   iface = new JSInterface(WebPageActivity.this);
		// Registered before any load, so the first page can already call the bridge.
		webView.addJavascriptInterface(iface, "HFBJsBridge");
		
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		goBack = (ImageView) this.findViewById(R.id.goBackButton);
		goForward = (ImageView) this.findViewById(R.id.goForwardButton);
		// getExtras() is used directly and param_wap_url is read without a check, so the launching
		// Intent must carry extras with that key.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("param_wap_url");
		if(bundle.containsKey("title")){
			title = this.getIntent().getStringExtra("title"); 
		}else{
			title = "赚话费";
		}
		
		if(bundle.containsKey("Method")){
			Type=this.getIntent().getStringExtra("Method"); 
		}else{
			Type = "GET";
		}
		
		if(bundle.containsKey("params")){
			params = this.getIntent().getStringExtra("params");
		}
		
		pBar = (ProgressBar) findViewById(R.id.progressBar);
		title_view =  (TextView) findViewById(R.id.title_view);
		title_view.setText(title);
		
		/**
		 * 该代码的意思是，当你的程序中的Web页面要打开网站中的其他页面时，
		 * 由你的程序类响应，而不是活动系统的Web浏览器响应。
		 */
		webView.setWebViewClient(new WebViewClient(){
			//设置不用系统浏览器打开，直接显示在当前Webview
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				// Every navigation, whatever its scheme, is loaded in this same WebView; returning
				// true tells the WebView the load was handled here.
				view.loadUrl(url); //打开页面
				return true;
			} 
		});
		
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {				
				pBar.setProgress(newProgress);
				if(newProgress == 100){
					pBar.setVisibility(View.GONE); 
					
				}else{
					// The bar is hidden at 100, so it is shown again when the next load starts
					// reporting progress.
					if(pBar.getVisibility() == View.GONE){
						pBar.setVisibility(View.VISIBLE);
					}
				}
			   super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if(null!=title_view){
					// Once the page supplies its own title, it replaces the title extra or the
					// default text.
					title_view.setText(title);
				}
				super.onReceivedTitle(view, title);
			}
		});
		
		//需要从网页下载
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				//页面打开另外一个新浏览器
				Intent intent=new Intent();     
				// Prefers this specific browser component for downloads.
				ComponentName cmp=new ComponentName("com.android.browser",
					"com.android.browser.BrowserActivity");  
				intent.setAction(android.content.Intent.ACTION_VIEW);      
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				intent.setComponent(cmp);    
				// If that component cannot be resolved, the explicit target is dropped so any
				// ACTION_VIEW handler for the URL can take it.
				if(intent.resolveActivity(getPackageManager()) == null){
					intent.setComponent(null);
				}
				startActivity(intent);

			}
		});
		
		goBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()){
					webView.goBack();
				}
			}
		});

		
		goForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoForward()){
					webView.goForward();
				}				
			}
		});

		
		this.findViewById(R.id.goHomeButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the back arrow, this does not check canGoBack before going back one step
				// and reloading.
				webView.goBack();
				webView.reload();
			}
		});
		
		this.findViewById(R.id.flush_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//刷新
				webView.reload();
			}
		});
		// Null-checked compare; for example, Method "post" takes the POST branch.
		if(null!=Type&&Type.equalsIgnoreCase("POST")){
			postUrl(url,params);
		}else{
			if(params!=null&&!"".equals(params)){
				// Example: url "page" with params "a=1" loads "page?a=1". The separator is always
				// "?", whatever the url already contains.
				webView.loadUrl(url+"?"+params);
			}else{
				webView.loadUrl(url);
			}
		}
		
	}
	public void postUrl(String postUrl, final String data){
		// The body bytes come from EncodingUtils.getBytes using the charset name given; WebView
		// sends them as the POST body.
		webView.postUrl(postUrl, EncodingUtils.getBytes( data, "base64"));
	}
	
	/**
	 * 二级页面的标题 
	 * @param title
	 */
	public void setHeadSecondTitle(final String title){
		// Posted so that calls from the bridge update views on the handler's thread.
		handler.post(new Runnable(){
			@Override
			public void run() {
				final TextView second_title = (TextView) findViewById(R.id.sub_title_view);
				
				// A null or empty title hides the subtitle instead of showing blank text.
				if(title != null && !"".equals(title)){
					second_title.setVisibility(View.VISIBLE);
					second_title.setText(title+"");
				}else{
					second_title.setText("");
					second_title.setVisibility(View.GONE);
				}
			}
		});
	};
	
	final void hideProgressBar() {
		pBar.setVisibility(View.GONE);
	}
	
	/**
	 * Written by register and read in onActivityResult when no loginCallBack is pending.
	 */
	public int registerBackTo=-1;
	public String registerCallBack=null;
	
	/**
	 * Stores the callback and backTo value, then opens login with request code 220; the reply
	 * comes from onActivityResult.
	 */
	public void register(int backTo,String callBack){
		registerBackTo = backTo;
		registerCallBack = callBack;
		handler.post(new Runnable(){
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("loadType", "SitesWapPageActivity");
				MainActivity.launchLoginForResult(WebPageActivity.this, 220, bundle);
			}
		});
	}
	
	public void exit(){
		handler.post(new Runnable(){
			@Override
			public void run() {
				WebPageActivity.this.finish();
			}
		});
	}
	
	/**
	 * Mode 0 reports the state immediately, mode 1 opens login only when logged out, and mode 2
	 * always opens login; other values do nothing.
	 */
	public void checklogin(int model,String callBack){
		if(model==0){//直接登录信息
			if(callBack!=null){
				final String callBack_ = callBack;
				// The JSON is built now, on the calling thread, but delivered later on the
				// handler.
				final String json_ = getAuthcodeJson();
				handler.post(new Runnable(){
					@Override
					public void run() {
						if(webView!=null){
							webView.loadUrl("javascript:"+callBack_+"('"+json_+"')");	
						}
					}
				});
			}
		}else if(model==1){//检测登录 ，若未登录打开登录页，登录成功回调
			if(!HfbApplication.getInstance().isLogin()){
				// Storing a null callBack here lets onActivityResult fall through to
				// registerCallBack.
				this.loginCallBack = callBack;
				handler.post(new Runnable(){
					@Override
					public void run() {
						Bundle bundle = new Bundle();
						bundle.putString("loadType", "SitesWapPageActivity");
						MainActivity.launchLoginForResult(WebPageActivity.this, 220, bundle);
					}
				});
			}else{
				if(callBack!=null){
					final String callBack_ = callBack;
					final String json_ = getAuthcodeJson();
					handler.post(new Runnable(){
						@Override
						public void run() {
							if(webView!=null){
								webView.loadUrl("javascript:"+callBack_+"('"+json_+"')");	
							}
						}
					});
				}
			}
		}else if(model==2){//打开登录页后回调
			this.loginCallBack = callBack;
			handler.post(new Runnable(){
				@Override
				public void run() {
					Bundle bundle = new Bundle();
					bundle.putString("loadType", "SitesWapPageActivity");
					MainActivity.launchLoginForResult(WebPageActivity.this, 220, bundle);
				}
			});
		}
	}
	/**
	 * Works like checklogin mode 0 but has no null check, so a null callback produces
	 * "javascript:null(...)".
	 */
	public void getJsAuthcode(String callBack){
		
		final String callBack_ = callBack;
		final String json_ = getAuthcodeJson();
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(webView!=null){
					webView.loadUrl("javascript:"+callBack_+"('"+json_+"')");	
				}
			}
		});
	}
	
	
	/**
	 * 向JS发送注册后的数据
	 * @param callBack 回调函数
	 * @param backTo 注册完成之后是否返回，
	 * 					0、1.只调用回调函数
	 * 					2.回调函数的同时，关闭该页面
	 */
	
	public void jS2RegisterData(final String callBack , final int backTo){
		// Returns quietly when there is no WebView or the callback name is blank.
		if(webView != null){
			if(callBack == null ||"".equals(callBack.trim())){
				return ;
			}
			// The JSON is built on a worker thread and only the WebView load and finish run on the
			// handler.
			new Thread() {
				@Override
				public void run() {
					final String authCodeJson = getAuthcodeJson();
					handler.post(new Runnable(){
						@Override
						public void run() {
							webView.loadUrl("javascript:"+callBack+"('"+authCodeJson+"')");
							
							// Only 2 closes the page; the -1 used by the login path keeps it open.
							if(backTo == 2){
								finish();
							}
						}
					});
				}
			}.start();
		}
	}
	/**
	 * 获取用户信息
	 */
	public void geUserInfo(final String callBack){
		// The JSON is built inside the Runnable, so it reflects the login state when it runs. Here
		// status is a number, unlike the string "1" in getAuthcodeJson.
		handler.post(new Runnable(){
			
			@Override
			public void run() {
				StringBuffer json = new StringBuffer("{");
				if(HfbApplication.getInstance().isLogin()){
					LoginResponseBean loginBean = HfbApplication.getInstance().getLoginResponseBean();
					
					
					json.append("\"status\":1,");
					json.append("\"message\":\"用户已经登录\",");	
					json.append("\"nickname\":\""+jsonInJs(loginBean.getNickname())+"\",");
					json.append("\"name\":\""+jsonInJs(loginBean.getUsername())+"\",");
					json.append("\"gender\":\""+loginBean.getSex()+"\",");
					
					json.append("\"casid\":\""+loginBean.getUserid()+"\"");
					
				}else{
					json.append("\"status\":0,");
					json.append("\"message\":\"用户未登录\"");
				}
				json.append("}");
				
				webView.loadUrl("javascript:"+callBack+"('"+json.toString()+"')");
			}
		});
	}
	
	public void logout(final int backTo,final String callBack){
		// The login flag is cleared before replying, and the reply is a fixed success JSON.
		HfbApplication.getInstance().setLogin(false);
		
		StringBuffer json = new StringBuffer("{");
		json.append("\"status\":\"1\",");
			json.append("\"logoutstatus\":1,");	
			json.append("\"message\":\"用户注销成功\"");	
		json.append("}");
		
		final StringBuffer userinfos_ = json;
		
		handler.post(new Runnable(){
			
			public void run() {
				webView.loadUrl("javascript:"+callBack+"('"+userinfos_.toString()+"')");
				Toast.makeText(WebPageActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
				// 0 keeps the page, 1 and 2 both close it, and any other value keeps it.
				if(backTo == 0){
					
				}else if(backTo == 1){
					finish();
				}else if(backTo == 2){
					finish();
				}
			}
		});
	}
	
	
	/**
	 * 获取用户手机号
	 */
	public void geUserMobileNo(final String callback){
		handler.post(new Runnable(){
			@Override
			public void run() {
				StringBuffer json = new StringBuffer("{");
				if(HfbApplication.getInstance().isLogin()){
					LoginResponseBean loginBean = HfbApplication.getInstance().getLoginResponseBean();
					
					String mobileno = loginBean.getTel();//电话
					// A number of two characters or fewer after trimming counts as missing; status
					// stays 1, but mobileno is empty.
					if(mobileno != null && mobileno.trim().length()> 2){
						json.append("\"status\":1,");
						json.append("\"message\":\"获取用户电话信息成功\",");	
						json.append("\"mobileno\":\""+mobileno+"\",");
						json.append("\"name\":\""+jsonInJs(loginBean.getUsername())+"\",");
						json.append("\"nickname\":\""+jsonInJs(loginBean.getNickname())+"\"");
					}else{
						json.append("\"status\":1,");
						json.append("\"message\":\"用户暂无手机号码\",");	
						json.append("\"mobileno\":\"\"");
					}
				}else{
					json.append("\"status\":0,");
					json.append("\"message\":\"用户未登录\"");
				}
				json.append("}");
				
				webView.loadUrl("javascript:"+callback+"('"+json.toString()+"')");
			}
		});
	}
	
	/**
	 * 设置标题栏按钮的文字、显示状态和点击事件
	 */
	public void setHeadButton(final int type , final String name ,final String event, final int display){
		handler.post(new Runnable(){
			@Override
			public void run() {
				
				// Type 1 is the back button and type 2 is the share button; other types are
				// ignored.
				if(type == 1){ //1.返回按钮 2.分享
					View back = findViewById(R.id.btn_back);
					if(name != null && !"".equals(name.trim())){
						TextView back_title = (TextView) back.findViewById(R.id.back_title);
						back_title.setText(name);
					}
					
					// Display 0 hides the button but leaves it clickable, 1 shows it, and 2 only
					// disables clicks without changing visibility.
					if(display == 0){
						back.setVisibility(View.INVISIBLE);
						back.setClickable(true);
					}else if(display == 1){
						back.setVisibility(View.VISIBLE);
						back.setClickable(true);
					}else if(display == 2){
						back.setClickable(false);
					}
					
					// A non-blank event names a page function called with no arguments on click; a
					// blank one restores the finish listener.
					if(event != null && !"".equals(event.trim())){
						back.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								webView.loadUrl("javascript:"+event+"()");
							}
						});
					}else{
						findViewById(R.id.btn_back).setOnClickListener(onBackClickListener);
					}
				
				}else if(type == 2){
					View share = findViewById(R.id.share);
					if(name != null && !"".equals(name.trim())){
						TextView share_title = (TextView) share.findViewById(R.id.share_title);
						share_title.setText(name);
					}
					
					if(display == 0){
						share.setVisibility(View.INVISIBLE);
						share.setClickable(true);
						
						
						// Hiding share brings the back button back with its default finish
						// behaviour.
						findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
						findViewById(R.id.btn_back).setOnClickListener(onBackClickListener);
						
					}else if(display == 1){
						share.setVisibility(View.VISIBLE);
						share.setClickable(true);
					}else if(display == 2){
						share.setClickable(false);
						
						findViewById(R.id.btn_back).setOnClickListener(onBackClickListener);
					}
					
					if(event != null && !"".equals(event.trim())){
						share.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								webView.loadUrl("javascript:"+event+"()");
							}
						});
					}else{
						// A blank event here resets the back button's listener and leaves the
						// share listener as it was.
						findViewById(R.id.btn_back).setOnClickListener(onBackClickListener);
					}
				}
			}
		});
	}
	
	/**
	 * Html5 向客户端发送是否底部工具条显示
	 * @param visible 1显示 其他 隐藏
	 */
	public void setBottomDisplay(final int visible){
		handler.post(new Runnable(){
			@Override
			public void run() {
				// Only 1 shows the bar; anything else hides it, including the 0 sent from
				// onCreate.
				if(visible == 1){
					findViewById(R.id.statusbar).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.statusbar).setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 获取APP的基本信息
	 */
	public void getAppInfo(final String callBack){
		
		// Built on the calling thread; only the WebView load is posted.
		final StringBuffer json = new StringBuffer("{");
		
		json.append("\"status\":\"1\","); 
		json.append("\"message\":\"应用的基本信息\","); 
		json.append("\"appversion\":\""+Config.VERSION+"\","); //当前的版本号

		
		// Joins the device model, SDK string and release with a full-width comma.
		String iostype  = android.os.Build.MODEL + "，" + android.os.Build.VERSION.SDK + "，" + android.os.Build.VERSION.RELEASE;
		json.append("\"iostype\":\""+iostype+"\""); 
		
		json.append("}");
		
		handler.post(new Runnable(){
			@Override
			public void run() {
				webView.loadUrl("javascript:"+callBack+"('"+json.toString()+"')");
			}
		});
		
	}
	
}
