/*
 * Sends a mark-dot request with the given input and ignores the reply. LoadDotListener declares no
 * methods, and the task's requestCallback is empty.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.dot.DotInputInfo;

public class DotProcessor extends BaseProcessorV2<DotProcessor.LoadDotListener> {
    public DotProcessor(final Context context) {
        super(context);
    }

    public void loadDot(final DotInputInfo dotInputInfo) {
        LoadDotTask loadDotTask = new LoadDotTask();

        // Each call starts a new task with execute; nothing comes back to the caller or to a
        // listener.
        loadDotTask.execute(dotInputInfo);
    }

    public interface LoadDotListener {
    }

    public class LoadDotTask extends ProcessorTask<DotInputInfo, Void> {
        @Override
        protected void requestCallback(final Void data, final boolean fromCache) {
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.MARK_DOT;
        }
    }
}
