/*
 * Lazily created singleton; destroy drops the shared instance so that the next getInstance builds
 * a new one.
 */
package com.fx678.finance.oil.m121.threads;

/**
 * Holder of the price-push connection state; destroy drops it so the next start begins anew.
 */
public class UDPThreadManage {
    private static UDPThreadManage instance;

    public static synchronized UDPThreadManage getInstance() {
        if (instance == null) {
            instance = new UDPThreadManage();
        }
        return instance;
    }

    public void destroy() {
        // Locks the class, the same monitor the static synchronized getInstance uses, so the two
        // never interleave.
        synchronized (UDPThreadManage.class) {
            instance = null;
        }
    }
}
