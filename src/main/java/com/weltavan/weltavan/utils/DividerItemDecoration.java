/*
 * Draws the theme's listDivider drawable after each visible child of a RecyclerView: below rows in
 * vertical mode, or to the right in horizontal mode. The constructor reads the drawable.
 * getItemOffsets reserves space after each item, and onDraw paints the divider into that space.
 * Both branch on the same orientation field, which setOrientation limits to LinearLayoutManager's
 * two constants.
 */
package com.weltavan.weltavan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array, so index 0 in the constructor refers to listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        this.divider = ta.getDrawable(0);
        // recycle returns the TypedArray to its pool, so the drawable must be read before this
        // call and the array not touched afterwards.
        ta.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value throws, so orientation is always one of the two constants and the else
        // branches below mean horizontal.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is added only after each item, matching where the divider is drawn. For
            // example, an intrinsic height of 2 px gives each row 2 px below it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its padding. For example, a width of 1080
        // with 16 px padding on each side gives left 16 and right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached, laid-out children are visited, not every adapter item.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // getBottom excludes the margin, so the margin is added to place the divider in the
            // gap that getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the divider starts past the child's right margin and spans the
            // padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
