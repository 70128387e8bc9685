/*
 * A pair of argument-free calls; the host activity decides what showing and hiding mean.
 */
package com.fx678.finance.oil.m000.callback;

/**
 * Implemented by the activity that hosts a loading fragment, to show or hide its progress view.
 */
public interface ProgressCallback {
    void progressVisible();

    void progressGone();
}
