/*
 * Receives the outcome of a user-authority request: the parsed answer, the server's refusal
 * message, or a thrown error.
 */
package com.fx678.finance.oil.m151.callback;

import com.fx678.finance.oil.m151.data.UserAuthorityResponse;

public interface UserAuthCallback {
    void onSuccess(UserAuthorityResponse response);

    /**
     * The server refused, with its message.
     */
    void onMessage(String message);

    void onError(Throwable e);
}
