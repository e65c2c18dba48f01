/*
 * Runs on each layout of the grid host, picking a column count from the available width and
 * resizing catalog cells to match. The new cell size is stored on the adapter and applied to every
 * attached child, and a relayout is requested only when that size actually changes.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridColumnsLayoutListener implements View.OnLayoutChangeListener {
    public final CatalogFragment host;
    public final int minItemWidth;
    public final int maxSpanCount;

    public GridColumnsLayoutListener(CatalogFragment catalogFragment, int maxSpanCount, int minItemWidth) {
        this.host = catalogFragment;
        this.maxSpanCount = maxSpanCount;
        this.minItemWidth = minItemWidth;
    }

    @Override
    public void onLayoutChange(View view,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Dimens dimens = host.dimens;
        int width = right - left;
        // The grid view's horizontal padding is removed, so columns share only the inner width.
        int avail = width - host.gridView.getPaddingLeft() - host.gridView.getPaddingRight();

        if (avail <= 0) {
            return;
        }

        // A layout with zero or negative height leaves the span count and cell size untouched.
        if (bottom > top) {
            // Compute the desired span count based on the minimum item width
            int desiredSpanSize = avail / minItemWidth;

            // Clamped to at most maxSpanCount and at least 3. Example: avail 1000, minItemWidth
            // 150 gives 6, capped to 5 when maxSpanCount is 5; avail 300 gives 2, raised to 3.
            int spanSize = Math.max(3, Math.min(maxSpanCount, desiredSpanSize));

            ((GridLayoutManager) host.gridView.getLayoutManager()).setSpanCount(spanSize);
            // Example: avail 1000 across 5 spans gives 200 minus dp(10) per cell; height is then
            // round(width * 1.52) plus dp(34).
            int cellWidth = avail / spanSize - dimens.dp(10);
            GridItemSizer sizer = host.catalogAdapter;
            int cellHeight = Math.round(cellWidth * 1.52f) + dimens.dp(34);
            // Skipping unchanged sizes keeps repeated layouts from reapplying sizes and requesting
            // layout again in a loop.
            if (cellWidth != sizer.itemWidth || cellHeight != sizer.itemHeight) {
                sizer.itemWidth = cellWidth;
                sizer.itemHeight = cellHeight;
                if (sizer.recyclerView != null) {
                    for (int i = 0; i < sizer.recyclerView.getChildCount(); i++) {
                        sizer.applySize((ImageHolder) sizer.recyclerView.getChildViewHolder(sizer.recyclerView.getChildAt(i)), false);
                    }
                    // One requestLayout runs after every attached child has its new size.
                    sizer.recyclerView.requestLayout();
                }
            }
        }
    }

}
