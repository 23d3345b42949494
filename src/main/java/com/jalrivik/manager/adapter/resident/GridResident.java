/*
 * Item decoration that spaces room cells in a three-column grid, reading the shared RoomAdapter's
 * list so storey header rows get no offset.
 */
package com.jalrivik.manager.adapter.resident;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.xutils.common.util.DensityUtil;

public class GridResident extends RecyclerView.ItemDecoration {
    private int spacing = DensityUtil.dip2px(14);// 间距
    private boolean includeEdge;// 是否需要边距
    private int spanCount = 3;//一行展示数量
    private int horizontalSpace;// 行间距
    RoomAdapter adapter;

    public GridResident(RoomAdapter adapter) {
        this.adapter = adapter;
        horizontalSpace = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Header rows return with outRect untouched, so they take no spacing.
        RoomAdapter.Room bean = adapter.getDatas().get(position);
        if (bean.isParent)
            return;

        int column = position % spanCount;
        if (includeEdge) {
            /**
             * leftSpace = spacing-columnIndex*(spacing/spanCount)
             * rightSpace = (columnIndex+1)*(spacing/spanCount)
             */

            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.bottom = horizontalSpace;

        } else {
            // With spacing S, columns 0, 1 and 2 get left/right of 0/2S/3, S/3/S/3 and 2S/3/0, so
            // each cell gives up 2S/3 and the gaps between cells are equal; division is integer,
            // so a small S may round.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only positions past the first spanCount get a top gap, so the first row sits flush.
            if (position >= spanCount) {
                outRect.top = horizontalSpace;
            }
        }
    }


}
