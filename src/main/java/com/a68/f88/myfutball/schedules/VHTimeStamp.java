/*
 * Holds the single text view of a day-header row in the schedule list, and the constructor binds
 * it with ButterKnife as soon as the row view exists.
 */
package com.a68.f88.myfutball.schedules;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;

public class VHTimeStamp extends RecyclerView.ViewHolder {
    @BindView(R.id.tvTime)
    public TextView tvTime;

    public VHTimeStamp(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
