/*
 * Builds the page as a horizontally centred TextView that shows the "news_column" argument, or
 * empty text when no arguments were set; NewsListFragment reuses this view inside its scroll view.
 */
package com.fx678.finance.oil.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain news page for its column ("news_column" argument).
 */
public class DefaultNewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(getContext());
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        Bundle args = getArguments();
        page.setText(args == null ? "" : args.getString("news_column"));
        return page;
    }
}
