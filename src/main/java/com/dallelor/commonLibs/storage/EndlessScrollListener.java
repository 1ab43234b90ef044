package com.dallelor.commonLibs.storage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the end is within visibleThreshold items, then waits for the item count to
 * change before firing again. Example: total 20, 10 visible, first visible 5 gives 10 <= 10, so it
 * loads.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String logTag = "d";
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.


    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super();
        this.layoutManager = layoutManager;
    }


    int visibleItemCount, totalItemCount, firstVisiblePosition;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // loading starts true with previousTotal 0, so nothing fires until a non-zero count is
        // seen. A load that adds no items keeps loading true and blocks later loads.
        if (loading) {
            if (totalItemCount != previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisiblePosition + visibleThreshold)) {

            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
