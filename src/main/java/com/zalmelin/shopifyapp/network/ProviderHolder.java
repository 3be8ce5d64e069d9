/*
 * Retrofit GET endpoints for the home page and the menus. Each passes the app id as "mid" and
 * returns the raw body, which RequestExecutor reads as text.
 */
package com.zalmelin.shopifyapp.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The vendor backend's service, for this app's id (mid).
 */
public interface ProviderHolder {

    @GET("shopifyapi/homepage")
    Call<ResponseBody> homeQuery(@Query("mid") String mid);

    @GET("shopifyapi/menus")
    Call<ResponseBody> menuQuery(@Query("mid") String mid);
}
