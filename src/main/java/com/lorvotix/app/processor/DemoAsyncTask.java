/*
 * Test AsyncTask that does no network work: doInBackground optionally sleeps for mWaitTime
 * milliseconds, then returns whatever response was set with setDemoResponseData.
 */
package com.lorvotix.app.processor;

import com.lorvotix.app.utils.TuniuAsyncTask;

/**
 * 供测试使用的AsyncTask, 可设定返回结果
 */
public class DemoAsyncTask<InputInfo, ResponseData> extends TuniuAsyncTask<InputInfo, Void, ResponseData> {

    protected ResponseData mDemonResponse;
    /**
     * 测试的发送请求的耗时
     */
    protected long mWaitTime = 0;

    public void setDemoResponseData(ResponseData demoResponse) {
        mDemonResponse = demoResponse;
    }

    public void setWaitTime(long waitTime) {
        mWaitTime = waitTime;
    }

    @Override
    protected ResponseData doInBackground(InputInfo... params) {
        // A zero or negative wait skips the sleep; an interrupted sleep only prints the trace, and
        // the stored response, null if none was set, is still returned.
        if (mWaitTime > 0) {
            try {
                Thread.sleep(mWaitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return mDemonResponse;
    }
}
