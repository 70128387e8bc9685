/*
 * Single-method completion hook for advert work; it carries no result or error.
 */
package com.fx678.finance.oil.common.callback;

/**
 * Called once an advert step (feed sync, image download) has finished.
 */
public interface AdCallback {
    void onFinish();
}
