/*
 * Gives subclasses the configured server address; call getBaseUrl only while attached, when
 * getContext is non-null.
 */
package com.fx678.finance.oil.m000.ui;

import android.support.v4.app.Fragment;

import com.fx678.finance.oil.preferences.HtSettingsPrefs;

public class BaseFragment extends Fragment {

    /**
     * The data server's address, from the app's settings.
     */
    public String getBaseUrl() {
        return HtSettingsPrefs.getServerUrl(getContext());
    }
}
