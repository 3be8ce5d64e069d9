package com.zalmelin.shopifyapp.network;

import e.ad;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The vendor backend's service, for this app's id (mid).
 */
public interface ProviderHolder {

    @GET("shopifyapi/homepage")
    g.b_2<ad> homeQuery(@Query("mid") String mid);

    @GET("shopifyapi/menus")
    g.b_2<ad> menuQuery(@Query("mid") String mid);
}
