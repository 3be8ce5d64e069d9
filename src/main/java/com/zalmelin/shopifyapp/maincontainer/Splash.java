/*
 * Starts two requests at once: the menu through ProviderHolder and the shop's policies through the
 * GraphQL client. It opens HomePage once both callbacks have run. Each callback stores its result
 * only on success but always calls next, so a failed request leaves the previously stored value in
 * place.
 */
package com.zalmelin.shopifyapp.maincontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.b.a.i;
import com.b.a.s;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;
import com.zalmelin.shopifyapp.homesection.HomePage;
import com.zalmelin.shopifyapp.network.ProviderFactory;
import com.zalmelin.shopifyapp.network.ProviderHolder;
import com.zalmelin.shopifyapp.requests.RequestExecutor;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;

/**
 * The launcher: stores the drawer's menu JSON and the shop's three policies, then opens HomePage,
 * also when a fetch fails.
 */
public class Splash extends Activity {
    /**
     * Counts outstanding requests. Both callbacks run on the UI thread, so the decrements never
     * interleave and HomePage starts exactly once.
     */
    private int pending = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecentProductsStore store = new RecentProductsStore(this);
        ProviderHolder backend = ProviderFactory.from(this).provide(ProviderHolder.class);
        RequestExecutor.execute(backend.menuQuery(getString(R.string.mid)), (response, status) -> {
            if (status) {
                store.setMenuJson(response.toString());
            }
            next();
        }, this);
        RequestExecutor.execute(ProviderFactory.createApiClient(this, false).a(CollectionQuery.defaultQuery()), (response, status) -> {
            if (status) {
                s.gk shop = ((i) response).a().c();
                // setPolicyLinks takes terms, privacy and refund in that order, so the shop's d(),
                // b() and c() fill them in that order.
                store.setPolicyLinks(link(shop.d()), link(shop.b()), link(shop.c()));
            }
            next();
        }, this);
    }

    private void next() {
        if (--pending == 0) {
            startActivity(new Intent(this, HomePage.class));
            finish();
        }
    }

    /**
     * A policy as the drawer reads it: "title#url".
     */
    private static String link(s.gl policy) {
        // A missing policy stays null, and storing null removes its key. For example, a() "Terms"
        // and b() "u" give "Terms#u".
        return policy == null ? null : policy.a() + "#" + policy.b();
    }
}
