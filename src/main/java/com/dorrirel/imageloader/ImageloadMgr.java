/*
 * Loads bitmaps into ImageViews, or hands them to a listener, through a single shared instance. On
 * the calling thread it looks up an in-memory LRU cache; a miss becomes an ImageRef pushed on a
 * stack. A background HandlerThread then takes one request at a time: it decodes a local file,
 * reads the disk cache, or downloads and decodes, and stores the result in both caches. A
 * main-thread handler matches each reply to the oldest sent request, shows it only if the view's
 * tag still equals the url, and then sends the next request. The idle flag, the request queue and
 * isFromNet are shared between the two handlers.
 */
package com.dorrirel.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 负责图片的加载,将图片显示在ImageView上.
 * 先从内存缓存和磁盘缓存中读取图片,如果没有想要的数据,那么先显示默认的图片,然后异步下载图片,
 * 将位图存入缓存中,下次就不需要从网络下载.
 * 一定要在UI线程中通过from()获取单例.
 */
public class ImageloadMgr {
	/**
	 * Message codes: MSG_REQUEST goes from sendRequest to the loader thread, MSG_REPLY carries the
	 * result back to mImageManagerHandler, and MSG_STOP makes the loader thread quit its looper.
	 */
	private final static int MSG_REQUEST = 0x01;
	private final static int MSG_REPLY = 0x02;
	private final static int MSG_STOP = 0x03;
	// 磁盘缓存子目录
	private static final String DISK_CACHE_SUBDIR = "flowcircle/icache";
	/**
	 * The one shared instance, created lazily by from() through create().
	 */
	private static ImageloadMgr imageManager = null;
    public  DiskICache mDiskCache; // 存储缓存
    private Context mContext;
	public LruCache<String,Bitmap> mMemoryCache; // 内存缓存
	/**
	 * A stack, so the most recently queued request is the next one sendRequest pops and sends.
	 */
	private Stack mImageQueue = new Stack(); // 加载队列
	/**
	 * Refs already handed to the loader, in send order; since only one request is outstanding at a
	 * time, the head is the ref the next MSG_REPLY belongs to.
	 */
	Queue mRequestQueue = new LinkedList(); // 已经发给Loader的请求队列
	Handler mImageLoaderHandler; // 发送请求到具体的ImageLoader
	/**
	 * sendRequest sends only while this is true; it becomes false on each send and true again
	 * after each reply.
	 */
	boolean mImageLoaderIdle = true;
	private HttpClient httpClient;//http连接池
	/**
	 * Set on the loader thread when a bitmap was downloaded or thumbnailed from a local file, and
	 * read on the main thread to choose the cross-fade; it is reset to false after a reply is
	 * shown.
	 */
	boolean isFromNet=true;

	/**
	 * 同步,检测是否已经存在 imageManager 若存在直接引用,不存在这生成新的对象
	 * 
	 * @param context
	 * @return
	 */
	private synchronized static ImageloadMgr create(Context context) {
		if (imageManager == null) {
			imageManager = new ImageloadMgr(context);
		}
		// Also covers an instance whose context field was cleared, storing the application context
		// so no Activity is held.
		if (imageManager.mContext == null) {
			imageManager.mContext = context.getApplicationContext();
		}
		return imageManager;
	}
	
	private ImageloadMgr(Context paramContext) {
		mContext = paramContext.getApplicationContext();
		//get the image memory cache param
		int memClass=((ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The memory class is capped at 32 MB and the cache gets a sixth of it, e.g. 32 gives
		// 33554432/6 = 5592405 bytes and 24 gives 4194304.
		memClass=memClass>32?32:memClass;
		final int maxMem=1024*1024*memClass;
		int maxSize=maxMem/6;
		mMemoryCache = new LruCache<String,Bitmap>(maxSize){
 
			@Override
			protected int sizeOf(String key, Bitmap value) {
		
				// Size is counted in bytes so it matches maxSize; e.g. a 100x100 ARGB_8888 bitmap
				// has 400 row bytes, so it counts 40000.
				return value.getRowBytes()*value.getHeight();
			}	
		};	
		// The disk cache is opened under the subdirectory above; later code checks it for null
		// before use.
		mDiskCache=DiskICache.openCache(DiskICache.getDiskCacheDir(DISK_CACHE_SUBDIR));
	}
    
    /**
     * Builds the pooled HTTP client used by loadByteArrayFromNetwork; it is created lazily on the
     * loader thread and dropped by shutdownHttpClient.
     */
    private HttpClient createHttpClient(){
    	//创建及初始化HttpParams以用来设置参数
    	HttpParams myParams=new BasicHttpParams();
    	HttpProtocolParams.setVersion(myParams, HttpVersion.HTTP_1_1);
    	HttpProtocolParams.setContentCharset(myParams, HTTP.ISO_8859_1);
        HttpProtocolParams.setUseExpectContinue(myParams, true);
    	//设置连接超时和socket超时，以及socket缓存大小
    	HttpConnectionParams.setConnectionTimeout(myParams, 5*1000);
    	HttpConnectionParams.setSoTimeout(myParams, 5*1000);
    	HttpConnectionParams.setSocketBufferSize(myParams, 8*1024);
    	SchemeRegistry schemeRegistry = new SchemeRegistry();
       	schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));	
       	schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443)); // 支持https
    	// A thread-safe connection manager lets the single client be reused for every download.
    	ThreadSafeClientConnManager manager=new ThreadSafeClientConnManager(myParams, schemeRegistry);
    	//创建一个HttpClient实例
    	return new DefaultHttpClient(manager, myParams);
    }

	public static ImageloadMgr from(Context context) {
		// The main handler below binds to the looper of the thread that builds the instance, so
		// creation is only allowed on the UI thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (imageManager == null) {
			create(context);
		}
		return imageManager;
	}

	/**
	 * Any exception from execute or reading the entity, including a missing entity, yields null; a
	 * body is returned whatever the HTTP status.
	 */
	final byte[] loadByteArrayFromNetwork(String url) {
		try {
			HttpGet mHttpGet = new HttpGet(url);
			if (httpClient == null) {
				httpClient = createHttpClient();
			}
			HttpEntity localHttpEntity = httpClient.execute(mHttpGet)
					.getEntity();
			return EntityUtils.toByteArray(localHttpEntity);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 发送请求到ImageLoader
	 */
	final void sendRequest() {
		// 启动代理异步加载线程
		if (mImageLoaderHandler == null) {
			// The loader thread and its handler are started on the first send and reused for every
			// later request.
			HandlerThread imgLoaderThread = new HandlerThread("image_loader");
			imgLoaderThread.start();
			mImageLoaderHandler = new ImageLoaderHandler(
					imgLoaderThread.getLooper());
		}
		// 按先进后出的顺序加载图片
		if (mImageQueue != null && mImageLoaderIdle && mImageQueue.size() > 0) {
			// Pops the newest request; older ones wait until each reply makes the loader idle
			// again.
			ImageRef ref = (ImageRef) mImageQueue.pop();
			Message msg = mImageLoaderHandler.obtainMessage(MSG_REQUEST, ref);
			mImageLoaderHandler.sendMessage(msg);
			// 将Loader设置为忙状态,等收到回复后再发送下一个请求
			mImageLoaderIdle = false;
			mRequestQueue.add(ref); // 加入到Loader队列中
		}
	}
	
	/**
	 * set image bitmap to imageview and notify the callback interface.
	 * @param ref
	 * @param bitmap
	 */
	final void setImageBitmap(ImageRef ref,Bitmap bitmap,int defRes,boolean isFromNet){
		// A null bitmap only reports onError with the ref's view and position; the view keeps
		// whatever it showed.
		if(bitmap==null){
			if(ref.imageLoadListener!=null){
				ref.imageLoadListener.onError(ref.imageView, ref.position);
				}
			} else{
				// For a network result with a default resource, cross-fades from that resource to
				// the bitmap over 250 ms; cache hits pass false and set the bitmap directly.
				if(isFromNet&&defRes>0){
					Drawable[] array=new Drawable[2];
					array[0]=mContext.getResources().getDrawable(defRes);
					array[1]=new BitmapDrawable(bitmap);
					TransitionDrawable drawable=new TransitionDrawable(array);
					drawable.setCrossFadeEnabled(true);
					ref.imageView.setImageDrawable(drawable);
					drawable.startTransition(250);
				}else{
					ref.imageView.setImageBitmap(bitmap);
				}		         
				if(ref.imageLoadListener!=null){
					ref.imageLoadListener.onSuccess(bitmap,ref);
					}
			}
	}

	/**
	 * 关闭HttpClient
	 */
    private void shutdownHttpClient(){
    	if(httpClient!=null&&httpClient.getConnectionManager()!=null){
    		httpClient.getConnectionManager().shutdown();
    		httpClient=null;
    	  }
	}
    
	/**
	 * Created with the no-argument constructor, so it runs on the UI thread's looper, which from()
	 * enforces.
	 */
	Handler mImageManagerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg!=null){
			  switch (msg.what) {
				case MSG_REPLY:
				if (mRequestQueue != null) {
					// 得到callback,移除callback
					ImageRef ref = (ImageRef) mRequestQueue.remove();
					if(ref!=null){
						// A null reply from a failed load also lands here and becomes onError.
						if (!(msg.obj instanceof Bitmap)) {
							if(ref.imageLoadListener!=null){
								ref.imageLoadListener.onError(ref.imageView, ref.position);
							}
							break;
						}
						
						Bitmap image = (Bitmap) msg.obj;
						// Refs from downLoadImage have no view, so the bitmap goes only to the
						// listener.
						if(ref.withoutImageView){
							if(ref.imageLoadListener!=null){
								ref.imageLoadListener.onSuccess(image, ref);
							}
							break;
						}
                        //set the image bitmap;
						//防止 imageView的重用
    				if(ref.imageView!=null&&ref.imageView.getTag()!=null&&ref.url!=null){
    				 if(ref.imageView.getTag() instanceof String && ref.url.equals((String)ref.imageView.getTag())){
   					   if(image==null){  					
   						if(ref.imageLoadListener!=null){
	   						ref.imageLoadListener.onError(ref.imageView, ref.position);
   						   }
   					    }else{
   					    //图像不为空则将图像显示到相应的ImageView
   					    setImageBitmap(ref, image,ref.resId,isFromNet);
   					    }
   					    // The flag is cleared once a matching reply is handled, so the next reply
   					    // cross-fades only if the loader sets it again.
   					    isFromNet=false;
    				 }else{
    					if(ref.imageLoadListener!=null){
    						ref.imageLoadListener.onError(ref.imageView, ref.position);
    					}
    				 }
    				
    				}else{
    					if(ref.imageLoadListener!=null){
    						ref.imageLoadListener.onError(ref.imageView, ref.position);
    					}
    				}// end of if of 防止 imageView的重用
				  }// end of if of ref null			
				}// /end of if of mRequestQueue not null
				case MSG_STOP:
					
					break;

				default:
					break;
				}

			}
			// After any message the loader counts as idle and the next stacked request, if any, is
			// sent.
			mImageLoaderIdle = true;
			if (mImageLoaderHandler != null) {
				sendRequest();
			}
		}
	};
	
	/**
	 * Clears pending requests, empties the memory cache, flushes the disk cache and closes HTTP
	 * connections; the loader thread itself keeps running.
	 */
	public void destoryLoader(){
		stop();
		mImageQueue.clear();
		mMemoryCache.evictAll();
		if(mDiskCache!=null){
		  mDiskCache.flush();	
		}
		shutdownHttpClient();
	}
	
	/**
	 *显示图片到ImageView中
	 *@param resId drawable 资源id，如果为0，则不使用资源id
	 *@param url 图片的地址(如果地址为空，则将该ImageView显示为默认图片)
	 * @param imageView
	 */
	public void displayImage(ImageView imageView,String url,int resId){
		// Delegates with position 0 and no listener, so the memory-cache key is the bare url.
		displayImage(imageView, url, resId,Integer.valueOf(0),null);
	}
	/**
	 * Caches under url+width+height, e.g. url "a.png" with 80x60 gives key "a.png8060", and the
	 * loader thumbnails to that size when both are non-zero.
	 */
	public void displayImage(ImageView imageView,String url,int resId,int width,int height){		
		if(imageView==null){
			return ;
		}
		//是否设置默认的drawable resource id
	  if(resId>0){
		imageView.setImageResource(resId);  
	   }
		// The tag is set even for an empty url, so a recycled view drops its old url and a late
		// reply for it is rejected.
		imageView.setTag(url); // 防止ImageView错位显示
		
		if(url==null||url.equals("")){
			return ;
		}
		// 从cache中读取
		Bitmap bitmap = mMemoryCache.get(url+width+height);
		if (bitmap != null) { // 有图像则直接显示
			// A cache hit is shown at once with isFromNet false, so no cross-fade.
			ImageRef ref=new ImageRef(imageView, url, resId, 0, null, mDiskCache);
			setImageBitmap(ref, bitmap, resId, false);
			
		} else {
			ImageRef tagRef = new ImageRef(imageView, url , resId, width, height,mDiskCache);
			queueImage(tagRef);
		}
	}
	/**
	 * 显示图片到ImageView中的另外一个API 可以加入图片加载的回调，回调中带有位置信息
	 * @param imageView
	 * @param url
	 * @param resId
	 * @param position
	 * @param imageloader
	 */
	public void displayImage(ImageView imageView,String url,int resId,Integer position,OnImageLoadListener imageloader){	  
		if(imageView==null){
			if(imageloader!=null)
				imageloader.onError(null, position);
			return ;
		}	
		//是否设置默认的drawable resource id
	  if(resId>0){
		imageView.setImageResource(resId);  
	   }
		imageView.setTag(url); // 防止ImageView错位显示	
		// TextUtils.isEmpty covers both null and "", and the listener learns of it through
		// onError.
		if(TextUtils.isEmpty(url)){
			if(imageloader!=null)
				imageloader.onError(imageView, position);
			return ;
		}
		// 从cache中读取
		Bitmap bitmap = mMemoryCache.get(url);		
		if (bitmap != null) { // 有图像则直接显示
			ImageRef ref=new ImageRef(imageView, url, resId, position, imageloader,mDiskCache);
			setImageBitmap(ref, bitmap, resId, false);
		} else {   
			ImageRef tagRef = new ImageRef(imageView, url, resId, position, imageloader,mDiskCache);
			queueImage(tagRef);
		}
	}

	/**
	 *显示图片到ImageView中
	 *@param resId drawable 资源id，如果为0，则不使用资源id
	 *@param url 图片的地址(如果地址为空，则将该ImageView显示为默认图片)
	 * @param imageView
	 */
	public void displaySmallImage(ImageView imageView,String url,int resId){
		displaySmallImage(imageView, url, resId,Integer.valueOf(0),null);
	}
	public void displaySmallImage(ImageView imageView,String url,int resId,Integer position,OnImageLoadListener imageloader){	  
		if(imageView==null){
			if(imageloader!=null)
				imageloader.onError(null, position);
			return ;
		}	
		//是否设置默认的drawable resource id
	  if(resId>0){
		imageView.setImageResource(resId);  
	   }
	  // For urls with this one server prefix, the view's measured size is appended as query
	  // parameters; before layout the measured size is 0.
	  if(!TextUtils.isEmpty(url)&&url.startsWith("http://files.example/fileserver/diskaccess.do")){
		  //为http的网络加入参数
		  url+="&width="+imageView.getMeasuredWidth()+"&height="+imageView.getMeasuredHeight()+"&c=0";
	  }
	
		// The tag holds the extended url, the same string the loader request and the reply check
		// use.
		imageView.setTag(url); // 防止ImageView错位显示	
		if(TextUtils.isEmpty(url)){
			if(imageloader!=null)
				imageloader.onError(imageView, position);
			return ;
		}
		
		// 从cache中读取
		Bitmap bitmap = mMemoryCache.get(url);		
		if (bitmap != null) { // 有图像则直接显示
			ImageRef ref=new ImageRef(imageView, url, resId, position, imageloader,mDiskCache);
			setImageBitmap(ref, bitmap, resId, false);
		} else {   
			ImageRef tagRef = new ImageRef(imageView, url, resId, position, imageloader,mDiskCache);
			queueImage(tagRef);
		}
	}

	/**
	 * 下载图片，不绑定ImageView，通过回调返回结果
	 * @param url
	 * @param resourceId
	 * @param position
	 */

	public void downLoadImage(String url,int resourceId,int position,OnImageLoadListener imageloadListener){
       // An empty url reports onError with a null view and position -1 instead of the given
       // position.
       if(TextUtils.isEmpty(url)){
    	if(imageloadListener!=null)
      	 imageloadListener.onError(null, -1);
       }else{     	  Bitmap bitmap=(Bitmap) mMemoryCache.get(url);
          if(bitmap!=null){
        	  if(imageloadListener!=null){
        	   // On a cache hit the listener is called synchronously on the caller's thread.
        	   imageloadListener.onSuccess(bitmap,new ImageRef(null, url, resourceId, position, imageloadListener, mDiskCache,true));
        	  }
          }else{
        	  queueImageWithoutImageView(new ImageRef(null, url, resourceId, position,imageloadListener, mDiskCache,true));  
          }   
       }
	}


	/**
	 * 加入一个task到加载队列，先移除队列中同一ImageView的旧任务
	 * @param tagRef
	 */
	public void queueImage(ImageRef tagRef) {
		// 判断队列中是否是相关的Message
		for (Iterator iter = mImageQueue.iterator(); iter.hasNext();) {
			ImageRef ref = (ImageRef) iter.next();
			if (ref.imageView == tagRef.imageView) {
				iter.remove();
			}
		}
		// 加入任务队列中
		mImageQueue.push(tagRef);
		sendRequest();
	}
	/**
	 *加入一个task,不绑定ImageView
	 * @param tagRef
	 */
	public void queueImageWithoutImageView(ImageRef tagRef) {		
		// Refs here have no view, so there is nothing to deduplicate and each is pushed as is.
		mImageQueue.push(tagRef);
		sendRequest();
	}

	/**
	 * Thread Message Loop,负责从本地文件、磁盘缓存或网络加载图像数据
	 */
	class ImageLoaderHandler extends Handler {
		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Runs on the loader thread; each MSG_REQUEST produces one bitmap, or null, that is sent
		 * back as MSG_REPLY.
		 */
		public void handleMessage(Message msg) {
			if(msg!=null){
			 switch (msg.what) {
				case MSG_REQUEST:
					Bitmap rspBmp = null;
					if (msg.obj != null && msg.obj instanceof ImageRef) {
						ImageRef reqObj = (ImageRef) msg.obj;
						String url = reqObj.url;
						if(TextUtils.isEmpty(url)){
							break;
						}
						// Any url containing "dcim", in any case, is decoded as a local file path
						// instead of going to the caches or the network.
						if(url.toLowerCase().contains("dcim")){
							//来自本地图片
							Options opts=new Options();
							opts.inSampleSize=1;
							opts.inJustDecodeBounds=true;
							BitmapFactory.decodeFile(url, opts);
							int w=opts.outWidth;
							int h=opts.outHeight;
							// Sample size grows with pixel count: 4000x3000 gives 48000000/2000000
							// = 24, which BitmapFactory rounds down to 16; under 500000 pixels it
							// is 0, treated as 1.
							opts.inSampleSize=w*h*4/2000000;//采样率
							opts.inJustDecodeBounds=false;
							rspBmp=BitmapFactory.decodeFile(url, opts);
							   // With both target sizes set the bitmap is cropped and scaled to
							   // them, and OPTIONS_RECYCLE_INPUT recycles the full decode.
							   if(reqObj.width!=0&&reqObj.height!=0){
								  rspBmp=ThumbnailUtils.extractThumbnail(rspBmp, reqObj.width, reqObj.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);   
								 isFromNet=true;
							   }
							
						}
						else{
						//本地的磁盘缓存路径是根据imageloadMgr自动创建的
						if(mDiskCache!=null){
						    
							// Disk keys follow the same url+width+height scheme as the memory
							// cache.
							if(reqObj.width!=0&&reqObj.height!=0){
							   rspBmp=mDiskCache.get(url+reqObj.width+reqObj.height, reqObj.width,reqObj.height);
							}else{
							   rspBmp=mDiskCache.get(url);
							}
							
						}
						}
						//获取到了bitmap图片
						if(rspBmp!=null){
							//将数据放入到内存缓存中去
							if(reqObj.width!=0&&reqObj.height!=0){
								// Puts only when absent, so a bitmap already cached under this key
								// is not replaced.
								if(mMemoryCache.get(url+reqObj.width+reqObj.height)==null){
									mMemoryCache.put(url+reqObj.width+reqObj.height, rspBmp);
								}
							}else{
								//内存缓存中没有该数据，重新加入缓存	
							   if(mMemoryCache.get(url)==null){
								   mMemoryCache.put(url, rspBmp);
							   }
							}											
						}else{
							//如果缓存没有该图像数据，请求网络下载						
							try {
							byte[] returnedBytes = loadByteArrayFromNetwork(url);					
							if (returnedBytes != null) {
								//先解析Bitmap的size 信息
								Options opts=new Options();
								// RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded
								// size.
								opts.inPreferredConfig=Bitmap.Config.RGB_565;  
								opts.inPurgeable=true;
								opts.inInputShareable=true;
								opts.inSampleSize=1;
								opts.inJustDecodeBounds=true;
							   BitmapFactory.decodeByteArray(returnedBytes, 0, returnedBytes.length,opts);
							   int w=opts.outWidth;
							   int h=opts.outHeight;
							   // The test assumes 4 bytes per pixel: 640x480 gives 1228800, over
							   // 1200000, so it decodes at half size, 320x240; 600x500 gives
							   // exactly 1200000 and stays full size.
							   int maxSize=w*h*4;
							   if(maxSize>1200000){
								  opts.inSampleSize=2;  
							   }
							   opts.inJustDecodeBounds=false;
							   Bitmap original=BitmapFactory.decodeByteArray(returnedBytes, 0, returnedBytes.length,opts);
							   if(reqObj.width!=0&&reqObj.height!=0){
								 rspBmp=ThumbnailUtils.extractThumbnail(original,reqObj.width, reqObj.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
								
							   }else{
								   rspBmp=original;
							   }
								//将图片数据放入到磁盘缓存和内存缓存
							   if(rspBmp!=null&&url!=null){
								   if(reqObj.width!=0&&reqObj.height!=0){
									   if(mDiskCache!=null){
									        // The raw downloaded bytes are stored on disk under
									        // the sized key, not the thumbnail.
									        mDiskCache.put(url+reqObj.width+reqObj.height, returnedBytes);
									   }
									   mMemoryCache.put(url+reqObj.width+reqObj.height, rspBmp);
								   }else{
									   if(mDiskCache!=null){
									        mDiskCache.put(url, returnedBytes);
									    }
									   mMemoryCache.put(url, rspBmp);
								   }
									isFromNet=true;
							   }
								


							} else {
								rspBmp = null;
							}
							} catch (OutOfMemoryError e) {
							 // Running out of memory while decoding sends a null reply, which the
							 // main thread reports as onError.
							 rspBmp = null;
							}catch (NoSuchElementException e) {
                             	
                            }
						}
						
					}

					// 返回给主线程
					if (mImageManagerHandler != null) {
						// rspBmp is null whenever no source produced a bitmap; the main handler
						// turns that into onError.
						Message reply = mImageManagerHandler.obtainMessage(
								MSG_REPLY, rspBmp);
						mImageManagerHandler.sendMessage(reply);
					}
					break;
				case MSG_STOP:
					Log.d("ZZZ", "-------MSG_STOP----");
					// Quits the loader thread's looper; mImageLoaderHandler still refers to it
					// afterwards.
					Looper.myLooper().quit();
					break;
				}
			}
		}
	}

	/**
	 * 停止发布请求
	 * 
	 */
	public void stop() {
		// 已经请求了的,只接收loader的返回信息,不再发新的任务给Loader;
		mImageQueue.clear();
	}
	/**
	 * Callbacks run on the main thread for replies, or synchronously on the caller's thread for
	 * cache hits and empty urls.
	 */
	public interface OnImageLoadListener{
		/**
		 * imageView may be null for downLoadImage requests and for a null view passed to
		 * displayImage.
		 */
		public void onError(ImageView imageView,Integer position);
		/**
		 * The ref gives access to url, position and view, so one listener can serve many requests.
		 */
		public void onSuccess(Bitmap bitmap,ImageRef ref);
		}
}
