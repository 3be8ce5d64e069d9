/*
 * Stand-in for the store SDK's query call: a(done) sends the query and answers done(response, null)
 * with {"data": ...} parsed, or done(null, message) for a failed request or a body with errors.
 */
package com.b.a;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BiConsumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class j {
    private final d_2 client;
    private final String query;

    j(d_2 client, String query) {
        this.client = client;
        this.query = query;
    }

    public void a(BiConsumer<i, String> done) {
        Request request = new Request.Builder().url(client.endpoint)
                .header("X-Shopify-Storefront-Access-Token", client.accessToken)
                .post(RequestBody.create(MediaType.get("application/graphql; charset=utf-8"), query))
                .build();
        client.http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.accept(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    // A body with errors, or without data, goes to the failure side in this stub.
                    // The SDK passes such a response to its success callback with the errors
                    // attached.
                    if (!response.isSuccessful() || json.has("errors") || !json.has("data")) {
                        done.accept(null, "HTTP " + response.code() + " " + body);
                    } else {
                        done.accept(new i(new s.gd(json.getAsJsonObject("data"))), null);
                    }
                } catch (RuntimeException e) {
                    done.accept(null, "HTTP " + response.code() + " " + body);
                }
            }
        });
    }
}
