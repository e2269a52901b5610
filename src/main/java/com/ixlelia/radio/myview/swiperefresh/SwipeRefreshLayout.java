/*
 * Pull-to-refresh layout that also asks for more items when the user scrolls down to the last row.
 * It attaches a scroll listener to its first RecyclerView child. The isLoading flag blocks further
 * load calls until the caller clears it with setLoading(false) once the new data has arrived.
 */
package com.ixlelia.radio.myview.swiperefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新，列表滑到最后一行时加载更多
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    private OnLoadListener onLoadListener;
    private boolean isLoading;
    private RecyclerView recyclerView;

    public interface OnLoadListener {
        void onLoad();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first RecyclerView child gets a listener; later ones are ignored.
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Requiring dy > 0 means scroll callbacks with zero or upward movement never
                    // trigger a load.
                    if (dy > 0 && isLastRow()) {
                        load();
                    }
                }
            });
        }
    }

    private boolean isLastRow() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // True when the last visible position equals the final index, for example position 19 with
        // 20 items. A layout manager that is not a LinearLayoutManager always gives false.
        return manager instanceof LinearLayoutManager && recyclerView.getAdapter() != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
    }

    private void load() {
        if (onLoadListener != null && !isLoading) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }
}
