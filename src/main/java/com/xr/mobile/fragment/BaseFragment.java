/*
 * getViews inflates the page's layout unattached and records whether this page may change the
 * activity title. setTitle acts only when that was true, so getViews must run first.
 */
package com.xr.mobile.fragment;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    private boolean showTitle; // 是否显示标题

    // 加载布局，showTitle 表示该页是否显示标题
    protected View getViews(LayoutInflater inflater, int layout, ViewGroup container, boolean showTitle) {
        this.showTitle = showTitle;
        return inflater.inflate(layout, container, false);
    }

    protected void setTitle(String title) {
        if (showTitle) {
            getActivity().setTitle(title);
        }
    }
}
