/*
 * Wraps a RecyclerView inside a SmartRefreshLayout with a centred empty-state text on top, all
 * built in code. An observer watches the adapter given to setAdapter and sends every kind of data
 * change to onDataChanged. That method ends the refresh or load animation and toggles the empty
 * text and the registered views from the item count. dataShown leaves registered views untouched
 * until the first change arrives. LoadFooter supplies the footer text and keeps its no-more-data
 * wording while that state lasts.
 */
package com.ixtaro.lib.uilib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A RecyclerView (libRcyList) in a SmartRefreshLayout: pull down to refresh, scroll to the end to
 * load more until setNoMoreData(true). Each change of the adapter's data ends a running refresh or
 * load, shows the empty text when there are no rows, and shows the "visible views" only when
 * there are rows.
 */
public class GroupRecyclerview extends FrameLayout {

    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView libRcyList;
    private final TextView emptyView;
    private final List<View> visibleViews = new ArrayList<>();
    /**
     * Kept so setAdapter can unregister the observer from the previous adapter; otherwise that
     * adapter's changes would keep driving the empty state.
     */
    private RecyclerView.Adapter<?> observedAdapter;
    /**
     * Stays false until the adapter first reports a change; before that, setVisibleView leaves
     * views as they are and the empty text stays hidden.
     */
    private boolean dataShown;

    /**
     * Every callback, moves and in-place changes included, counts as a data change, so any notify
     * call on the adapter ends the refresh and re-checks emptiness.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public GroupRecyclerview(Context context) {
        this(context, null);
    }

    public GroupRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new LoadFooter(context));
        // Loading more starts off; setOnLoadMoreListener or setEnableLoadMore turns it on.
        refreshLayout.setEnableLoadMore(false);
        libRcyList = new RecyclerView(context);
        refreshLayout.addView(libRcyList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyView.setVisibility(GONE);
        // Added after refreshLayout so it draws above the list, centred in this frame.
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getLibRcyList() {
        return libRcyList;
    }

    /**
     * Registering does not itself update the empty state; that waits for the adapter's first
     * notification.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        libRcyList.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return libRcyList.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        libRcyList.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return libRcyList.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        libRcyList.addItemDecoration(decoration);
    }

    public void setEnableRefresh(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Also turns loading more on (a listener) or off (null).
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setOnLoadMoreListener(listener);
        refreshLayout.setEnableLoadMore(listener != null);
    }

    /**
     * Ends a running refresh or load; true stops further loading until it is set back to false.
     */
    public void setNoMoreData(boolean noMoreData) {
        finishRefresh();
        refreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Ends a running refresh or load; the no-more-data state stays as it is.
     */
    public void finishRefresh() {
        // A delay of 0 and success true stop the header at once; the null leaves the no-more-data
        // flag unchanged.
        refreshLayout.finishRefresh(0, true, null);
        // The load-more finish runs only when the layout is in a footer state, so finishing a
        // plain refresh does not touch the footer.
        if (refreshLayout.getState().isFooter) {
            refreshLayout.finishLoadMore(0, true, false);
        }
    }

    /**
     * These views are shown while the list has rows and hidden while it is empty.
     */
    public void setVisibleView(View... views) {
        for (View v : views) {
            // Duplicates are skipped, so each view is toggled once per update.
            if (!visibleViews.contains(v)) {
                visibleViews.add(v);
            }
        }
        if (dataShown) {
            updateViews();
        }
    }

    public void removeVisibleView(View... views) {
        // Removed views keep whatever visibility they last had.
        visibleViews.removeAll(Arrays.asList(views));
    }

    private void onDataChanged() {
        // Set before updateViews so later setVisibleView calls apply the current state straight
        // away.
        dataShown = true;
        finishRefresh();
        updateViews();
    }

    private void updateViews() {
        // No adapter counts as empty; e.g. zero items show the text and hide every registered
        // view, while one item does the reverse.
        boolean empty = observedAdapter == null || observedAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        for (View v : visibleViews) {
            v.setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /**
     * Footer text: loading, or that there is no more data.
     */
    static class LoadFooter extends SimpleComponent implements RefreshFooter {

        private final TextView textView;
        /**
         * While true, state changes leave the no-more-data text in place.
         */
        private boolean noMoreData;

        LoadFooter(Context context) {
            super(context, null, 0);
            textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            textView.setPadding(0, pad, 0, pad);
            addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textView.setText("上拉加载更多");
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                                   @NonNull RefreshState newState) {
            if (noMoreData) {
                return;
            }
            // Loading and LoadReleased show the loading text; every other state returns to the
            // pull prompt.
            textView.setText(newState == RefreshState.Loading || newState == RefreshState.LoadReleased
                    ? "正在加载..." : "上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Clearing the flag restores the pull prompt and lets state changes update the text
            // again.
            this.noMoreData = noMoreData;
            textView.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }
    }
}
