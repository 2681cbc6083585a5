/*
 * Adds equal spacing around RecyclerView items: top and bottom always, and left and right only in
 * grid mode.
 */
package ru.quarovel.red.barberia.ui.adapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;
    private final boolean grid;

    public ItemOffsetDecoration(Context context, @DimenRes int offsetId, boolean grid) {
        // The dimension is turned into whole pixels once, when the decoration is built.
        this.offset = context.getResources().getDimensionPixelSize(offsetId);
        this.grid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, with an 8px offset a grid item gets (8, 8, 8, 8) and a list item gets (0,
        // 8, 0, 8). Since each item adds its own margins, neighbours end up 16px apart.
        outRect.set(grid ? offset : 0, offset, grid ? offset : 0, offset);
    }
}
