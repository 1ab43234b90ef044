/*
 * Holds the paging footer row of the highlights list. ButterKnife binds its progress bar on
 * construction, and HighlightsFragment toggles the footer's visibility while a next page loads.
 */
package com.a68.f88.myfutball.highlights;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;

class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public LoadMoreViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
