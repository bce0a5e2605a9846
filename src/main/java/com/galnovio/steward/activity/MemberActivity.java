/*
 * Shows a two-tab membership screen, with a SlidingTabLayout over a ViewPager. Each tab is a
 * MemberFragment holding a web view that loads the rank-info page for the current customer. The
 * tab index picks the tab parameter: customer_info for the info tab and rank_desc for the
 * description tab.
 */
package com.galnovio.steward.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.view.CusWebView;
import com.galnovio.steward.view.SlidingTabLayout;

public class MemberActivity extends _BaseActivity {
    @Bind(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        initView(5);
    }

    @Override
    protected void initView(int flags) {
        super.initView(flags);
        SlidingTabAdapter adapter = new SlidingTabAdapter(getSupportFragmentManager());
        // A limit of 2 covers the single other page, so neither web view is torn down while
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        slidingTabLayout.setViewPager(viewPager);
        // getItem reads these fields when the pager asks for a page, so it returns these two
        // instances.
        mInfoFragment = MemberFragment.newInstance(1);
        mDescFragment = MemberFragment.newInstance(2);
    }

    private MemberFragment mInfoFragment, mDescFragment;

    /**
     * Position 1 is the description tab. Every other position, in practice 0, is the member info
     * tab, both in titles and in getItem.
     */
    private class SlidingTabAdapter extends FragmentStatePagerAdapter {
        public SlidingTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 1:
                    return "会员说明";
                default:
                    return "我的会员";
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return mDescFragment;
                default:
                    return mInfoFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Keeps one web view per fragment instance and tracks whether it currently belongs to a live
     * fragment view. getWebView returns null while it does not.
     */
    public static class MemberFragment extends Fragment {
        private static final String TYPE_PARAM = "MemberFragment.param1";
        private CusWebView mWebView;
        private boolean mIsWebViewAvailable = false;

        public static MemberFragment newInstance(int type) {
            MemberFragment fragment = new MemberFragment();
            Bundle args = new Bundle();
            args.putInt(TYPE_PARAM, type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The type from the arguments selects the tab parameter: 1 gives customer_info, and
            // any other value gives rank_desc.
            int type = getArguments().getInt(TYPE_PARAM);
            // When the view is recreated, the previous web view is destroyed before it is
            // replaced.
            if (mWebView != null) {
                mWebView.destroy();
            }
            mWebView = new CusWebView(getContext());
            mIsWebViewAvailable = true;
            final User user = User.getCurrentUser();
            String customer_id = "";
            // A missing current user gives an empty customer_id parameter instead of failing. For
            // example, type 2 with customer id 42 yields base +
            // "/api/rankInfo?customer_id=42&tab=rank_desc".
            if (user == null) {
                customer_id = "";
            } else {
                customer_id = user.getFK_customer_id() + "";
            }
            String url = ApiClient.getApiUrl() + "/api/rankInfo?customer_id=" + customer_id + "&tab=";
            if (type == 1) {
                url += "customer_info";
            } else {
                url += "rank_desc";
            }
            // A progress dialog is created here and passed along with the URL to the web view's
            // load.
            mWebView.loadUrlWithDialog(url, DialogUtils.showProgress(getActivity(), "正在加载"));
            return mWebView;
        }

        @Override
        public void onPause() {
            super.onPause();
            mWebView.onPause();
        }

        @Override
        public void onResume() {
            // The web view resumes before the fragment's own resume, the mirror of onPause, which
            // pauses it after super.
            mWebView.onResume();
            super.onResume();
        }

        @Override
        public void onDestroyView() {
            // The web view is kept here and destroyed only in onDestroy. Until the next
            // onCreateView, getWebView reports none.
            mIsWebViewAvailable = false;
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            // Destroying and nulling the view here means a later onCreateView on a new instance
            // starts clean.
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
            super.onDestroy();
        }

        public WebView getWebView() {
            return mIsWebViewAvailable ? mWebView : null;
        }
    }
}
