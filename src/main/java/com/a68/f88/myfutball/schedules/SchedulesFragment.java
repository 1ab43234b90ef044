/*
 * Shows a paged list of upcoming football matches grouped under day headers. loadSchedules fetches
 * one page from the API, parses it into Match objects and appends day strings and matches to the
 * shared items list, which ScheduleAdapter renders as header or match rows. Page 1 is requested on
 * view creation and on pull-to-refresh, and it replaces the list. Later pages come from the
 * endless scroll listener. Tapping a row may show an ad before opening the live screen, and the
 * alarm button toggles an in-memory reminder mark per match id.
 */
package com.a68.f88.myfutball.schedules;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a68.f88.myfutball.MainActivity;
import com.a68.f88.myfutball.R;
import com.a68.f88.myfutball.image.ImageLoader;
import com.a68.f88.myfutball.model.Match;
import com.dallelor.commonLibs.ads.AdCallback;
import com.dallelor.commonLibs.ads.AdManager;
import com.dallelor.commonLibs.fragment.ProgressFragment;
import com.dallelor.commonLibs.network.ApiClient;
import com.dallelor.commonLibs.network.JsonResponseHandler;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.EndlessScrollListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchedulesFragment extends ProgressFragment {

    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ab_title)
    TextView tvTitle;
    @BindView(R.id.spLeagues)
    Spinner mSpinner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    // Date header strings interleaved with Match rows
    private List<Object> items = new ArrayList<>();
    private ScheduleAdapter adapter;
    /**
     * Last page that loaded successfully, and the scroll listener asks for the one after it. It
     * stays 0 until the first success.
     */
    private int currentPage;
    /**
     * Turns false when a page returns fewer than 25 matches, and back to true only when page 1
     * loads again, so a short page stops further scroll-triggered loads.
     */
    private boolean hasMore = true;
    /**
     * True from sending a request until its callback runs. Only onLoadMore checks it, so
     * pull-to-refresh can still start a request while another is pending.
     */
    private boolean loading;

    /**
     * Ids of matches marked for reminder, kept only in memory. It is created once per fragment
     * instance in onCreate, so it survives view recreation but not a new fragment.
     */
    private Set<String> reminderIds;

    private AdManager adManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reminderIds = new HashSet<>();
        adManager = new AdManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_shedules, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new ScheduleAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Skips the request once the last page has been reached or while one is already
                // running, so fast scrolling does not ask for the same page twice.
                if (!hasMore || loading) return;
                loadSchedules(currentPage + 1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadSchedules(1);
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        tvTitle.setText(getString(R.string.schedules));
        loadSchedules(1);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).openMenu();
    }

    private void loadSchedules(final int page) {
        // When the check fails, the method stops a pull's spinner and returns, and the list keeps
        // its contents.
        if (!AppUtils.checkNetworkOrShowError(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        String url = ApiClient.apiBaseUrl + "/football/upcoming?logo=true";
        RequestParams params = new RequestParams();
        params.put("page", page);
        loading = true;
        ApiClient client = new ApiClient(getActivity());
        client.request(url, params, new JsonResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                if (success) {
                    // A page-1 result replaces the list and reopens paging. On failure nothing in
                    // this block runs, so the old rows and hasMore stay as they were.
                    if (page == 1) {
                        items.clear();
                        hasMore = true;
                    }
                    Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss.Z").create();
                    List<Match> matches = gson.fromJson((String) result, new TypeToken<ArrayList<Match>>() {
                    }.getType());
                    // When parsing yields null, nothing is appended, yet a page-1 success has
                    // already cleared the list, so an empty list is shown.
                    if (matches != null) {
                        // Fewer than 25 counts as the last page. For example, a page of 12 sets
                        // hasMore false, while a page of exactly 25 keeps paging on.
                        if (matches.size() < 25) {
                            hasMore = false;
                        }
                        currentPage = page;
                        for (Match match : matches) {
                            String keyDate = AppUtils.formatRelativeDay(match.playTime.getTime());
                            // A header is added only the first time its day text appears anywhere
                            // in items. For example, if page 1 ends with matches under header D
                            // and page 2 starts with more D matches, no second D header is made
                            // and those matches land right after the earlier D rows.
                            if (!items.contains(keyDate)) {
                                items.add(keyDate);
                            }
                            items.add(match);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void openMatch(Match match) {
        Intent i = new Intent(getActivity(), PlayLiveActivity.class);
        i.putExtra("match", match);
        startActivity(i);
    }

    class VHSchedule extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.homeTeamLogo)
        public ImageView homeTeamLogo;
        @BindView(R.id.homeTeamName)
        public TextView homeTeamName;
        @Nullable
        @BindView(R.id.awayTeamLogo)
        public ImageView awayTeamLogo;
        @BindView(R.id.awayTeamName)
        public TextView awayTeamName;
        @BindView(R.id.kickoffTime)
        public TextView kickOffTime;
        @BindView(R.id.leagueName)
        public TextView leagueName;
        @Nullable
        @BindView(R.id.btnAlarm)
        public ImageView btnAlarm;
        @Nullable
        @BindView(R.id.btnLive)
        public View btnLive;
        @Nullable
        @BindView(R.id.iconHot)
        public View iconHot;

        public VHSchedule(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Rows that hold a Match are type 0. Anything else, that is the day header strings, is
            // type 1, which onCreateViewHolder turns into a VHTimeStamp.
            return (items.get(position) instanceof Match ? 0 : 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new VHTimeStamp(LayoutInflater.from(getActivity()).inflate(R.layout.item_timestamp, parent, false));
            } else {
                return new VHSchedule(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule_v1, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vh = (VHTimeStamp) holder;
                String time = items.get(position).toString();
                vh.tvTime.setText(time);
            } else {
                VHSchedule vh = (VHSchedule) holder;
                Match match = (Match) items.get(position);
                vh.leagueName.setText(match.leagueName);
                // Logo views may be absent from the row layout, so the load is skipped when they
                // are null.
                if (vh.homeTeamLogo != null) {
                    ImageLoader.load(getActivity(), match.homeTeamLogo, vh.homeTeamLogo);
                }
                if (vh.awayTeamLogo != null) {
                    ImageLoader.load(getActivity(), match.awayTeamLogo, vh.awayTeamLogo);
                }
                vh.homeTeamName.setText(match.homeTeamName);
                vh.awayTeamName.setText(match.awayTeamName);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // countClickAndShow reports whether it showed an ad for the "openLive"
                        // slot. If it did, the match opens from onAdClosed after the ad is
                        // dismissed; if not, it opens right away.
                        boolean shown = adManager.countClickAndShow(new AdCallback(true) {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                openMatch(match);
                            }
                        }, "openLive");
                        if (!shown) {
                            openMatch(match);
                        }
                    }
                });
                if (match.playing) {
                    vh.btnAlarm.setVisibility(View.GONE);
                    vh.btnLive.setVisibility(View.GONE);
                } else {
                    vh.btnAlarm.setVisibility(View.GONE);
                    vh.btnLive.setVisibility(View.GONE);
                }
                vh.kickOffTime.setText(match.getFormattedTime());
                // Rows are recycled, so each branch sets the text color for its case; without the
                // else branch, a reused row would keep the red or accent color of the match it
                // showed before.
                if (match.playing) {
                    vh.kickOffTime.setTextColor(Color.RED);
                    vh.btnAlarm.setVisibility(View.INVISIBLE);
                    vh.homeTeamName.setTextColor(Color.RED);
                    vh.awayTeamName.setTextColor(Color.RED);
                } else {
                    if (match.hot) {
                        vh.kickOffTime.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else {
                        vh.kickOffTime.setTextColor(Color.parseColor("#696969"));
                    }
                    vh.homeTeamName.setTextColor(Color.parseColor("#696969"));
                    vh.awayTeamName.setTextColor(Color.parseColor("#696969"));
                    vh.btnAlarm.setVisibility(View.VISIBLE);
                }
                // The typeface is set in both branches for the same reason: bold must be undone
                // when a hot match's row is reused for a regular one.
                if (match.hot) {
                    vh.homeTeamName.setTypeface(Typeface.DEFAULT_BOLD);
                    vh.awayTeamName.setTypeface(Typeface.DEFAULT_BOLD);
                    vh.kickOffTime.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    vh.homeTeamName.setTypeface(Typeface.DEFAULT);
                    vh.awayTeamName.setTypeface(Typeface.DEFAULT);
                    vh.kickOffTime.setTypeface(Typeface.DEFAULT);
                }
                if (vh.iconHot != null) {
                    vh.iconHot.setVisibility(View.GONE);
                }
                // The alarm icon reflects reminderIds at bind time. The toggle below calls
                // notifyDataSetChanged, so every visible row is rebound and its icon updates.
                if (reminderIds.contains(match.matchId)) {
                    vh.btnAlarm.setImageResource(R.drawable.icon_alarm_on);
                } else {
                    vh.btnAlarm.setImageResource(R.drawable.icon_alarm);
                }

                vh.btnAlarm.setOnClickListener(v -> {

                    // Tapping toggles the mark: removing it is silent, and adding it shows a
                    // toast.
                    if (reminderIds.contains(match.matchId)) {
                        reminderIds.remove(match.matchId);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.reminder_match), Toast.LENGTH_SHORT).show();
                        reminderIds.add(match.matchId);
                    }
                    adapter.notifyDataSetChanged();
                });

            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
