/*
 * Declares a Retrofit endpoint that posts a multipart form with four text parts and one file part,
 * and delivers the parsed AvatarResponse as an RxJava Observable.
 */
package com.fx678.finance.oil.avatar.data;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface AvatarService {

    @POST("/fx678/17/user/modify_avatar.php")
    @Multipart
    Observable<AvatarResponse> uploadAvatar(
            @Part("s") RequestBody s,
            @Part("token") RequestBody token,
            @Part("time") RequestBody time,
            @Part("key") RequestBody key,
            @Part MultipartBody.Part file
    );

}
