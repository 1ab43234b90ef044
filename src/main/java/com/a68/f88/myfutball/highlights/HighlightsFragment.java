/*
 * Shows a paged, pull-to-refresh list of football highlights fetched from the API, grouped under
 * per-day headers. loadPage requests one page, parses it with Gson and appends day header strings
 * and dated Highlight objects to the shared items list. The adapter renders that list, plus a
 * trailing load-more footer while hasMore is true. Binding the last row requests the next page
 * unless a request is already pending, which the loading flag tracks. Tapping a highlight goes
 * through AdManager before PlayHighlightActivity opens.
 */
package com.a68.f88.myfutball.highlights;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a68.f88.myfutball.MainActivity;
import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.schedules.VHTimeStamp;
import com.bumptech.glide.Glide;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HighlightsFragment extends ProgressFragment {
    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ab_title)
    TextView tvTitle;
    /**
     * Mixed list of String day headers and Highlight objects in display order. Adapter positions
     * index straight into it, and the footer sits one past its end.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Last page whose body was parsed; the next scroll load asks for currentPage + 1.
     */
    private int currentPage;
    private boolean hasMore = true;
    /**
     * Starts true so the scroll trigger in onBindViewHolder stays off until the first response. It
     * is set true before each request and false after any response, whether it succeeded or not.
     */
    private boolean loading = true;
    private AdManager adHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One AdManager per fragment instance, reused by every row click.
        adHelper = new AdManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fg_highlights, container, false);
        ButterKnife.bind(this, rootView);
        // The button is shown only in MainActivity, because menuClick casts the host to
        // MainActivity to open its drawer.
        rootView.findViewById(R.id.btnMenu).setVisibility(getActivity() instanceof MainActivity ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HighlightsAdapter();
        mRecyclerView.setAdapter(adapter);
        // Clearing before the request removes the old rows at once; page 1 then repopulates the
        // list and resets currentPage on success.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            items.clear();
            adapter.notifyDataSetChanged();
            loadPage(1, true);
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // items outlives the view, so a recreated view reuses the loaded rows, and only an empty
        // list starts a fresh load.
        if (items.size() == 0) {
            loadPage(1, true);
        }
        return rootView;
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadPage(int page, boolean showProgress) {
        // Without network no request is made and loading keeps its value; a pull's spinner stops.
        if (!AppUtils.checkNetworkOrShowError(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (showProgress) {
            swipeRefreshLayout.setRefreshing(true);
        }

        // With page 3 the URL is the base URL followed by /football/highlight?page=3.
        String highlightUrl = String.format("%s/football/highlight?page=%s", ApiClient.apiBaseUrl, page);
        loading = true;
        new ApiClient(getActivity()).request(highlightUrl, new JsonResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    // Dates in the response are parsed with this pattern; a Highlight whose date
                    // is null is dropped below.
                    Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss.Z").create();
                    String json = (String) result;
                    Type listType = new TypeToken<ArrayList<Highlight>>() {
                    }.getType();
                    // Gson returns null for an empty body; in that case hasMore stays true and
                    // nothing is added.
                    List<Highlight> highlights = gson.fromJson(json, listType);
                    // an empty page means there is nothing more to load
                    hasMore = (highlights == null || highlights.size() != 0);

                    if (highlights != null) {
                        // Only a parsed body advances currentPage, so after a failed response the
                        // same next page is requested again on the next scroll trigger.
                        currentPage = page;

                        for (Highlight h : highlights) {
                            if (h.date != null) {
                                // one timestamp header per day, followed by that day's highlights
                                String timeStampTitle = AppUtils.formatRelativeDay(h.date.getTime());
                                // Headers are checked against the whole list, not only the last
                                // one. A later highlight whose day header already exists is
                                // appended at the end without a new header.
                                if (!items.contains(timeStampTitle)) {
                                    items.add(timeStampTitle);
                                }

                                items.add(h);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                }
                // Reset even on failure so the next bind of the last row can retry; the footer is
                // hidden in every case.
                loading = false;
                hideLoadMore();
            }
        });
    }


    /**
     * Row holder for one highlight. Each view field is optional, so a row layout may lack some ids
     * and leave those fields null.
     */
    class VHHighlight extends RecyclerView.ViewHolder {

        @BindView(R.id.awayTeamLogo)
        @Nullable
        public ImageView awayTeamLogo;
        @BindView(R.id.awayTeamName)
        @Nullable
        public TextView awayTeamName;

        @BindView(R.id.homeTeamLogo)
        @Nullable
        public ImageView homeTeamLogo;
        @BindView(R.id.homeTeamName)
        @Nullable
        public TextView homeTeamName;

        @BindView(R.id.imgThumbnail)
        @Nullable
        public ImageView imgThumbnail;

        @BindView(R.id.tvScores)
        @Nullable
        public TextView tvScores;

        @BindView(R.id.leagueName)
        @Nullable
        public TextView tvLeagueName;

        @BindView(R.id.tvTitle)
        @Nullable
        public TextView tvTitle;

        public VHHighlight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private HighlightsAdapter adapter;
    private View loadMoreView;

    /**
     * Positions 0 to items.size()-1 map to items. One extra footer position exists only while
     * hasMore is true and items is not empty.
     */
    public class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // view types: 0 = highlight, 1 = timestamp header, 2 = load-more footer
        @Override
        public int getItemViewType(int position) {
            // Example: 5 items with hasMore give 6 positions, and position 5 is the footer. The
            // position > 0 test keeps an empty list from reporting a footer.
            if (position > 0 && position == items.size())
                return 2;
            // Anything that is not a Highlight is treated as a header string.
            return items.get(position) instanceof Highlight ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new VHTimeStamp(LayoutInflater.from(getActivity()).inflate(R.layout.item_timestamp, parent, false));
            }

            if (viewType == 2) {
                // The newest footer view is kept so that showLoadMore and hideLoadMore can toggle
                // it from outside the adapter.
                loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, parent, false);
                return new LoadMoreViewHolder(loadMoreView);
            }

            return new VHHighlight(LayoutInflater.from(getActivity()).inflate(R.layout.item_highlight_v3, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Footer holders match neither branch and reach only the paging check below.
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vhTimeStamp = (VHTimeStamp) holder;
                String title = items.get(position).toString();
                vhTimeStamp.tvTime.setText(title);
            } else if (holder instanceof VHHighlight) {
                final Highlight item = (Highlight) items.get(position);
                final VHHighlight vh = (VHHighlight) holder;

                vh.tvTitle.setText(item.title);
                // Both typefaces are set explicitly because a recycled holder would otherwise keep
                // a previous row's bold title.
                if (item.hot) {
                    vh.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.tvTitle.setTypeface(Typeface.DEFAULT);
                }
                // The thumbnail view is optional in the row layout. Glide errors, such as one for
                // a destroyed activity, are swallowed so binding still finishes.
                if (vh.imgThumbnail != null) {
                    try {
                        Glide.with(getActivity()).load(item.thumbnail).into(vh.imgThumbnail);
                    } catch (Exception e) {

                    }
                }

                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If countAndShow returns true, the highlight opens when the ad closes; if
                        // it returns false, the highlight opens right away.
                        if (!adHelper.countAndShow(new AdCallback(true) {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                openHighlight(item);
                            }
                        }, 2, "openHighlight")) {
                            openHighlight(item);
                        }

                    }
                });
            }

            // reaching the last item loads the next page
            if (position == items.size() - 1 && !loading && hasMore) {
                // The loading flag blocks a second request while one is pending. The footer is
                // shown before the request and hidden when the response arrives.
                showLoadMore();
                loadPage(currentPage + 1, false);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 8 items with hasMore give 9 positions. With hasMore false, or with no
            // items, the footer slot is left out.
            return hasMore && items.size() > 0 ? items.size() + 1 : items.size();
        }
    }

    private void openHighlight(Highlight highlight) {
        Intent intent = new Intent(getActivity(), PlayHighlightActivity.class);
        // The highlight is passed to PlayHighlightActivity as an extra under the key "match".
        intent.putExtra("match", highlight);
        startActivity(intent);
    }

    private void showLoadMore() {

        // loadMoreView is null until the adapter first inflates a footer, so both toggles do
        // nothing before then.
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadMore() {

        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }
    }
}
