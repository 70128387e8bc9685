package com.fx678.finance.oil.m131.listener;

/**
 * Implemented by the activity hosting NewsSlidingF.
 */
public interface ConfigNewsListener {
    /**
     * "true" when the news header turned light, so the status bar needs dark icons.
     */
    void setTopNewsTitle(String changeBlack);

    /**
     * Whether the channel panel is opening.
     */
    void setDrawOpen(boolean open);
}
