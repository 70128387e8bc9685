/*
 * ApkInstaller calls exactly one of these, on the main thread, after a download.
 */
package com.fx678.finance.oil.m000.version;

import java.io.File;

public interface ApkDownloadCallback {
    void loadSuccess(File file);

    void loadFail();
}
