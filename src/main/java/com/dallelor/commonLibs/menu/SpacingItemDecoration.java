/*
 * Gives each RecyclerView item the same spacing on all four sides, so neighbours end up two
 * spacings apart: spacing 8 leaves 16 pixels between items.
 */
package com.dallelor.commonLibs.menu;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing){
        this.spacing = spacing;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(spacing, spacing, spacing, spacing);

    }
}
