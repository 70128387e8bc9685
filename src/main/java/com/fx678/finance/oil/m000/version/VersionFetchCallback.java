/*
 * Called on the main thread from checkVersion's result handling.
 */
package com.fx678.finance.oil.m000.version;

/**
 * Gets the APK URL of a newer version.
 */
public interface VersionFetchCallback {
    void onResult(String url);
}
