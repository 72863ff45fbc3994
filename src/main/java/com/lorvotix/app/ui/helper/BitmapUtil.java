package com.lorvotix.app.ui.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.constant.GlobalConstant.FileConstant;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具类
 */
public class BitmapUtil {

    private static final String LOG_TAG = BitmapUtil.class.getSimpleName();

    /** 连接和读取超时 */
    private static final int TIMEOUT = 15 * 1000;

    private BitmapUtil() {
    }

    /**
     * 从网络下载图片。会阻塞当前线程，只能在后台线程调用。
     *
     * @param url 图片地址
     * @return 图片，地址为空或下载、解码失败时返回null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        if (StringUtil.isAllNullOrEmpty(url)) {
            return null;
        }
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
            LogUtils.e(LOG_TAG, "Out of memory when decode " + url);
            return null;
        }
    }

    /**
     * 下载图片的原始数据。会阻塞当前线程，只能在后台线程调用。
     *
     * @param url 图片地址
     * @return 数据，下载失败时返回null
     */
    public static byte[] download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url.trim()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w(LOG_TAG, "Fail to download {}, response code {}", url, connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            return FileUtils.readStream(in);
        } catch (IOException e) {
            LogUtils.w(LOG_TAG, "Fail to download " + url, e);
        } catch (OutOfMemoryError e) {
            LogUtils.e(LOG_TAG, "Out of memory when download " + url);
        } finally {
            FileUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * 闪屏图片在本地的位置：files/splash/图片地址的MD5。
     */
    public static File getSplashFile(String splashUrl) {
        File folder = new File(TuniuApplication.getInstance().getFilesDir(), FileConstant.SPLASH);
        return new File(folder, ExtendUtils.MD5(splashUrl));
    }

    /**
     * 读取已下载到本地的闪屏图片：files/splash/图片地址的MD5。
     *
     * @param splashUrl 闪屏图片地址
     * @return 闪屏图片，本地没有或解码失败时返回null
     */
    public static Bitmap getSplashBitmap(String splashUrl) {
        if (StringUtil.isNullOrEmpty(splashUrl)) {
            return null;
        }
        File file = getSplashFile(splashUrl);
        if (!file.isFile()) {
            LogUtils.w(LOG_TAG, "Splash image of {} is not downloaded.", splashUrl);
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getPath());
        } catch (OutOfMemoryError e) {
            LogUtils.e(LOG_TAG, "Out of memory when decode splash image " + file.getPath());
            return null;
        }
    }
}
