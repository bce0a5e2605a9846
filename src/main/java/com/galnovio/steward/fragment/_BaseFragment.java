/*
 * Base fragment that reads page codes from its host activity, which it casts to _BaseActivity, and
 * runs putAppEvent each time its view is created.
 */
package com.galnovio.steward.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galnovio.steward.activity._BaseActivity;

public class _BaseFragment extends Fragment {

    public int getSourcePage() {
        // Throws ClassCastException if the host is not a _BaseActivity, and NullPointerException
        // when getActivity returns null because the fragment is detached.
        return ((_BaseActivity) getActivity()).getSourcePage();
    }

    public int getPageCode() {
        return ((_BaseActivity) getActivity()).getPageCode();
    }

    public String getAppEventParam() {
        return "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        putAppEvent();
    }

    public void putAppEvent() {
        switch (getPageCode()) {
            case -1:
                break;
            case 1:
                break;
            case 2:
                break;
            case 10:
                break;
        }
    }

    /**
     * 强制类型转换为_BaseActivity.
     *
     * @return the base activity
     */
    public _BaseActivity getBaseActivity() {
        return (_BaseActivity) getActivity();
    }
}
