/*
 * Shows a paged, pull-to-refresh list of news for the category in categoryName, fetched as JSON
 * pages from the API and parsed with Gson. loadNews is the only loading path: onCreateView asks
 * for the first page, the endless scroll listener asks for later pages, and a pull resets paging
 * and reloads page 1. The triggers and the response handler share hasMore, loading and
 * currentPage, which keeps one request at a time and stops paging at an empty page. Tapping a row
 * may show a counted ad before it opens the detail activity with that item.
 */
package com.a68.f88.myfutball.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a68.f88.myfutball.R;
import com.bumptech.glide.Glide;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.EndlessScrollListener;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends ProgressFragment {

    @BindView(R.id.listView)
    RecyclerView listView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onCreate from the host activity and used by the row click handlers.
     */
    public AdManager adManager;
    ArrayList<NewsItem> newsItems = new ArrayList<>();
    /**
     * Must be set on the fragment before its view is built; it goes into the query string as
     * given.
     */
    public String categoryName;
    private NewsAdapter adapter = new NewsAdapter();
    /**
     * Becomes false once a page returns an empty list, which stops scroll loads until a pull
     * resets it.
     */
    private boolean hasMore = true;
    /**
     * True from the start of a request until its response arrives, so scroll events during a fetch
     * start no second request.
     */
    private boolean loading = false;
    /**
     * Number of the last page that returned items; 0 means none yet.
     */
    private int currentPage = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, view);

        // A one-column grid behaves as a vertical list, and it is passed to the scroll listener as
        // a LinearLayoutManager.
        final LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        listView.setLayoutManager(layoutManager);

        listView.setAdapter(adapter);

        // Example: after page 1 loads, currentPage is 1, so reaching the end requests page 2; if
        // page 2 comes back empty, hasMore turns false and later scrolls do nothing.
        listView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (hasMore == false) return;
                if (loading) return;
                loadNews(categoryName, currentPage + 1);
            }
        });

        // Clears the rows at once so old items vanish while page 1 loads; resetting hasMore and
        // currentPage lets scrolling resume after the refresh.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            newsItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            currentPage = 0;
            loadNews(categoryName, 1);
        });

        // Runs on every view creation; the items live on the fragment, so the page 1 response
        // clears them before adding, which keeps items from doubling.
        loadNews(categoryName, 1);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadNews(String category, final int page) {
        // When offline this stops a pull's spinner and returns before loading is set, so all
        // paging state stays unchanged.
        if (!AppUtils.checkNetworkOrShowError(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        final String baseUrl = ApiClient.apiBaseUrl + "/football/news/get-by-category";
        // Example: category "x" and page 2 give the base URL followed by "?category=x&page=2".
        String url = baseUrl + "?category=" + category + "&page=" + page;
        (new ApiClient(getActivity())).request(url, new JsonResponseHandler() {
            @Override
            public void onResult(boolean isOK, Object result) {

                // The spinner and loading flag are reset first on every response, success or not,
                // so a failed request leaves hasMore and currentPage unchanged and the next scroll
                // retries the same page.
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                if (isOK) {
                    if (page == 1) {
                        newsItems.clear();
                    }
                    List<NewsItem> list = null;
                    // Any parse error is swallowed and leaves list null, which changes neither
                    // hasMore nor currentPage.
                    try {
                        list = (new Gson()).fromJson(result.toString(), new TypeToken<List<NewsItem>>() {
                        }.getType());
                    } catch (Exception ignored) {
                    }
                    // An empty page ends paging; a non-empty one records its number as currentPage
                    // and appends its items.
                    if (list != null && list.size() == 0) {
                        hasMore = false;
                    } else if (list != null) {
                        hasMore = true;
                        currentPage = page;
                        newsItems.addAll(list);
                        // If the fragment was detached while waiting, the items are still kept but
                        // the adapter is not notified.
                        if (getActivity() == null) return;
                        adapter.notifyDataSetChanged();
                        // After a fresh first page, the list scrolls back to the top.
                        if (page == 1) listView.smoothScrollToPosition(0);
                    }


                }

            }
        });
    }


    class NewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsThumbnail)
        ImageView newsThumbnail;

        @BindView(R.id.newsTitle)
        TextView newsTitle;

        @BindView(R.id.newsDescription)
        TextView newsDesc;

        @Nullable
        @BindView(R.id.newsPostedTime)
        TextView postedTime;

        /**
         * Holds the same view that was passed to super; it serves as the click target for the
         * whole row.
         */
        View itemView;

        public NewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }


    class NewsAdapter extends RecyclerView.Adapter {
        /**
         * Read once, when the adapter is constructed along with the fragment; with the default
         * true, row clicks pass a count of 3, otherwise 2.
         */
        boolean isReview = PreferenceStore.getInstance(NewsFragment.this.getActivity()).getBoolean("kIsReview", true);

        public NewsAdapter() {

        }

        /**
         * Inflates without a parent, so the row is not attached here; the RecyclerView adds it
         * itself.
         */
        public NewsHolder createHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(getActivity())
                        .inflate(R.layout.news_item_2, null);

                return (new NewsHolder(v));
        }

        public void bindHolder(NewsHolder holder, int position) {
            final NewsItem item = newsItems.get(position);
            // A null thumbnail hides the image; any exception from Glide is ignored and leaves the
            // view visible.
            if (item.thumbnail != null) {
                holder.newsThumbnail.setVisibility(View.VISIBLE);
                try {
                    Glide.with(getActivity()).load(item.thumbnail).into(holder.newsThumbnail);
                } catch (Exception e) {

                }
            } else {
                holder.newsThumbnail.setVisibility(View.GONE);
            }
            holder.newsTitle.setText(item.title);
            // Blank or whitespace-only descriptions hide the text; visibility is set in both
            // branches because holders are reused for other rows.
            if (item.description == null || item.description.trim().length() == 0) {
                holder.newsDesc.setVisibility(View.GONE);
            } else {
                holder.newsDesc.setVisibility(View.VISIBLE);
                holder.newsDesc.setText(item.description);
            }
            holder.postedTime.setText(item.date);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When countAndShow returns true, opening waits for onAdClosed; when it
                    // returns false, the detail opens at once.
                    if (!adManager.countAndShow(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openNewsDetail(item);
                        }

                    }, isReview ? 3 : 2, "openNews")) {
                        openNewsDetail(item);
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return newsItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((NewsHolder) viewHolder, i);
        }


    }

    /**
     * Sends the item as an extra under "post", the same key that NewsActivity reads back with
     * getSerializableExtra.
     */
    private void openNewsDetail(NewsItem item) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("post", item);
        startActivity(intent);
    }

}
