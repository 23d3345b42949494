/*
 * Wires a GroupRecyclerview for paged lists in fragments. bindGroupRecyclerview attaches the
 * refresh, load-more and search triggers, and each trigger calls the subclass's loadData. When
 * results come back, the subclass passes them to bindAdapter, which advances page. Only page is
 * shared, which makes this order required: a trigger resets or keeps page, loadData reads it, and
 * bindAdapter moves it on.
 */
package com.jalrivik.manager.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalrivik.manager.activity.BaseFragment;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public abstract class AbstractListFragment extends BaseFragment {

    public abstract void loadData(boolean loading);

    /**
     * This is 1-based and holds the next page to request. It is reset to 1 by refresh and search,
     * and increased only by bindAdapter.
     */
    protected int page = 1;

    protected final int pageSize = 20;

    public AbstractListFragment() {
        super();
    }

    public void bindGroupRecyclerview(GroupRecyclerview groupView, RecyclerView.Adapter adapter,
                                      View viewSearch,EditText edtSearch) {
        groupView.setAdapter(adapter);
        groupView.setLayoutManager(new LinearLayoutManager(mContext));
        groupView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData(false);
            }
        });
        groupView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves page alone, because bindAdapter already moved it past the last
                // page it received.
                loadData(false);
            }
        });
        if (null!=viewSearch) {
            viewSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    // A search click and the keyboard search action pass true to loadData, while
                    // pull-to-refresh and load-more pass false.
                    loadData(true);
                }
            });
        }
        if (null!=edtSearch) {
            edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        page = 1;
                        loadData(true);
                        return true;
                    }
                    // For any other editor action this returns false, so the keyboard's default
                    // handling still runs.
                    return false;
                }
            });
        }

    }

    public <T> void bindAdapter(GroupRecyclerview groupView, MultiItemTypeAdapter<T> adapter, List<T> list) {
        // Page 1 means a fresh query, so the old rows are cleared before the new ones are added.
        if (page == 1) {
            adapter.replaceAll(null);
        }
        // Only emptiness decides this. For example, on page 1 with 20 items the adapter is
        // replaced, the items are added and page becomes 2. A later empty or null list sets
        // noMoreData and leaves page at 2.
        if (null != list && list.size() > 0) {
            adapter.addAll(list);
            page++;
            groupView.setNoMoreData(false);
        } else {
            groupView.setNoMoreData(true);
        }
    }

}
