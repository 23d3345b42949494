/*
 * Computes per-item offsets so grid columns keep equal width while the gaps stay even. The column
 * comes from the adapter position modulo spanCount, and every column gives up the same total
 * horizontal space.
 */
package com.ixtaro.lib.uilib.adapter.recyclerview.space;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: rowSpacing between rows, columnSpacing between
 * columns, and the same gaps around the outside when includeEdge is set.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;
    private final boolean includeEdge;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as ones being removed, are left with whatever
        // outRect already holds.
        if (position < 0) {
            return;
        }
        // Assumes each item spans one column: position 7 with spanCount 3 is column 1.
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and columnSpacing 30: left/right are 30/10, 20/20 and
            // 10/30, so each column loses 40 px and neighbours sit 30 px apart.
            outRect.left = columnSpacing - column * columnSpacing / spanCount;
            outRect.right = (column + 1) * columnSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = rowSpacing;
            }
            outRect.bottom = rowSpacing;
        } else {
            // Same example without edges: left/right are 0/20, 10/10 and 20/0, so each column
            // loses 20 px and neighbours still sit 30 px apart.
            outRect.left = column * columnSpacing / spanCount;
            outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = rowSpacing;
            }
        }
    }
}
