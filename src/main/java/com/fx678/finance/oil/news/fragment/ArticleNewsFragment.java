package com.fx678.finance.oil.news.fragment;

/**
 * The articles page (FX04).
 */
public class ArticleNewsFragment extends DefaultNewsFragment {
}
