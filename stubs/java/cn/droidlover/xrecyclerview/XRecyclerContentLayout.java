/** Stand-in for XRecyclerView's XRecyclerContentLayout (not served): pull-to-refresh around its own XRecyclerView. */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Here it is the refresh layout itself, with no loading, empty or error views; XRecyclerView's
 * version is a FrameLayout that holds those around a SwipeRefreshLayout.
 */
public class XRecyclerContentLayout extends SwipeRefreshLayout {
    private final XRecyclerView recyclerView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new XRecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(recyclerView::onRefresh);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
