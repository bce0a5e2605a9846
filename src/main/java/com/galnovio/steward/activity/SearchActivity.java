/*
 * Runs a keyword search screen that shows saved history keywords and server-supplied hot keywords
 * as tappable tags. onCreate binds the views, loads history from the local keyword table, and
 * asynchronously requests hot keywords for the current station. A typed query, a history tag or a
 * hot tag all go through search(), which stores the keyword, rebuilds the history tags and opens
 * the product list with a shared-element transition. Each of those three paths also saves an
 * AppEvent carrying an action code and the keyword. The clear button empties the keyword table and
 * rebuilds the history section.
 */
package com.galnovio.steward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.SearchKeywords;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.KeybordUtils;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends _BaseActivity {

    @Bind(R.id.tv_search)
    EditText tvSearch;
    @Bind(R.id.tag_hot)
    TagFlowLayout tagHot;
    @Bind(R.id.layout_hot)
    LinearLayout layoutHot;
    @Bind(R.id.tv_clear)
    _BaseTextView tvClear;
    @Bind(R.id.tag_history)
    TagFlowLayout tagHistory;
    @Bind(R.id.layout_history_search)
    RelativeLayout layoutHistorySearch;
    @Bind(R.id.pb_hot_hint)
    ProgressBar pbHotHint;
    @Bind(R.id.tv_hot_hint)
    _BaseTextView tvHotHint;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;
    @Bind(R.id.tv_search_action)
    TextView tvSearchAction;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Keywords currently shown in tagHistory; setHistoryTagLayout replaces it on every call, and
     * the history tag listener indexes it by tapped position.
     */
    private List<String> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the ids resolve, and precede the init calls below
        // because they dereference the bound fields.
        ButterKnife.bind(this);
        initView(-1);
        initData();
        addViewListener();
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);
    }

    @Override
    protected void addViewListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearchAction.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // isEmpty returns true and shows an error toast for a blank box, so a blank query
                // neither searches nor logs an event.
                if (!isEmpty()) {
                    search(tvSearch.getText().toString());
                    AppEvent appEvent = new AppEvent(SearchActivity.this);
                    // Typed searches and history-tag searches share action code 501, while hot-tag
                    // searches use 502.
                    appEvent.setAction(501);
                    appEvent.setAction_param(tvSearch.getText().toString());
                    appEvent.setAction_type(1);
                    appEvent.save();
                }
            }
        });

        tvClear.setOnClickListener(new _BaseOnClickListener() {
            @Override

            public void doClick(View v) {
                // The whole keyword table is cleared, then the history section is rebuilt from it
                // so the UI matches the emptied table.
                DatabaseUtils.clearTable(SearchKeywords.class);
                setHistoryTagLayout();
            }
        });

        layoutRoot.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // Tapping the background closes the soft keyboard using the tapped view's window
                // token.
                KeybordUtils.closeKeybord(v.getWindowToken(), getActivity());
            }
        });
    }

    /**
     * Returns true for an empty search box, with the toast as a side effect, and false otherwise.
     */
    private boolean isEmpty() {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(tvSearch)) {
            isEmpty = true;
            ToastUtils.showError("请输入搜索关键字");
        }
        return isEmpty;
    }

    @Override
    protected void initData() {
        setHistoryTagLayout();

        // The hot list is requested per current station id, and enqueue returns at once, so the
        // callbacks below run later.
        Call<ApiResult<List<String>>> apiCall = ApiClient.getApi().getHotProductSearchList(Station.getCurrentStation().getId());
        // The progress bar shows for the duration of the request, and complete() hides it again.
        pbHotHint.setVisibility(View.VISIBLE);
        apiCall.enqueue(new ApiCallback<List<String>>() {
            @Override
            public void doFailure(Call<ApiResult<List<String>>> call, Throwable t) {

            }

            @Override
            public void success(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response, List<String> strings) {
                // Only this path fills the hot tags; the other callbacks leave layoutHot as it
                // was.
                setHotTagLayout(strings);
            }

            @Override
            public void apiError(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response, List<String> strings) {

            }

            @Override
            public void networkError(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response) {

            }

            @Override
            public void complete() {
                pbHotHint.setVisibility(View.GONE);
            }
        });
    }

    private void setHistoryTagLayout() {
        // History is re-read from storage on each call, so a keyword saved by search() can appear
        // at once.
        historyList = SearchKeywords.getHistorySearch();
        // An empty list hides the whole section and keeps whatever adapter and listener a previous
        // call set.
        if (historyList.isEmpty()) {
            layoutHistorySearch.setVisibility(View.GONE);
        } else {
            layoutHistorySearch.setVisibility(View.VISIBLE);
            // Each tag inflates item_station_hot_city and shows one keyword; the same item layout
            // is used for hot tags.
            tagHistory.setAdapter(new TagAdapter<String>(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = View.inflate(getActivity(), R.layout.item_station_hot_city, null);
                    TextView tvCity = (TextView) view.findViewById(R.id.tv_city);
                    tvCity.setText(s);
                    return view;
                }
            });

            tagHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Reads the field at tap time, before search() reloads it, so the event logs
                    // the tapped keyword.
                    String keyword = historyList.get(position);
                    search(keyword);
                    AppEvent appEvent = new AppEvent(SearchActivity.this);
                    appEvent.setAction(501);
                    appEvent.setAction_param(keyword);
                    appEvent.setAction_type(1);
                    appEvent.save();
                    return false;
                }
            });
        }
    }

    /**
     * list is final so the tag listener can index it by the tapped position, which matches the
     * adapter's order.
     */
    private void setHotTagLayout(final List<String> list) {

        if (list.isEmpty()) {
            layoutHot.setVisibility(View.GONE);
        } else {
            layoutHot.setVisibility(View.VISIBLE);
            tagHot.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = View.inflate(getActivity(), R.layout.item_station_hot_city, null);
                    TextView tvCity = (TextView) view.findViewById(R.id.tv_city);
                    tvCity.setText(s);
                    return view;
                }
            });

            tagHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // For example, tapping the third tag searches list.get(2) and logs that same
                    // keyword with action 502.
                    search(list.get(position));
                    AppEvent appEvent = new AppEvent(SearchActivity.this);
                    appEvent.setAction(502);
                    appEvent.setAction_param(list.get(position));
                    appEvent.setAction_type(1);
                    appEvent.save();
                    return false;
                }
            });
        }
    }

    /**
     * Every search path funnels here, so each search is stored, refreshes history and opens the
     * results screen.
     */
    private void search(String keyword) {
        SearchKeywords searchKeywords = new SearchKeywords();
        searchKeywords.setKeywords(keyword);
        // Saving before setHistoryTagLayout is what lets the reload include this keyword.
        searchKeywords.save();

        setHistoryTagLayout();

        // shared-element transition from the search box to the result list
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(), tvSearch, "search");

        // The keyword travels to ProductListActivity2 as a String extra under the key KEY_KEYWORD.
        Intent intent = new Intent(getActivity(), ProductListActivity2.class);
        intent.putExtra("KEY_KEYWORD", keyword);
        // ActivityCompat applies the scene-transition bundle where the platform supports it and
        // otherwise starts the activity without the animation.
        ActivityCompat.startActivity(getActivity(), intent,
                options.toBundle());
    }
}
