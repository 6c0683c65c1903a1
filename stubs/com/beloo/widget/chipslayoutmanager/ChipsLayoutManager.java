/*
 * Lays out every adapter item on each layout pass and keeps all of them attached, scrolling by
 * shifting them, while the library's ChipsLayoutManager lays out and recycles only the items in
 * view; rows here always run horizontally.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for com.beloo.widget.chipslayoutmanager.ChipsLayoutManager (ChipsLayoutManager library,
 * not on Maven Central): lays the items out left to right in rows that wrap when the next item does
 * not fit or the row holds maxViewsInRow items, and scrolls the rows vertically. Only the horizontal
 * orientation and the default and fill-view row strategies are kept.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int STRATEGY_DEFAULT = 1;
    /** Widens the items of a row so that together they fill it. */
    public static final int STRATEGY_FILL_VIEW = 2;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean strategyForLastRow;
    private int scrollOffset;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = max > 0 ? max : Integer.MAX_VALUE;
            return this;
        }

        /** Only horizontal rows are laid out. */
        public Builder setOrientation(int orientation) {
            // The orientation argument is ignored here, so a vertical orientation, which the
            // library lays out in columns, still gives horizontal rows.
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            strategyForLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // Without a width yet (measuring with an unspecified width) the items go in one row.
        boolean bounded = right > left;
        int space = bounded ? right - left : Integer.MAX_VALUE;
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = widthOf(view);
            if (!row.isEmpty() && (row.size() >= maxViewsInRow || (long) rowWidth + width > space)) {
                top += layoutRow(row, bounded ? space - rowWidth : 0, left, top, true);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        top += layoutRow(row, bounded ? space - rowWidth : 0, left, top, strategyForLastRow);
        contentHeight = top + getPaddingBottom();
        int offset = scrollOffset;
        scrollOffset = 0;
        scrollBy(offset);
    }

    /** Lays one row out from top and returns its height. */
    private int layoutRow(List<View> row, int free, int left, int top, boolean applyStrategy) {
        int n = row.size();
        // Only STRATEGY_FILL_VIEW changes a row here; any other strategy value, such as the
        // library's space-filling or centring strategies, leaves the row packed to the left as
        // STRATEGY_DEFAULT does.
        int extra = applyStrategy && rowStrategy == STRATEGY_FILL_VIEW ? Math.max(0, free) : 0;
        int rowHeight = 0;
        for (int i = 0; i < n; i++) {
            View view = row.get(i);
            int add = extra / n + (i < extra % n ? 1 : 0);
            if (add > 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + add, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            rowHeight = Math.max(rowHeight, heightOf(view));
        }
        int x = left;
        for (View view : row) {
            int width = widthOf(view);
            int height = heightOf(view);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(view)) : childGravity;
            int y = top;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = top + rowHeight - height;
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                y = top + (rowHeight - height) / 2;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
        }
        return rowHeight;
    }

    private int widthOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int heightOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int scrollBy(int dy) {
        int max = getHeight() > 0 ? Math.max(0, contentHeight - getHeight()) : 0;
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }
}
