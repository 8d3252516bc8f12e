/*
 * Gives every item the same fixed gap; no item, the last included, is treated differently.
 */
package com.weldario.resmodule.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space in pixels below (vertical) and after (horizontal) every item. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    public SpaceItemDecoration(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the right and bottom offsets are set: new SpaceItemDecoration(16, 8) leaves 8 px to
        // each item's right and 16 px below it.
        outRect.set(0, 0, horizontal, vertical);
    }
}
