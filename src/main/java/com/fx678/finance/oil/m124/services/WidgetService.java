/*
 * Gives the home-screen widget's list its row factory, built from the intent that asked for it.
 */
package com.fx678.finance.oil.m124.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.fx678.finance.oil.m124.provider.AppWidgetCustomFactory;

/**
 * Serves the widget's quote list.
 */
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Passes the application context rather than the service, together with the requesting
        // intent.
        return new AppWidgetCustomFactory(getApplicationContext(), intent);
    }
}
