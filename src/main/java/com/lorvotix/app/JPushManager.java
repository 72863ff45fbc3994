/*
 * Registers the device with JPush under the app token as its alias, and keeps its tag set in step
 * with tags fetched from the server. initMainJpush sends the alias and any cached tags on a
 * background thread. loadPushTag asks GetPushTagProcessor for fresh tags, and onPushTagLoaded
 * saves them to a cache file and to memory, then sends them to JPush on another thread. If JPush
 * reports result 6002, the handler resends the in-memory tags after five seconds, up to three
 * times.
 */
package com.lorvotix.app;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.jpush.PushTagInfo;
import com.lorvotix.app.model.entity.jpush.PushTagInputInfo;
import com.lorvotix.app.processor.GetPushTagProcessor;
import com.lorvotix.app.utils.CacheFile;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.FileUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class JPushManager implements GetPushTagProcessor.PushTagListener {

    private static final String TAG = JPushManager.class.getSimpleName();

    /**
     * The message code mHandler reacts to for a delayed tag resend.
     */
    private static final int MSG_WHAT_RESET_PUSH_TAGS = 0x02;

    private static JPushManager sInstance = null;

    private Context context = null;

    /**
     * In-memory tag set. It stays null until onPushTagLoaded receives a tag list and is reset to
     * null when that callback gets null data.
     */
    private Set<String> mCachePushTag; // 保存PushTag信息

    /**
     * Guards both the cache read in getPushTag and the setTags call in setPushTag, so those two
     * steps never overlap.
     */
    private Object mLock = new Object();

    /**
     * Static, so it counts across all resends. A success code resets it to 0, and it caps the 6002
     * retries at three.
     */
    private static int retryCount = 0;

    private JPushManager(Context context) {
        this.context = context;
    }

    /**
     * The instance is created on the first call. Later calls ignore their context and return that
     * first instance.
     */
    public static JPushManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new JPushManager(context);
        }
        return sInstance;
    }

    public void initMainJpush() {
        new Thread(new MainTagInitTask()).start();
    }

    /**
     * A Handler built with no Looper binds to the thread that creates this manager, so that thread
     * must have a Looper. handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg == null) return;

            switch (msg.what) {
                case MSG_WHAT_RESET_PUSH_TAGS:
                    // The resend uses whatever mCachePushTag holds when the message arrives, which
                    // may differ from the set that failed.
                    new Thread(new PushTask(mCachePushTag)).start();
                    break;
            }
        }
    };

    public class MainTagInitTask implements Runnable {

        @Override
        public void run() {
            setMainTagsAndAlias();
        }
    }

    /**
     * Runs on the thread started by initMainJpush. Both calls pass a null callback, so failures
     * here get no retry. When nothing is cached, an empty tag set is sent.
     */
    private void setMainTagsAndAlias() {
        JPushInterface.init(context);
        JPushInterface.setAlias(context, AppConfig.getToken(), null);
        Set<String> tags = new HashSet<String>();
        // getPushTag returns the cached set itself, so its tags are copied into a new set before
        // being passed on.
        Set<String> tmpTags = getPushTag();
        if (tmpTags != null) {
            tags.addAll(tmpTags);
        }
        JPushInterface.setTags(context, tags, null);
    }


    /**
     *
     * 网络加载tag
     */
    public void loadPushTag(double lat, double lng) {
        // This manager is the listener, so the result comes back through onPushTagLoaded or
        // onPushTagLoadFailed.
        GetPushTagProcessor processor = new GetPushTagProcessor(context, this);
        PushTagInputInfo info = new PushTagInputInfo();
        info.setLat(lat);
        info.setLng(lng);
        info.setToken(AppConfig.getToken());
        // The API level is sent as a decimal string, for example "21".
        info.setSystemVersion(String.valueOf(Build.VERSION.SDK_INT));
        processor.LoadPushTag(info);
    }

    /**
     * The in-memory set is checked first. Otherwise the tags are decoded from the cached JSON
     * file, and the result is not stored back into memory, so each call rereads the file until a
     * load succeeds. Null is returned when there is no file, the JSON fails to parse, or the file
     * has no tag list.
     */
    public Set<String> getPushTag() {
        synchronized (mLock) {
            if (mCachePushTag != null) {
                return mCachePushTag;
            }
            CacheFile cacheFile = FileUtils.getStringCache(
                    "push_tag_folder",
                    "push_tag", context);
            Set<String> set = null;
            if (cacheFile != null) {
                try {
                    PushTagInfo info = JsonUtils.decode(cacheFile.getFile_content(), PushTagInfo.class);
                    if (info != null && info.getTagList() != null) {
                        set = info.getTagList();
                    }
                } catch (IOException e) {
                    LogUtils.w(TAG, "Something wrong when parse PushTagInfo cached data.");
                }
            }
            return set;
        }
    }

    /**
     * A null set is ignored. Results go to mPushTagsCallback, which handles the retries.
     */
    private void setPushTag(Set<String> set) {
        synchronized (mLock) {
            if (null != set) {
                JPushInterface.setTags(context, set, mPushTagsCallback);
            }
        }
    }
    
    /**
     * 重置标签结果回调
     */
    private final TagAliasCallback mPushTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {

            // Only codes 0 and 6002 are acted on; any other code is ignored.
            switch (responseCode) {
                case 0:
                    retryCount = 0;
                    LogUtils.d(TAG, "jpush PUSH TAG init success!");
                    break;
                case 6002:
                    LogUtils.d(TAG, "jpush PUSH TAG init failed!");
                    // The retry happens only while the device is connected. The count goes 0 to 1
                    // to 2 to 3, so at most three resends follow a failure before a success resets
                    // it.
                    if (ExtendUtils.isConnected(context)
                            && retryCount < 3) {
                        ++retryCount;
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_RESET_PUSH_TAGS, 5000L);
                    }
                    break;
                default:
                break;

            }

        }
    };

    @Override
    public void onPushTagLoaded(PushTagInfo data) {

        // Null data clears the memory cache, so getPushTag falls back to the file. Data with a
        // null tag list changes nothing.
        if (data != null) {
            if (data.getTagList() != null) {
                // 缓存PushTagInfo,重置PUSH TAG
                try {
                    // The file is written before memory is updated. If the write fails, the error
                    // is only logged, and memory and JPush are still updated.
                    String json = JsonUtils.encode(data);
                    FileUtils.saveStringToCache(context,
                            "push_tag_folder",
                            "push_tag",
                            System.currentTimeMillis(), json);
                } catch (IOException e) {
                    LogUtils.e(TAG, "jpush saveStringToCache PushTagInfo IOException");
                }
                mCachePushTag = data.getTagList();
                // setPushTag may wait on mLock, so it runs on a new thread instead of the
                // callback's thread.
                new Thread(new PushTask(data.getTagList())).start();
            }
        } else {
            mCachePushTag = null;
            LogUtils.d(TAG, "jpush onPushTagLoaded PushTagInfo data=null");
        }
    }

    @Override
    public void onPushTagLoadFailed(RestRequestException error) {
        LogUtils.d(TAG, "jpush onPushTagLoadFailed!");
    }

    private class PushTask implements Runnable {

        Set<String> set;

        private PushTask(Set<String> set) {
            this.set = set;
        }

        @Override
        public void run() {

            setPushTag(set);
        }
    }
}
