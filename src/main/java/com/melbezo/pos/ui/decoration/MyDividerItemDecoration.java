/*
 * Draws a themed divider between the visible rows of a RecyclerView and reserves room for it after
 * each item. The divider is read once from the theme in the constructor. getItemOffsets makes the
 * space, and onDraw paints into it using the same orientation and the divider's intrinsic size.
 */
package com.melbezo.pos.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线，取主题的 listDivider，左侧缩进 marginLeft
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private final int marginLeft;

    public MyDividerItemDecoration(Context context, int orientation, int marginLeft) {
        // Reads the theme's listDivider. The TypedArray is recycled right away, and divider stays
        // null if the theme has none, which turns off both drawing and offsets.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.marginLeft = marginLeft;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stops before the last visible child, so no line is drawn after the final row on screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child and its bottom margin and is one intrinsic
                // height tall. With paddingLeft 0 and marginLeft 16 it spans from x=16 to the
                // right edge minus padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft() + marginLeft, top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // In horizontal mode marginLeft is used as the top inset, and the line is one
                // intrinsic width wide to the right of the child.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + marginLeft,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Adds space below each item in vertical mode and to its right in horizontal mode, equal
        // to the divider's intrinsic size, so the line does not overlap content.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
