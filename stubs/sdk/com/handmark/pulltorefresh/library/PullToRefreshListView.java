/* Stand-in for the pull-to-refresh library's PullToRefreshListView: the wrapper around a ListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    /** The layout attributes belong to this wrapper, so the inner list is built without them. */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context) {
            /** As in the library, an empty view set on the list is shown in this wrapper, in the list's place. */
            @Override
            public void setEmptyView(View emptyView) {
                View old = getEmptyView();
                if (old != null && old.getParent() == PullToRefreshListView.this) {
                    PullToRefreshListView.this.removeView(old);
                }
                if (emptyView != null && emptyView.getParent() == null) {
                    addViewInternal(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                }
                super.setEmptyView(emptyView);
            }
        };
        listView.setId(android.R.id.list);
        return listView;
    }
}
