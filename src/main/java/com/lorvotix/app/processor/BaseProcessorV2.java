/*
 * Base class for the screens' network processors. Each subclass defines a ProcessorTask that gives
 * a URL and a requestCallback. The task runs the request, sorts the result into error,
 * not-logged-in or success, and can keep a successful response as a timestamped JSON file. That
 * file is replayed before or instead of the network call. Tasks are tracked by class in
 * mAsyncTasks, so a new task cancels an older one of the same class. destroy() cancels them all
 * and clears the listener, and every callback path checks the listener first.
 */
package com.lorvotix.app.processor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.LoginActivity;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.CacheFile;
import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.TrackerUtil;
import com.lorvotix.app.utils.TuniuAsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 业务逻辑处理基类。
 *
 */
public abstract class BaseProcessorV2<Listener>
{

    /** 1天缓存 */
    protected static final long CACHE_SHORT = 24 * 60 * 60 * 1000;

    /** 3天缓存 */
    protected static final long CACHE_NORMAL = 3 * 24 * 60 * 60 * 1000;

    /** 7天缓存 */
    protected static final long CACHE_LONG = 7 * 24 * 60 * 60 * 1000;


    /** 
     * 调用API返回代码：用户未登录/无权限
     */
    private static final int ERROR_NOT_LOGIN = 710114;

    private static final String LOG_TAG = "BaseProcessorV2";

    /**
     * 加载缓存文件数据
     * @param context 上下文信息
     * @param type 缓存对应的JSON类型
     * @param dirName 缓存文件目录
     * @param fileName 数据缓存文件名
     * @param allowLife 有效期
     * @return 缓存数据
     */
    private static <T> T loadCache(final Context context, final TypeReference<T> type,
    		final String dirName, final String fileName, final long allowLife)
    {
    	// Returns null when no file exists, when the file is stale, or when its timestamp or JSON
    	// cannot be parsed.
    	T cache = null;
    	CacheFile dataCache = FileUtils.getStringCache(dirName, fileName, context);
    	if(dataCache != null)
    	{
    		try
    		{
    			long updateTime = Long.parseLong(dataCache.getUpdate_time());
    			// Example: a file written at time T with allowLife CACHE_SHORT (86,400,000 ms) and
    			// read at T+90,000,000 counts as expired and is deleted. At exactly T+86,400,000
    			// it is still used.
    			if(updateTime + allowLife < System.currentTimeMillis())
    			{//缓存过期
    				FileUtils.deleteCacheFile(context, dirName, fileName);
    			}
    			else
    			{//从缓存文件中取数据
    				cache = JsonUtils.decode(dataCache.getFile_content(), type);
    			}
    		}
    		catch(Exception e)
    		{
    			// A file that fails to parse is only logged and is not deleted, so the next load
    			// fails on it again.
    			LogUtils.w(LOG_TAG, "Something wrong when parse cached data.", e);
    			cache = null;
    		}
    	}
    	return cache;
    }

    protected Context mContext;
    protected Listener mListener;
    /**
     * Keyed by task class, so it holds at most one task per subclass. A later task replaces the
     * earlier entry.
     */
    protected Map<Class, TuniuAsyncTask> mAsyncTasks;

    public BaseProcessorV2(Context context)
    {
        mContext = context;
        mAsyncTasks = new HashMap<Class, TuniuAsyncTask>();
    }

    public void registerListener(Listener listener)
    {
        mListener = listener;
    }

    /**
     * Uses cancel(true), which may interrupt running work. Clearing mListener makes any result
     * that arrives later get dropped in onPostExecute and onCacheLoaded.
     */
    public void destroy()
    {
        for (TuniuAsyncTask task : mAsyncTasks.values())
        {
            if (!task.isCancelled())
            {
                task.cancel(true);
            }
        }
        mListener = null;
    }

    /**
     * Uses cancel(false), so a running request of the same class is marked cancelled but not
     * interrupted.
     */
    protected void checkRestAsyncTask(TuniuAsyncTask task)
    {
        TuniuAsyncTask oldTask = mAsyncTasks.get(task.getClass());
        if (oldTask != null && !oldTask.isCancelled())
        {
            oldTask.cancel(false);
        }
        mAsyncTasks.put(task.getClass(), task);
    }

    /**
     * Reads the cache file on a background thread and hands the result back to the owning
     * ProcessorTask on completion.
     */
    private class LocalCacheTask<InputInfo, ResponseData> extends TuniuAsyncTask<InputInfo, Void, ResponseData>
    {
        private ProcessorTask<?, ResponseData> mProcessorTask;

        public LocalCacheTask(ProcessorTask<?, ResponseData> processorTask)
        {
            mProcessorTask = processorTask;
        }

        @Override
        protected ResponseData doInBackground(InputInfo... params)
        {
            ResponseData cachedResponseData = mProcessorTask.loadCachedResponseData();
            return cachedResponseData;
        }

        @Override
        protected void onPostExecute(ResponseData cachedResponseData)
        {
            mProcessorTask.onCacheLoaded(cachedResponseData);
        }

    }

    protected abstract class ProcessorTask<InputInfo, ResponseData> extends RestAsyncTaskV2<InputInfo, ResponseData>
    {
        private static final String LOG_TAG = "ProcessorTask";

        protected LocalCacheTask<InputInfo, ResponseData> mLocalCacheTask;

        private boolean mNeedCache = false;

        /**判断只加载缓存信息,如果缓存数据存在不去查询接口*/
        protected boolean mLoadCacheOnly = false;

        private String mCacheDir;
        private String mCacheFile;
        private long mCacheTime;

        /**
         * Must be called before any execute method. Without it the cache is never read or written.
         * With isLoadCacheOnly set, executeWithCache skips the network whenever a valid cache
         * exists.
         */
        public final void enableFileCache(String cacheDir, String cacheFile, long cacheTime, boolean isLoadCacheOnly)
        {
            mNeedCache = true;
            mCacheDir = cacheDir;
            mCacheFile = cacheFile;
            mCacheTime = cacheTime;
            mLoadCacheOnly = isLoadCacheOnly;
        }

        public final void enableFileCache(String cacheDir, String cacheFile, long cacheTime)
        {
            this.enableFileCache(cacheDir, cacheFile, cacheTime, false);
        }

        public final void executeWithoutCache(InputInfo param)
        {
            BaseProcessorV2.this.checkRestAsyncTask(this);
            execute(param);
        }

        /**
         * The cache is read on the calling thread, and its callback (fromCache true) fires before
         * the request is sent. The network call is skipped only when mLoadCacheOnly is true and a
         * cache was found.
         */
        public final void executeWithCache(InputInfo param)
        {
            ResponseData localCache = null;
            if (mNeedCache)
            {
                localCache = loadCachedResponseData();
                onCacheLoaded(localCache);
            }

            //只加载缓存
            if (!mLoadCacheOnly || localCache == null)
            {
                BaseProcessorV2.this.checkRestAsyncTask(this);
                execute(param);
            }
        }

        /**
         * The cache is read off the calling thread while the network request starts at once.
         * mLoadCacheOnly is not consulted here, so the request always runs.
         */
        public final void executeWithCacheAsync(InputInfo param)
        {
            if (mNeedCache)
            {
                mLocalCacheTask = new LocalCacheTask<InputInfo, ResponseData>(ProcessorTask.this);
                BaseProcessorV2.this.checkRestAsyncTask(mLocalCacheTask);
                mLocalCacheTask.execute(1, param);
            }
            BaseProcessorV2.this.checkRestAsyncTask(this);
            execute(param);
        }

        /**
         * Nothing is reported when the listener has already been cleared, not even an error. A
         * not-logged-in result needs both !mSuccess and code 710114. Any other unsuccessful code
         * still reaches requestCallback and is written to the cache.
         */
        @Override
        protected void onPostExecute(ResponseData data)
        {
            if (BaseProcessorV2.this.mListener != null)
            {
                RestRequestException error = getError();
                if (error != null)
                //如果返回错误信息则直接返回base的onError
                {
                    onError(error);
                }
                else if (!mSuccess && mErrorCode == ERROR_NOT_LOGIN)//没有登录后的回调
                {
                    onNotLogin();
                }
                else
                {
                    // A fresh network result cancels a cache load that is still pending. This
                    // stops stale cached data from reaching the listener after the live data.
                    if (mLocalCacheTask != null && !mLocalCacheTask.isCancelled())
                    {
                        LogUtils.d(LOG_TAG, "Cancel local cache task of {}", ProcessorTask.this.getClass().getName());
                        mLocalCacheTask.cancel(true);
                        mLocalCacheTask = null;
                    }
                    cacheResponseData(data);
                    // Live results always arrive with fromCache false, so a subclass can tell them
                    // apart from the cache replay.
                    requestCallback(data, false);
                }
            }
        }

        /**
         * Default error handling closes the progress dialog, shows the error and reports it to
         * tracking. Subclasses that override it without calling super skip all three.
         */
        protected void onError(RestRequestException error)
        {
            DialogUtils.dismissProgressDialog(mContext);
            DialogUtils.showRestErrorPrompt(mContext, error);
            TrackerUtil.sendException(mContext, error);
        }


        /**
         * 未登录时处理操作
         *
         */
        protected void onNotLogin()
        {
            // Inside an Activity it opens LoginActivity and finishes the current screen. Otherwise
            // it only shows a toast. In both cases the saved login state is then cleared.
            if (BaseProcessorV2.this.mContext instanceof Activity)
            {
                Intent intent = new Intent();
                intent.setClass(BaseProcessorV2.this.mContext, LoginActivity.class);
                BaseProcessorV2.this.mContext.startActivity(intent);
                ((Activity) BaseProcessorV2.this.mContext).finish();
            }
            else
            {//如果不是Activity，则提示登录失败
                DialogUtils.showShortPromptToast(mContext, R.string.login_failed);
            }

            //设置 未登录状态 SP值
            SharedPreferenceUtils.setIsLogin(mContext, false, "", "");
        }

        /**
         * 处理网络请求的回调
         *
         * @param responseData
         * @param fromCache    是否从缓存中返回
         */
        protected abstract void requestCallback(ResponseData responseData, boolean fromCache);

        @Override
        protected final void trackApiTime(long timeUse, String url)
        {
            TrackerUtil.sendTime(mContext, "rest_api", url, null, timeUse);
        }

        /**
         * The saved timestamp is the current time, which loadCache later compares against the
         * allowed life. A failure to serialize is only logged.
         */
        private void cacheResponseData(ResponseData responseData)
        {
            if (mNeedCache)
            {
                try
                {
                    String contentString = JsonUtils.encode(responseData);
                    FileUtils.saveStringToCache(BaseProcessorV2.this.mContext, mCacheDir, mCacheFile, System.currentTimeMillis(), contentString);
                }
                catch (IOException e)
                {
                    LogUtils.w(LOG_TAG, "Fail to cache response by serialize exception.", e);
                }
            }
        }

        private ResponseData loadCachedResponseData()
        {
            if (mNeedCache)
            {
                // The JSON target type is taken from this task's concrete class through
                // ResponseTypeReference.
                TypeReference<ResponseData> responseTypeReference = ResponseTypeReference.getTypeReference(this);
                return BaseProcessorV2.loadCache(BaseProcessorV2.this.mContext, responseTypeReference, mCacheDir, mCacheFile, mCacheTime);
            }
            return null;
        }

        private void onCacheLoaded(ResponseData cachedResponse)
        {
            // A null cache or a destroyed processor produces no callback at all.
            if (BaseProcessorV2.this.mListener != null && cachedResponse != null)
            {
                requestCallback(cachedResponse, true);
            }
        }

    }

}
