/*
 * Threading shortcut for the app's Rx requests: the work runs on the io pool and the callbacks
 * come back on the Android main thread.
 */
package com.fx678.finance.oil.m000.network;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Runs the request on the io scheduler and answers the subscriber on the main thread.
     */
    public static <T> Subscription subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The returned Subscription lets the caller unsubscribe, for example when its screen
        // closes.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
