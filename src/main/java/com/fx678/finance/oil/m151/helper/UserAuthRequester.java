/*
 * Fetches what the signed-in user may do from the authority endpoint on the server URL held in
 * HtSettingsPrefs, and reports the reply through a UserAuthCallback. All callers share one lazily
 * created instance. requestAuthority takes a timestamp, builds the Retrofit interface through
 * ApiClient and hands the Observable and a Subscriber to RxHelper.subscribe. The Subscriber turns
 * each reply into onSuccess, onMessage or onError.
 */
package com.fx678.finance.oil.m151.helper;

import android.content.Context;

import com.fx678.finance.oil.m000.network.ApiClient;
import com.fx678.finance.oil.m000.network.RxHelper;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m151.callback.UserAuthCallback;
import com.fx678.finance.oil.m151.data.UserAuthorityResponse;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;

/**
 * Asks the user server what the signed-in user may do.
 */
public class UserAuthRequester {
    /**
     * Set once by getInstance; that method is synchronized so concurrent first calls can't create
     * two.
     */
    private static UserAuthRequester instance;

    interface AuthorityApi {
        /**
         * The leading slash makes Retrofit resolve the path from the root of the base URL's host,
         * dropping any path the stored server URL carries.
         */
        @GET("/fx678/17/user/authority.php")
        Observable<UserAuthorityResponse> getAuthority(@Query("s") String s,
                                                       @Query("token") String token,
                                                       @Query("time") String time,
                                                       @Query("key") String key);
    }

    public static synchronized UserAuthRequester getInstance() {
        if (instance == null) {
            instance = new UserAuthRequester();
        }
        return instance;
    }

    /**
     * Signed like the other requests: the key hashes token and time joined.
     */
    public void requestAuthority(Context context, String token, final UserAuthCallback callback) {
        // Read once and used both as the time parameter and inside the signed text, so the two
        // always agree.
        String time = ApiUtils.getTimestamp(context);
        // The service is built per call from the stored server URL, so a changed server setting
        // applies to the next request.
        RxHelper.subscribe(ApiClient.getInstance()
                        .create(HtSettingsPrefs.getServerUrl(context), AuthorityApi.class)
                        .getAuthority("YOUR_APP_KEY", token, time, ApiUtils.getSign(token + time)),
                new Subscriber<UserAuthorityResponse>() {
                    @Override
                    public void onNext(UserAuthorityResponse response) {
                        // Success needs status "1" and a data object; a "1" without data, or any
                        // other status including null, goes to onMessage with the server's msg.
                        if ("1".equals(response.getStatus()) && response.getData() != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse failures pass the Throwable on unchanged.
                        callback.onError(e);
                    }
                });
    }
}
