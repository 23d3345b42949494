/*
 * Maps each item to a row layout and binder through delegates registered with addItemViewDelegate.
 * getItemViewType scans them in the order added. onCreateViewHolder inflates the chosen delegate's
 * layout and attaches click handlers once per holder. onBindViewHolder finds the same delegate
 * again through the holder's view type. The list passed in is kept as the live backing list, and
 * replaceAll and addAll change it in place and send the matching notifications.
 */
package com.ixtaro.lib.uilib.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mDatas whose rows are drawn by the first delegate that accepts them;
 * the view type is the delegate's index.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list is replaced by an empty one, so getItemCount gives 0 instead of throwing.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with delegates [A, B], an item both accept gets type 0, because the scan stops
        // at the first match.
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType, so it selects the matching delegate
        // directly.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    protected void setListener(final ViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, because a
                // recycled holder shows different rows. NO_POSITION means the holder has no
                // current row, and the click is dropped.
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, holder, position);
                }
                // Leaving the long press unconsumed lets the view still deliver a normal click
                // when it is released.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the holder's stored type instead of scanning again, so binding always matches the
        // layout that was inflated.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows exactly the given items (none for null).
     */
    public void replaceAll(List<T> list) {
        // The copy is taken before clear, so passing getDatas() itself refills the list instead of
        // leaving it empty.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items after the current ones.
     */
    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Taken before appending: with 3 rows and 2 new items, positions 3 and 4 are reported as
        // inserted.
        int start = mDatas.size();
        mDatas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
