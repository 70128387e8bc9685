package com.fx678.finance.oil.news.fragment;

/**
 * The media pages (FX05, FX11, FX17).
 */
public class MediaNewsFragment extends DefaultNewsFragment {
}
