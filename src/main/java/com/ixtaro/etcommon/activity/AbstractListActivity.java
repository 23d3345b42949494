package com.ixtaro.etcommon.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list screens: page counting, pull to refresh and load more.
 */
public abstract class AbstractListActivity extends BaseActivity {

    protected int page = 1;

    protected final int pageSize = 20;

    /**
     * The row each page bound so far starts at, page 1 first.
     */
    private final List<Integer> pageStarts = new ArrayList<>();

    /**
     * Binds a list; null callbacks switch that gesture off. On a list screen a load-more asks for
     * the next page (page moves on before onLoadMore runs); the refresh leaves page to the caller.
     */
    public static void bindGroupRecyclerview(Context context, GroupRecyclerview groupView, RecyclerView.Adapter adapter,
                                             Runnable onRefresh, Runnable onLoadMore) {
        groupView.setAdapter(adapter);
        groupView.setLayoutManager(new LinearLayoutManager(context));
        if (onRefresh != null) {
            groupView.setOnRefreshListener(refreshLayout -> onRefresh.run());
        } else {
            groupView.setEnableRefresh(false);
        }
        if (onLoadMore != null) {
            groupView.setOnLoadMoreListener(refreshLayout -> {
                if (context instanceof AbstractListActivity) {
                    ((AbstractListActivity) context).page++;
                }
                onLoadMore.run();
            });
        } else {
            groupView.setEnableLoadMore(false);
        }
    }

    /**
     * A refresh starts again from page 1 before onRefresh runs.
     */
    public void bindGroupRecyclerview(GroupRecyclerview groupView, RecyclerView.Adapter adapter,
                                      Runnable onRefresh, Runnable onLoadMore) {
        bindGroupRecyclerview(this, groupView, adapter, onRefresh == null ? null : () -> {
            page = 1;
            onRefresh.run();
        }, onLoadMore);
    }

    /**
     * As above; a tap on the search view or the keyboard's search key reloads from page 1
     * through onRefresh.
     */
    public void bindGroupRecyclerview(GroupRecyclerview groupView, RecyclerView.Adapter adapter, View viewSearch,
                                      EditText edtSearch, Runnable onRefresh, Runnable onLoadMore) {
        bindGroupRecyclerview(groupView, adapter, onRefresh, onLoadMore);
        if (onRefresh == null) {
            return;
        }
        if (viewSearch != null) {
            viewSearch.setOnClickListener(v -> {
                page = 1;
                onRefresh.run();
            });
        }
        if (edtSearch != null) {
            edtSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    onRefresh.run();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * The reply to the page asked for takes the place of that page's rows and what follows (page 1
     * replacing all), so re-asking a page shows each row once; a new page appends. An empty page
     * marks the end of the list.
     */
    public <T> void bindAdapter(GroupRecyclerview groupView, MultiItemTypeAdapter<T> adapter, List<T> list) {
        int start = page == 1 ? 0 : page <= pageStarts.size() ? pageStarts.get(page - 1) : adapter.getItemCount();
        if (page == 1 || start < adapter.getItemCount()) {
            adapter.replaceAll(adapter.getDatas().subList(0, start));
        }
        while (pageStarts.size() >= page) {
            pageStarts.remove(pageStarts.size() - 1);
        }
        while (pageStarts.size() < page) {
            pageStarts.add(start);
        }
        if (list != null && list.size() > 0) {
            adapter.addAll(list);
            groupView.setNoMoreData(false);
        } else {
            groupView.setNoMoreData(true);
        }
        groupView.finishRefresh();
    }
}
