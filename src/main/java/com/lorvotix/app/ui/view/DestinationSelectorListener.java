/*
 * Single callback through which a destination selector reports the chosen DestinationData list
 * with its source view and level.
 */
package com.lorvotix.app.ui.view;

import android.view.View;

import com.lorvotix.app.model.entity.destination.DestinationData;

import java.util.List;

public interface DestinationSelectorListener {
    void onDestinationSelected(int viewId, String viewTag, int level, List<DestinationData> selectData, View target, boolean isSupportOrderPull);
}
