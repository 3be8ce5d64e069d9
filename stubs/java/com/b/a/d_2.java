/*
 * Stand-in for the store SDK's GraphQL client (shrunk name com.b.a.d_2): a(query) gives a call that
 * posts the query text to the store's endpoint with the access token, on OkHttp.
 */
package com.b.a;

import okhttp3.OkHttpClient;

public class d_2 {
    final OkHttpClient http = new OkHttpClient();
    final String endpoint;
    final String accessToken;

    public d_2(String endpoint, String accessToken) {
        this.endpoint = endpoint;
        this.accessToken = accessToken;
    }

    public j a(s.ge query) {
        return new j(this, query.toString());
    }
}
