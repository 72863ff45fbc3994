/*
 * Sends user feedback and checks for app upgrades through the shared processor base. Each public
 * method builds an input object and hands it to a new one-shot task, and the task reports back
 * through the registered ISettingProcessorListener. Feedback reports only a success flag, while
 * the upgrade check passes the server's UpgradeDataInfo straight on. Neither task overrides
 * onError, so failure handling for both is left to the base class.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.setting.CheckUpgradeInputInfo;
import com.lorvotix.app.model.entity.setting.FeedbackInputInfo;
import com.lorvotix.app.model.entity.upgrade.UpgradeDataInfo;

/**
 * 系统设置相关的数据逻辑处理类。
 */
public class SettingProcessor extends BaseProcessorV2<SettingProcessor.ISettingProcessorListener> {

    public interface ISettingProcessorListener {
        void onFeedback(boolean isSuccess);
        void onCheckUpgrade(UpgradeDataInfo checkUpgradeInfo);
    }

    public SettingProcessor(Context context) {
        super(context);
    }

    public void sendFeedback(String feedback, String contact) {

        // If either argument is null, the request is dropped silently and the listener gets no
        // callback.
        if (feedback == null || contact == null) {
            return;
        }

        FeedbackInputInfo inputInfo = new FeedbackInputInfo(feedback, contact);
        FeedbackTask task = new FeedbackTask();

        task.executeWithoutCache(inputInfo);
    }

    /**
     * Convenience overload that wraps a bare version string; the other overload takes an input
     * object the caller has already prepared.
     */
    public void checkUpgrade(String currentVersion) {
        CheckUpgradeInputInfo inputInfo = new CheckUpgradeInputInfo();
        inputInfo.setCurrentVersion(currentVersion);

        CheckUpgradeTask task = new CheckUpgradeTask();
        task.executeWithoutCache(inputInfo);
    }

    public void checkUpgrade(CheckUpgradeInputInfo inputInfo) {
        CheckUpgradeTask task = new CheckUpgradeTask();
        task.executeWithoutCache(inputInfo);
    }

    class FeedbackTask extends BaseProcessorV2<ISettingProcessorListener>.ProcessorTask<FeedbackInputInfo, Object> {

        @Override
        protected void requestCallback(Object resultData, boolean isFromCache) {

            // The response body is ignored; only the inherited mSuccess flag is forwarded to the
            // listener.
            mListener.onFeedback(mSuccess);
        }

        @Override
        protected UrlConstant getRequestUrl() {

            return UrlConstant.FEEDBACK;
        }
    }

    class CheckUpgradeTask extends BaseProcessorV2<ISettingProcessorListener>.ProcessorTask<CheckUpgradeInputInfo, UpgradeDataInfo> {

        @Override
        protected void requestCallback(UpgradeDataInfo resultData, boolean isFromCache) {

            // resultData is passed on without a success or null check, so the listener must cope
            // with a null upgrade result.
            mListener.onCheckUpgrade(resultData);
        }

        @Override
        protected UrlConstant getRequestUrl() {

            return UrlConstant.CHECK_UPGRADE;
        }
    }
}
