/*
 * Two separate entry points. from and provide build Retrofit services against R.string.base_url.
 * createApiClient builds a GraphQL client from the endpoint and access-token strings, and may open
 * the shared loading dialog. The response callback that calls ProgressDialogHolder.dismiss is what
 * closes that dialog.
 */
package com.zalmelin.shopifyapp.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.b.a.d_2;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;

import retrofit2.Retrofit;

/**
 * Builds the vendor backend's service and the store's GraphQL client from the settings in res.
 */
public class ProviderFactory {
    private final Retrofit retrofit;

    private ProviderFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static ProviderFactory from(Context context) {
        return new ProviderFactory(new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .build());
    }

    public <T> T provide(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * With showLoader, the shared progress dialog is shown unless one is showing already.
     */
    public static d_2 createApiClient(Activity activity, boolean showLoader) {
        // The isShowing check makes a second loading request reuse the dialog already on screen
        // instead of stacking another. A stored dialog that is no longer showing gets replaced.
        if (showLoader && (ProgressDialogHolder.dialog == null || !ProgressDialogHolder.dialog.isShowing())) {
            ProgressDialogHolder.dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
        }
        return new d_2(activity.getString(R.string.graphql_endpoint), activity.getString(R.string.access_token));
    }
}
