/*
 * Two overloads share deliver. The Retrofit one enqueues the call and turns the HTTP result into
 * text; the GraphQL one registers a callback on call.a. Both post ResponseCallback.onResponse to
 * the activity's UI thread, so callers can touch views inside their callbacks directly.
 */
package com.zalmelin.shopifyapp.requests;

import android.app.Activity;

import com.b.a.j;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a request in the background and answers its callback on the UI thread.
 */
public class RequestExecutor {

    /**
     * A vendor backend call: the body's text with true, or the error text with false.
     */
    public static void execute(Call<ResponseBody> call, final ResponseCallback callback, final Activity activity) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(response.body().string(), true, callback, activity);
                    } else {
                        // Non-2xx answers become failures, for example "HTTP 404 " followed by the
                        // error body's text.
                        deliver("HTTP " + response.code() + " " + response.errorBody().string(), false, callback, activity);
                    }
                } catch (IOException e) {
                    // Reading either body can throw; that is reported as a failure carrying the
                    // exception's text.
                    deliver(e.toString(), false, callback, activity);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                deliver(t.toString(), false, callback, activity);
            }
        });
    }

    /**
     * A store GraphQL call: the parsed response (com.b.a.i) with true, or the error text with false.
     */
    public static void execute(j call, final ResponseCallback callback, final Activity activity) {
        // A non-null response counts as success; otherwise the error object is delivered with
        // false.
        call.a((response, error) -> deliver(response != null ? response : error, response != null, callback, activity));
    }

    private static void deliver(final Object response, final boolean status, final ResponseCallback callback, Activity activity) {
        // runOnUiThread runs the callback at once when already on the UI thread, and otherwise
        // posts it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response, status);
            }
        });
    }
}
