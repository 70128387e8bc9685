/*
 * Starts a new stub server before each test, points the app's server URL setting at it and stops
 * it afterward, so every test gets its own server and request log through the server field.
 */
package com.fx678.finance.oil;

import android.app.Application;

import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Tests of jobs that reach the servers: the stub servers run on 127.0.0.1 and the app's server
 * setting points at them.
 */
public abstract class WithServer {
    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        HtSettingsPrefs.setServerUrl(app, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
