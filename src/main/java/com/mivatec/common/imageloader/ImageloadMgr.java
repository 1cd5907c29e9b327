/*
 * Loads bitmaps into image views, or hands them to a listener, using an in-memory LRU cache, a
 * disk cache and HTTP downloads, all run on one background looper thread. Callers use the
 * singleton from the UI thread; a memory-cache hit is shown at once, and a miss pushes an ImageRef
 * onto a stack. sendRequest pops one ref at a time to the worker handler and records it in a FIFO,
 * but only while the loader is idle. The worker decodes from a local file, the disk cache or the
 * network, fills the caches and posts the bitmap back to the main-thread handler. That handler
 * pairs the reply with the oldest recorded ref, sets the image if the view's tag still equals the
 * URL, marks the loader idle and sends the next request.
 */
package com.mivatec.common.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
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

public class ImageloadMgr {
    private static final String DISK_CACHE_SUBDIR = "flowcircle/icache";

    /**
     * Message codes: MSG_REQUEST goes from the UI thread to the worker, MSG_REPLY goes back with
     * the bitmap, and MSG_STOP makes the worker's looper quit.
     */
    private static final int MSG_REQUEST = 1;
    private static final int MSG_REPLY = 2;
    private static final int MSG_STOP = 3;

    /**
     * Lazily built singleton; create() assigns it under the class lock.
     */
    private static ImageloadMgr imageManager = null;

    /**
     * Callbacks run on the UI thread for queued loads. A miss or a failure reports the view (null
     * when there is none) and the caller's position.
     */
    public interface OnImageLoadListener {

        void onSuccess(Bitmap bitmap, ImageRef imageRef);

        void onError(final ImageView imageView, final Integer position);
    }

    /**
     * Worker-thread handler, created on the first sendRequest together with its HandlerThread.
     */
    Handler mImageLoaderHandler;

    private Context mContext;
    /**
     * Raw-typed cache of decoded bitmaps, keyed by the URL or by URL + width + height. LruCache
     * synchronizes its own methods, so worker puts and UI-thread gets can interleave.
     */
    public LruCache mMemoryCache;
    public DiskICache mDiskCache;

    /**
     * Pending refs; popping from the top means the most recently queued ref is loaded first.
     */
    private Stack mImageQueue = new Stack();
    /**
     * Refs already sent to the worker, in send order. A reply carries only the bitmap, so this
     * queue tells the reply handler which ref it belongs to.
     */
    Queue mRequestQueue = new LinkedList();
    /**
     * True while no request is in flight; sendRequest checks it, so at most one load runs at a
     * time.
     */
    boolean mImageLoaderIdle = true;

    private ImageloadMgr(final Context context) {
        // The application context is kept so the singleton does not hold an activity alive.
        mContext = context.getApplicationContext();

        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = ((ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/6th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024
                * (memClass > 32 ? 32 : memClass)
                / 6;

        // sizeOf is given in bytes, so the cache limit is a byte budget. For example, a memory
        // class of 64 is capped at 32, giving 32 × 1,048,576 / 6 = 5,592,405 bytes.
        mMemoryCache = new LruCache(cacheSize) {
            @Override
            protected int sizeOf(final Object k, final Object value) {
                // Bridges the raw Object signature of the untyped LruCache to the typed helper
                // below.
                return sizeOf((String) k, (Bitmap) value);
            }

            protected int sizeOf(final String data, final Bitmap value) {
                // Row stride times height is the bitmap's pixel-buffer size; a 100×100 ARGB_8888
                // bitmap counts 400 × 100 = 40,000 bytes.
                return value.getRowBytes() * value.getHeight();
            }
        };

        // The disk cache may be null; every later use checks for that first.
        mDiskCache = DiskICache
                .openCache(DiskICache.getDiskCacheDir(DISK_CACHE_SUBDIR));
    }

    /**
     * Runs under the class lock so only one instance is built; it also restores the context if
     * that field was cleared.
     */
    private static synchronized ImageloadMgr create(final Context context) {
        if (imageManager == null) {
            imageManager = new ImageloadMgr(context);

        }

        if (imageManager.mContext == null) {
            imageManager.mContext = context.getApplicationContext();
        }

        return imageManager;
    }

    /**
     * Must run on the main looper, because the constructor creates mImageManagerHandler with no
     * looper argument, which binds it to the calling thread. The unlocked null check is repeated
     * inside create().
     */
    public static ImageloadMgr from(final Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(
                    "Cannot instantiate outside UI thread.");
        }

        if (imageManager == null) {
            create(context);
        }

        return imageManager;
    }

    /**
     * Created on first use by the worker thread and discarded by shutdownHttpClient; a later
     * download builds a new one.
     */
    private HttpClient httpClient;

    /**
     * Uses HTTP/1.1 with 5-second connect and read timeouts and an 8 KB socket buffer, with http
     * on port 80 and https on port 443. The thread-safe connection manager lets the one client be
     * shared across threads.
     */
    private HttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.DEFAULT_CONTENT_CHARSET);
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 5000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        final ClientConnectionManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);

        return new DefaultHttpClient(manager, params);
    }

    /**
     * Returns the whole response body as bytes without checking the status code. Any exception
     * leaves data null, which the worker treats as no image.
     */
    final byte[] loadByteArrayFromNetwork(final String url) {
        byte[] data = null;

        try {
            final HttpGet httpGet = new HttpGet(url);
            if (httpClient == null) {
                httpClient = createHttpClient();
            }

            final HttpResponse response = httpClient.execute(httpGet);

            final HttpEntity entity = response.getEntity();
            data = EntityUtils.toByteArray(entity);

        } catch (final Exception e) {

        }

        return data;
    }

    /**
     * The first call starts the "image_loader" thread. After that, a ref is sent only when one is
     * pending and the loader is idle; the reply handler resets the flag and calls back here, so
     * the stack drains one ref per round trip.
     */
    final void sendRequest() {
        if (mImageLoaderHandler == null) {
            final HandlerThread thread = new HandlerThread("image_loader");
            thread.start();
            mImageLoaderHandler = new ImageLoaderHandler(thread.getLooper());
        }

        if (mImageQueue != null && mImageLoaderIdle && mImageQueue.size() > 0) {
            final ImageRef imageRef = (ImageRef) mImageQueue.pop();

            final Message message = mImageLoaderHandler.obtainMessage(
                    MSG_REQUEST,
                    imageRef);
            mImageLoaderHandler.sendMessage(message);
            mImageLoaderIdle = false;

            // Recorded after sending; the reply is queued on the main thread, which is the thread
            // running this code, so it cannot be handled before this add.
            mRequestQueue.add(imageRef);
        }
    }

    /**
     * A null bitmap reports onError. Otherwise the bitmap is set, either directly or with a 250 ms
     * crossfade from the default resource, and onSuccess follows.
     */
    final void setImageBitmap(final ImageRef imageRef, final Bitmap bitmap,
            final int defResId,
            final boolean animation) {
        if (bitmap == null) {
            if (imageRef.imageLoadListener != null) {
                imageRef.imageLoadListener
                        .onError(imageRef.imageView, imageRef.position);
            }
        } else {
            // 如果含有DefaultImage，进行渐变动画
            if (animation && defResId > 0) {
                final Drawable[] arrayDrawable = new Drawable[2];
                arrayDrawable[0] = mContext.getResources().getDrawable(
                        defResId);
                arrayDrawable[1] = new BitmapDrawable(bitmap);

                final TransitionDrawable transitionDrawable = new TransitionDrawable(
                        arrayDrawable);

                // With crossfade on, the default image fades out instead of staying visible under
                // the loaded bitmap.
                transitionDrawable.setCrossFadeEnabled(true);

                imageRef.imageView.setImageDrawable(transitionDrawable);

                transitionDrawable.startTransition(250);
            } else {
                imageRef.imageView.setImageBitmap(bitmap);
            }

            if (imageRef.imageLoadListener != null) {
                imageRef.imageLoadListener.onSuccess(bitmap, imageRef);
            }
        }
    }

    private void shutdownHttpClient() {
        if (httpClient != null && httpClient.getConnectionManager() != null) {
            httpClient.getConnectionManager().shutdown();
            // Cleared so loadByteArrayFromNetwork builds a fresh client the next time it is
            // needed.
            httpClient = null;
        }
    }

    /**
     * Drops pending refs, empties the memory cache, flushes the disk cache and closes HTTP
     * connections. A request already sent to the worker still runs and replies.
     */
    public void destoryLoader() {
        stop();

        mImageQueue.clear();

        mMemoryCache.evictAll();

        if (mDiskCache != null) {
            mDiskCache.flush();
        }

        shutdownHttpClient();
    }

    /**
     * Runs on the main thread, which from() enforces. Each break below leaves only the switch, so
     * the idle reset and the next sendRequest run after every reply.
     */
    Handler mImageManagerHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            if (msg != null) {
                switch (msg.what) {
                case MSG_REPLY:
                    if (mRequestQueue != null) {
                        // The head of the FIFO is the ref whose reply this is, since only one
                        // request is in flight at a time.
                        final ImageRef imageRef = (ImageRef) mRequestQueue
                                .remove();

                        if (imageRef != null) {
                            // A null reply fails this check too, so a failed load lands here and
                            // reports onError.
                            if (!(msg.obj instanceof Bitmap)) {
                                if (imageRef.imageLoadListener != null) {
                                    imageRef.imageLoadListener.onError(
                                            imageRef.imageView,
                                            imageRef.position);
                                }
                                break;
                            }
                            final Bitmap bitmap = (Bitmap) msg.obj;

                            // View-less requests from downLoadImage get the bitmap only through
                            // the listener.
                            if (imageRef.withoutImageView) {
                                if (imageRef.imageLoadListener != null) {
                                    imageRef.imageLoadListener.onSuccess(
                                            bitmap,
                                            imageRef);
                                }
                                break;
                            }
                            if (imageRef.imageView == null
                                    || imageRef.imageView.getTag() == null
                                    || imageRef.url == null) {
                                if (imageRef.imageLoadListener != null) {
                                    imageRef.imageLoadListener.onError(
                                            imageRef.imageView,
                                            imageRef.position);
                                }
                                break;
                            }
                            // The tag is reset to the newest URL on every display call. If the
                            // view was re-bound while this load ran, the tag no longer matches, so
                            // the stale bitmap is not shown and the listener gets onError instead.
                            if (imageRef.imageView.getTag() instanceof String
                                    && imageRef.url
                                            .equals((String) imageRef.imageView
                                                    .getTag())) {
                                if (bitmap == null) {
                                    if (imageRef.imageLoadListener != null) {
                                        imageRef.imageLoadListener
                                                .onError(imageRef.imageView,
                                                        imageRef.position);
                                    }
                                } else {
                                    setImageBitmap(imageRef, bitmap,
                                            imageRef.resId,
                                            isFromNet);
                                }
                                // The worker sets this flag when it decodes a fresh image, so the
                                // crossfade is used only for that load and not for the next one.
                                isFromNet = false;
                            } else {
                                if (imageRef.imageLoadListener != null) {
                                    imageRef.imageLoadListener.onError(
                                            imageRef.imageView,
                                            imageRef.position);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
                }
            }

            mImageLoaderIdle = true;

            if (mImageLoaderHandler != null) {
                sendRequest();
            }
        }
    };

    /**
     * Written on the worker thread and read and cleared by the main-thread reply handler; it
     * starts true.
     */
    boolean isFromNet = true;

    /**
     * 图片加载线程的Handler
     */
    private class ImageLoaderHandler extends Handler {
        /**
         * Bound to the HandlerThread's looper, so decoding and network work run off the UI thread.
         */
        public ImageLoaderHandler(final Looper looper) {
            super(looper);
        }

        /**
         * Loads one ref per MSG_REQUEST from a local file, the disk cache or the network, and
         * replies with the bitmap or null. If msg.obj is not an ImageRef, a null reply is still
         * sent.
         */
        @Override
        public void handleMessage(final Message msg) {
            if (msg != null) {
                Bitmap bitmap = null;

                switch (msg.what) {
                case MSG_REQUEST:
                    if (msg.obj != null && msg.obj instanceof ImageRef) {
                        final ImageRef ref = (ImageRef) msg.obj;
                        final String imageRef = ref.url;
                        String id = imageRef;
                        if (TextUtils.isEmpty(imageRef)) {
                            break;
                        }

                        // Image url containing the keyword 'dcim' means that
                        // it might be a local image.
                        if (imageRef.toLowerCase().contains("dcim")) {
                            // The first decode only reads the image's size. The sample size is
                            // pixels × 4 / 2,000,000, so a 4000×3000 image gives 24, and
                            // BitmapFactory rounds that down to a power of two, 16. A 500×500
                            // image gives 0, which is treated as 1.
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 1;
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageRef, options);
                            options.inSampleSize = options.outHeight
                                    * options.outWidth * 4 / (1000 * 1000 * 2);
                            options.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeFile(imageRef,
                                    options);
                            // extractThumbnail scales and center-crops to exactly width × height,
                            // and it recycles the full-size decode.
                            if (ref.width != 0 && ref.height != 0) {
                                bitmap = ThumbnailUtils.extractThumbnail(
                                        bitmap,
                                        ref.width, ref.height,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                isFromNet = true;
                            }
                        } else if (mDiskCache != null) {
                            // A sized request uses the key URL + width + height; for example
                            // "a.jpg", 100 and 80 give "a.jpg10080". The same key is used for the
                            // memory cache.
                            if (ref.width != 0 && ref.height != 0) {
                                bitmap = mDiskCache
                                        .get(id + ref.width + ref.height,
                                                ref.width, ref.height);
                            } else {
                                bitmap = mDiskCache.get(id);
                            }
                        }

                        // Bitmaps from a local file or the disk cache are put in the memory cache
                        // only if that key is not already there.
                        if (bitmap != null) {
                            // 从Disk Cache取出的Bitmap都是缩放过后的
                            // 因此在放入Memory Cache前不需要进行压缩
                            if (ref.width != 0 && ref.height != 0) {
                                if (mMemoryCache
                                        .get(id + ref.width + ref.height) == null) {
                                    // Add image into memory cache.
                                    mMemoryCache.put(id + ref.width
                                            + ref.height, bitmap);
                                }
                            } else {
                                if (mMemoryCache.get(id) == null) {
                                    // Add image into memory cache.
                                    mMemoryCache.put(id, bitmap);
                                }
                            }

                        } else {
                            // 读取网络图片
                            try {
                                final byte[] data = loadByteArrayFromNetwork(imageRef);

                                if (data != null) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    // RGB_565 uses 2 bytes per pixel, and the first decode only
                                    // reads the size. If the size × 4 is over 1,200,000, the image
                                    // is halved: 800×600 gives 1,920,000, so it decodes at
                                    // 400×300, while 500×500 gives 1,000,000 and stays at full
                                    // size.
                                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                                    options.inPurgeable = true;
                                    options.inInputShareable = true;
                                    options.inSampleSize = 1;
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(data, 0,
                                            data.length, options);
                                    if (options.outHeight * options.outWidth
                                            * 4 > 1000 * 1200) {
                                        options.inSampleSize = 2;
                                    }
                                    options.inJustDecodeBounds = false;
                                    bitmap = BitmapFactory.decodeByteArray(data,
                                            0, data.length, options);

                                    // 生成要求大小的缩略图
                                    if (ref.width != 0 && ref.height != 0) {
                                        final Bitmap compressBitmap = ThumbnailUtils
                                                .extractThumbnail(
                                                        bitmap,
                                                        ref.width,
                                                        ref.height,
                                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                                        bitmap = compressBitmap;
                                    }

                                    // The disk cache stores the downloaded bytes as they are,
                                    // while the memory cache holds the decoded bitmap, which may
                                    // be a thumbnail.
                                    if (bitmap != null && id != null) {
                                        if (ref.width != 0 && ref.height != 0) {
                                            // Save image into disk cache.
                                            if (mDiskCache != null) {
                                                mDiskCache
                                                        .put(id + ref.width
                                                                + ref.height,
                                                                data);
                                            }
                                            // Add image into memory cache.
                                            mMemoryCache
                                                    .put(id + ref.width
                                                            + ref.height,
                                                            bitmap);
                                        } else {
                                            // Save image into disk cache.
                                            if (mDiskCache != null) {
                                                mDiskCache.put(id, data);
                                            }

                                            // Add image into memory cache.
                                            mMemoryCache.put(id, bitmap);
                                        }

                                        isFromNet = true;
                                    }
                                }
                            } catch (final OutOfMemoryError error) {
                                // Running out of memory turns into a null reply, which the main
                                // handler reports as onError.
                                bitmap = null;
                            } catch (final NoSuchElementException e) {
                                // Sometimes might throw this exception.
                            }
                        }
                    }

                    // Every request that reaches this point replies, so the reply handler can
                    // clear the idle flag and move on.
                    if (mImageManagerHandler != null) {
                        final Message message = mImageManagerHandler
                                .obtainMessage(MSG_REPLY,
                                        bitmap);
                        mImageManagerHandler.sendMessage(message);
                    }

                    break;

                case MSG_STOP:
                    Log.d("ZZZ", "-------MSG_STOP----");
                    // Quitting the looper ends the HandlerThread; messages still queued are not
                    // handled.
                    Looper.myLooper().quit();
                    break;

                default:
                    break;
                }
            }
        }
    }

    public void displayImage(final ImageView imageView, final String url,
            final int defResId) {
        // The literal null cannot be an int, so this call goes to the Integer/listener overload
        // with position 0.
        displayImage(imageView, url, defResId, 0, null);
    }

    /**
     * The memory lookup key is url + width + height, so a 0×0 call looks up url followed by "00".
     * A hit sets the bitmap without animation; a miss queues a ref carrying the width and height.
     */
    public void displayImage(final ImageView imageView, final String url,
            final int defResId, final int width, final int height) {
        if (imageView != null) {
            if (defResId > 0) {
                imageView.setImageResource(defResId);
            }

            // The tag is set before the empty check, so an earlier load for this view can no
            // longer match it when it finishes.
            imageView.setTag(url);

            if (url == null || url.equals("")) {
                return;
            }

            final Bitmap cacheBitmap = (Bitmap) mMemoryCache.get(url + width + height);
            if (cacheBitmap != null) {
                final ImageRef ref = new ImageRef(imageView, url, defResId, 0,
                        null,
                        mDiskCache);
                setImageBitmap(ref, cacheBitmap, defResId, false);
            } else {
                final ImageRef ref = new ImageRef(imageView, url, defResId,
                        width,
                        height, mDiskCache);
                queueImage(ref);
            }
        }

    }

    public void displayImage(final ImageView imageView, final String url,
            final int defResId, final Integer position,
            final OnImageLoadListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onError(null, position);
            }
            return;
        }
        if (defResId > 0) {
            imageView.setImageResource(defResId);
        }

        imageView.setTag(url);

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(imageView, position);
            }
            return;
        }

        // This overload looks up the plain URL key and passes the position and listener through to
        // the ref.
        final Bitmap cacheBitmap = (Bitmap) mMemoryCache.get(url);
        if (cacheBitmap != null) {
            final ImageRef ref = new ImageRef(imageView, url, defResId,
                    position,
                    listener,
                    mDiskCache);
            setImageBitmap(ref, cacheBitmap, defResId, false);
        } else {
            final ImageRef ref = new ImageRef(imageView, url, defResId,
                    position,
                    listener,
                    mDiskCache);
            queueImage(ref);
        }
    }

    public void displaySmallImage(final ImageView imageView, String url,
            final int defResId) {
        // Like the three-argument displayImage, this resolves to the Integer/listener overload
        // with position 0.
        displaySmallImage(imageView, url, defResId, 0, null);
    }

    public void displaySmallImage(final ImageView imageView, String url,
            final int defResId,
            final Integer position, final OnImageLoadListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onError(null, position);
            }
        } else {
            // Set the default image.
            if (defResId > 0) {
                imageView.setImageResource(defResId);
            }

            // If it's server image, add download params.
            if (!TextUtils.isEmpty(url)
                    && url.startsWith("http://files.example/fileserver/diskaccess.do")) {
                // Appends the view's measured width and height, which are 0 before layout, so each
                // size gets its own tag and cache key.
                url += "&width=" + imageView.getMeasuredWidth()
                        + "&height="
                        + imageView.getMeasuredHeight() + "&c=0";
            }

            imageView.setTag(url);

            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onError(imageView, position);
                }
                return;
            }

            final Bitmap cacheBitmap = (Bitmap) mMemoryCache.get(url);
            if (cacheBitmap != null) {
                final ImageRef ref = new ImageRef(imageView, url, defResId,
                        position,
                        listener, mDiskCache);
                setImageBitmap(ref, cacheBitmap, defResId, false);
            } else {
                final ImageRef ref = new ImageRef(imageView, url, defResId,
                        position,
                        listener, mDiskCache);
                queueImage(ref);
            }
        }
    }

    /**
     * Without a view, an empty URL reports onError(null, -1), and a memory hit calls onSuccess
     * synchronously with a ref built without a view. A miss is queued, and the result arrives
     * later through the reply handler.
     */
    public void downLoadImage(final String url, final int width,
            final int height,
            final OnImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(null, -1);
            }
            return;
        }

        final Bitmap cacheBitmap = (Bitmap) mMemoryCache.get(url);
        if (cacheBitmap != null) {
            if (listener != null) {
                listener.onSuccess(
                        cacheBitmap,
                        new ImageRef(null, url, width, height, listener,
                                mDiskCache, true));
            }
        } else {
            final ImageRef ref = new ImageRef(null, url, width, height,
                    listener,
                    mDiskCache, true);
            queueImageWithoutImageView(ref);
        }
    }

    /**
     * Refs for the same view are removed by identity before the push, so a recycled view keeps
     * only its newest request, and that request is popped next. A request already sent to the
     * worker is not affected.
     */
    public void queueImage(final ImageRef imageRef) {
        Iterator iter = mImageQueue.iterator();
        while (iter.hasNext()) {
            ImageRef ref = (ImageRef) iter.next();
            if (ref.imageView == imageRef.imageView) {
                iter.remove();
            }
        }

        mImageQueue.push(imageRef);

        sendRequest();
    }

    public void queueImageWithoutImageView(final ImageRef imageRef) {
        // No check for duplicates, since there is no view to compare; each call queues its own
        // load.
        mImageQueue.push(imageRef);

        sendRequest();
    }

    public void stop() {
        // Only pending refs are dropped; an in-flight load still completes and is delivered.
        mImageQueue.clear();
    }
}
