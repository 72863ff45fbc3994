package com.lorvotix.app.ui.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.constant.GlobalConstant.FileConstant;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.upgrade.Splash;
import com.lorvotix.app.ui.helper.BitmapUtil;
import com.lorvotix.app.utils.CacheFile;
import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器（单例）。
 * <p>
 * loadImages 在后台线程下载图片，在主线程通过 {@link ImageCallBack} 回调；
 * 解码后的图片放在内存缓存中。
 * <p>
 * 闪屏图片：HomeActivity 先把服务器返回的 Splash 写进缓存 files/splash/splash.txt，再加载
 * 它的 splashUrl。加载的地址等于缓存中 Splash 的 splashUrl 时，下载的原始数据保存到
 * files/splash/&lt;MD5(url)&gt;，供下次启动时 LaunchActivity 用 BitmapUtil.getSplashBitmap 读取；
 * 旧的闪屏图片同时删除。
 */
public class ImageLoader {

    private static final String LOG_TAG = ImageLoader.class.getSimpleName();

    /** 解码后的图片宽高上限，超过时按2的幂缩小 */
    private static final int MAX_BITMAP_SIDE = 4096;

    /** 下载线程数 */
    private static final int THREAD_COUNT = 3;

    private static ImageLoader sInstance;

    /**
     * 图片加载回调，都在主线程调用。
     */
    public interface ImageCallBack {

        /**
         * 回调方当前要显示的位置。结果送达时位置已与请求时不同，则不再回调
         * onImageLoaded / onImageLoadFailed（例如列表中的View已被复用）。
         */
        public int getPosition();

        /** 图片地址为空时调用，显示默认图片 */
        public void loadDefault();

        /** 加载失败 */
        public void onImageLoadFailed();

        /**
         * 加载完成
         *
         * @param bitmap 图片
         * @param url    图片地址
         */
        public void onImageLoaded(Bitmap bitmap, String url);

        /** 开始从网络加载（内存缓存命中时不调用） */
        public void onImageStartLoad();
    }

    private final Context mContext;

    private final LruCache<String, Bitmap> mMemoryCache;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        mContext = context;
        // 最多用可用内存的1/8（按KB计）
        int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(cacheSize, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(bitmap.getRowBytes() * bitmap.getHeight() / 1024, 1);
            }
        };
    }

    /**
     * @param context 上下文，只保留其 ApplicationContext
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context != null ? context.getApplicationContext() : null;
            if (appContext == null) {
                appContext = context != null ? context : TuniuApplication.getInstance();
            }
            sInstance = new ImageLoader(appContext);
        }
        return sInstance;
    }

    /**
     * 加载图片。
     *
     * @param url      图片地址，为空时回调 loadDefault
     * @param callBack 回调，可为null（只下载，如闪屏图片）；只被弱引用
     * @param position 请求时回调方的位置，见 {@link ImageCallBack#getPosition()}
     */
    public void loadImages(final String url, ImageCallBack callBack, final int position) {
        final WeakReference<ImageCallBack> callBackRef = new WeakReference<ImageCallBack>(callBack);
        if (StringUtil.isNullOrEmpty(url)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ImageCallBack cb = callBackRef.get();
                    if (cb != null) {
                        cb.loadDefault();
                    }
                }
            });
            return;
        }

        final Bitmap cached = mMemoryCache.get(url);
        if (cached != null && !cached.isRecycled()) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    deliver(callBackRef, position, url, cached);
                }
            });
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ImageCallBack cb = callBackRef.get();
                if (cb != null) {
                    cb.onImageStartLoad();
                }
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap != null) {
                    mMemoryCache.put(url, bitmap);
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callBackRef, position, url, bitmap);
                    }
                });
            }
        });
    }

    /** 在主线程回调结果；回调方已不存在或位置已变时丢弃 */
    private void deliver(WeakReference<ImageCallBack> callBackRef, int position, String url, Bitmap bitmap) {
        ImageCallBack cb = callBackRef.get();
        if (cb == null || cb.getPosition() != position) {
            return;
        }
        if (bitmap != null) {
            cb.onImageLoaded(bitmap, url);
        } else {
            cb.onImageLoadFailed();
        }
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * 后台线程：取图片数据（闪屏图片优先读本地文件，否则下载并保存）并解码。
     *
     * @return 图片，失败时为null
     */
    private Bitmap loadBitmap(String url) {
        byte[] data = null;
        File splashFile = isSplashUrl(url) ? BitmapUtil.getSplashFile(url) : null;
        if (splashFile != null && splashFile.isFile()) {
            try {
                data = FileUtils.readFile(splashFile);
            } catch (IOException e) {
                LogUtils.w(LOG_TAG, "Fail to read " + splashFile.getPath(), e);
            }
        }
        if (data == null) {
            data = BitmapUtil.download(url);
            if (data != null && splashFile != null) {
                saveSplash(splashFile, data);
            }
        }
        return data == null ? null : decode(data, url);
    }

    /**
     * 是否是当前缓存的闪屏图片地址（缓存由 HomeActivity 在加载前写入）。
     */
    private boolean isSplashUrl(String url) {
        if (mContext == null) {
            return false;
        }
        CacheFile cacheFile = FileUtils.getStringCache(FileConstant.SPLASH, FileConstant.SPLASH, mContext);
        if (cacheFile == null || StringUtil.isNullOrEmpty(cacheFile.getFile_content())) {
            return false;
        }
        try {
            Splash splash = JsonUtils.decode(cacheFile.getFile_content(), Splash.class);
            return splash != null && url.equals(splash.getSplashUrl());
        } catch (Exception e) {
            LogUtils.w(LOG_TAG, "Something wrong when parse cached splash.", e);
            return false;
        }
    }

    /**
     * 保存闪屏图片并删除旧的闪屏图片（缓存数据文件 .txt 保留）。
     */
    private void saveSplash(File file, byte[] data) {
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LogUtils.w(LOG_TAG, "Can not create splash folder.");
            return;
        }
        if (!FileUtils.writeFile(file, data)) {
            return;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File old : files) {
                if (old.isFile() && !old.equals(file)
                        && !old.getName().endsWith(FileConstant.CACHE_FILE_SUFFIX)) {
                    old.delete();
                }
            }
        }
    }

    /** 解码，宽或高超过 MAX_BITMAP_SIDE 时按2的幂缩小 */
    private Bitmap decode(byte[] data, String url) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / sampleSize > MAX_BITMAP_SIDE
                    || options.outHeight / sampleSize > MAX_BITMAP_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                LogUtils.w(LOG_TAG, "Fail to decode " + url);
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.e(LOG_TAG, "Out of memory when decode " + url);
            return null;
        }
    }
}
