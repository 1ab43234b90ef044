/*
 * Fetches a channel list from the API, groups the channels by their group field in first-seen
 * order, and shows them as a grid with one full-width header per group. onCreateView binds views,
 * builds the adapter in setupRecycler and then calls loadChannels; pull-to-refresh calls
 * loadChannels again. A successful response is parsed with Gson into groupNames and
 * channelsByGroup, which rebuildSections turns into ChannelSection objects. Tapping a channel goes
 * through AdManager, which may show an ad first, and openChannel then starts TVPlayerActivity with
 * the channel as an extra.
 */
package com.a68.f88.myfutball.tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a68.f88.myfutball.MainActivity;
import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.image.ImageLoader;
import com.a68.f88.myfutball.schedules.VHTimeStamp;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.menu.SpacingItemDecoration;
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.storage.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TVFragment extends ProgressFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    /**
     * groupNames keeps group order, which the HashMap below does not; both are replaced together
     * on every successful load.
     */
    private List<String> groupNames;
    private HashMap<String, ArrayList<TVChannel>> channelsByGroup;

    private SectionedRecyclerViewAdapter sectionAdapter;
    private AdManager adManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new AdManager is built on each resume, replacing the previous one; channel clicks use
        // whichever instance is current.
        adManager = new AdManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_tv, container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // setupRecycler must run before loadChannels so sectionAdapter exists when the response
        // reaches rebuildSections.
        setupRecycler();
        swipeRefreshLayout.setOnRefreshListener(() -> loadChannels());
        loadChannels();
        return view;
    }

    private void loadChannels() {
        // When offline no request is made and whatever sections are already shown stay as they
        // are.
        if (AppUtils.isNetworkConnected(getActivity())) {
            swipeRefreshLayout.setRefreshing(true);
            String url = ApiClient.apiBaseUrl + "/mobitv/channels";
            ApiClient apiClient = new ApiClient(getActivity());
            apiClient.get(url, new JsonResponseHandler() {
                @Override
                public void onResult(boolean success, Object result) {
                    // The spinner is stopped on both outcomes; on failure the previous lists and
                    // sections are kept.
                    swipeRefreshLayout.setRefreshing(false);
                    if (success) {
                        // Fresh collections on each load keep a refresh from appending duplicates
                        // to the old groups.
                        groupNames = new ArrayList<>();
                        channelsByGroup = new HashMap<>();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<TVChannel>>() {
                        }.getType();
                        // A null or empty parse skips the grouping loop, so the rebuild below
                        // clears the grid to no sections.
                        List<TVChannel> list = gson.fromJson(result.toString(), listType);
                        if (list != null && list.size() > 0) {
                            for (TVChannel channel : list) {
                                String group = channel.group;
                                ArrayList<TVChannel> channels;
                                // Example: channels in groups A, B, A give groupNames [A, B] and
                                // channelsByGroup A to [first, third], B to [second].
                                if (!groupNames.contains(group)) {
                                    groupNames.add(group);
                                    channels = new ArrayList<>();
                                    channelsByGroup.put(group, channels);
                                } else {
                                    channels = channelsByGroup.get(group);
                                }
                                channels.add(channel);
                            }
                        }
                        rebuildSections();
                    }
                }
            });
        }
    }

    /**
     * Opens the left navigation drawer; the cast assumes the host activity is MainActivity.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
    }

    private void rebuildSections() {
        // All old sections are dropped before the new ones are added, and the single full notify
        // afterwards redraws the grid.
        sectionAdapter.removeAllSections();
        for (String groupName : groupNames) {
            ArrayList<TVChannel> channels = channelsByGroup.get(groupName);
            sectionAdapter.addSection(new ChannelSection(groupName, channels));
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * One section per group: a header showing the group name followed by that group's channels as
     * grid items.
     */
    class ChannelSection extends StatelessSection {

        private List<TVChannel> channels;
        private String groupName;

        public ChannelSection(String groupName, List<TVChannel> channels) {
            // The timestamp header layout is reused here to show the group name.
            super(SectionParameters.builder().itemResourceId(R.layout.item_channel).headerResourceId(R.layout.item_timestamp).build());
            this.groupName = groupName;
            this.channels = channels;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as an empty section instead of failing.
            return channels != null ? channels.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ChannelItemVH(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelItemVH vh = (ChannelItemVH) holder;

            // position is relative to this section, so it indexes straight into this group's
            // channel list.
            TVChannel channel = channels.get(position);
            ImageLoader.load(getActivity(), channel.thumbnailUrl, vh.imgThumbnail);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the channel after the ad closes, or right away when no ad is shown
                    if (!adManager.countAndShow(new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openChannel(channel);
                        }
                    }, 2, "openTV")) {
                        openChannel(channel);
                    }
                }
            });
            // The name is set last, after the thumbnail load and the click handler are attached.
            vh.tvName.setText(channel.channelName);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new VHTimeStamp(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            ((VHTimeStamp) holder).tvTime.setText(groupName);
        }
    }

    private void openChannel(TVChannel channel) {
        // The extra key must match the one TVPlayerActivity reads, and TVChannel has to be
        // Serializable or Parcelable for this putExtra call to compile.
        Intent intent = new Intent(getContext(), TVPlayerActivity.class);
        intent.putExtra("tvChanel", channel);
        startActivity(intent);
    }

    private void setupRecycler() {
        sectionAdapter = new SectionedRecyclerViewAdapter();
        recyclerView.setAdapter(sectionAdapter);
        // The column count comes from resources and is read again in getSpanSize, so the two stay
        // in step.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.tv_grid_columns));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.tv_grid_spacing)));
        // Grid items take one span each; with three columns, for example, a header takes all three
        // and the channels fill the rows beneath it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span the whole row
                return sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER ? getResources().getInteger(R.integer.tv_grid_columns) : 1;
            }
        });
    }

    /**
     * Holds one channel cell's views; tvName may be null when the item layout lacks it.
     */
    class ChannelItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumbnail)
        ImageView imgThumbnail;
        @Nullable
        @BindView(R.id.tvName)
        TextView tvName;

        public ChannelItemVH(View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are ready before onBindItemViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }

}
