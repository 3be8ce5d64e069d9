/*
 * onCreate titles the screen and calls load, which subclasses override to choose the query.
 * showProducts puts an empty two-column grid on screen and sends the query with the loading
 * dialog. On success, it uses the given function to pick the product connection out of the
 * response and hands that connection's a() to ProductGridAdapter.
 */
package com.zalmelin.shopifyapp.productlistingsection;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.b.a.i;
import com.b.a.s;
import com.zalmelin.shopifyapp.adaptersection.ProductGridAdapter;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;
import com.zalmelin.shopifyapp.maincontainer.MainActivity;
import com.zalmelin.shopifyapp.network.ProviderFactory;
import com.zalmelin.shopifyapp.requests.RequestExecutor;

import java.util.function.Function;

/**
 * The first page of a collection's products, titled "cat_name". "cat_id" is the collection's
 * encoded global id, or its handle followed by "*#*".
 */
public class ProductListing extends MainActivity {
    /**
     * The number of products asked for in the single request each listing makes.
     */
    static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("cat_name"));
        load();
    }

    protected void load() {
        final String catId = getIntent().getStringExtra("cat_id");
        // A "cat_id" containing "*#*" reads the products from c().g(); any other id casts b() to
        // s.ax. For example, "accessories*#*" takes the first path, as the test's by-handle
        // listing does.
        showProducts(CollectionQuery.query(catId, "nocursor", s.fe.BEST_SELLING, false, PAGE_SIZE),
                response -> catId.contains("*#*") ? response.a().c().g().c() : ((s.ax) response.a().b()).c());
    }

    /**
     * Sends the query and shows the products that it answers in a two-column grid.
     */
    protected void showProducts(s.ge query, final Function<i, s.ff> products) {
        final RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        setScreen(grid);
        // The dialog is dismissed before either branch. On failure, response is the error text and
        // the grid keeps no adapter.
        RequestExecutor.execute(ProviderFactory.createApiClient(this, true).a(query), (response, status) -> {
            ProgressDialogHolder.dismiss();
            if (!status) {
                Toast.makeText(this, response.toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // Catches every Exception, so a failure inside products.apply or in the adapter's JSON
            // building is only printed.
            try {
                grid.setAdapter(new ProductGridAdapter(this, products.apply((i) response).a()));
            } catch (Exception e) {
                // no such collection: the screen stays empty
                e.printStackTrace();
            }
        }, this);
    }
}
