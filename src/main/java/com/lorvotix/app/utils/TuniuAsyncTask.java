package com.lorvotix.app.utils;

import android.os.AsyncTask;

/**
 * 应用内异步任务的基类。
 *
 * execute(params)与AsyncTask相同，在串行线程池中依次执行；
 * execute(POOL_PARALLEL, params)在并行线程池中执行，不用排在其他任务之后，
 * 例如读取本地缓存的任务与网络请求同时发出时，缓存可以先返回。
 */
public abstract class TuniuAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** 在并行线程池中执行 */
    private static final int POOL_PARALLEL = 1;

    /**
     * 指定线程池执行任务。
     *
     * @param poolType 1(并行线程池)，其他值使用串行线程池，与execute(params)相同
     * @param params   任务参数
     * @return 任务本身
     */
    @SafeVarargs
    public final TuniuAsyncTask<Params, Progress, Result> execute(int poolType, Params... params) {
        if (poolType == POOL_PARALLEL) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        }
        return this;
    }
}
