/*
 * Shows a column of index entries and highlights one position at a time, showing its large text
 * only on that row. Selecting a position posts the adapter itself, as a Runnable, to a Handler, so
 * the highlight clears on its own after a delay. Detaching from the RecyclerView drops any pending
 * clear.
 */
package com.jalrivik.manager.adapter.resident;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.RoomAdapterIndexBinding;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class IndexAdapter extends CommonAdapter<IndexAdapter.IndexBean> implements Runnable {
    public int select = -1;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * adapter, so the delayed clear runs on that thread.
     */
    private final Handler mHandler = new Handler();

    public IndexAdapter(Context context) {
        super(context, R.layout.room_adapter_index, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, IndexBean indexBean, int position) {
        RoomAdapterIndexBinding binding = RoomAdapterIndexBinding.bind(holder.getConvertView());
        binding.tvBig.setText(indexBean.content);
        binding.tvIndex.setText(indexBean.content);

        if (select == position) {
            binding.tvIndex.setSelected(true);
            binding.tvBig.setVisibility(View.VISIBLE);
        } else {
            binding.tvIndex.setSelected(false);
            binding.tvBig.setVisibility(View.GONE);
        }
    }

    @Override
    public void run() {
        setSelect(-1);
    }

    public void setSelect(int select) {
        // The previous position is refreshed too, so its highlight is removed. Selecting the same
        // position again issues a single refresh.
        int old = this.select;
        this.select = select;
        notifyItemChanged(select);
        if (old != select) {
            notifyItemChanged(old);
        }
        // Clearing to -1 posts nothing, so run ends the cycle. A new selection cancels the pending
        // clear first, which restarts the wait.
        if (this.select >= 0) {
            // Clears the selection 2 seconds after the latest select
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 2000);
        }
    }

    public static class IndexBean {
        public int position;
        public String content;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A null token removes every pending callback and message, so no clear fires after the
        // adapter is detached.
        mHandler.removeCallbacksAndMessages(null);
    }
}
