/*
 * Callbacks a scrolling news page uses to change the header colour and the status-bar icons above
 * it.
 */
package com.fx678.finance.oil.m131.listener;

/**
 * Told by a news page as it scrolls, to colour the header above it.
 */
public interface NewsChannelListener {
    /**
     * The header's colour; 0 means its default shadow.
     */
    void setTopGradientRamp(int color);

    void setChangeStatusBarColor(boolean isChangeBlack);
}
