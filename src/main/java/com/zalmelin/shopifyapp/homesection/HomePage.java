/*
 * Chooses the screen's content from its intent. With a "collection-all" extra, it titles the
 * screen with that value and fills a scrolling list from a collections query. Otherwise it puts a
 * HomeFragment into the container. The list is on screen before the request runs, and
 * RequestExecutor runs the callback on the UI thread, so rows are added there directly.
 */
package com.zalmelin.shopifyapp.homesection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.i;
import com.b.a.s;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;
import com.zalmelin.shopifyapp.maincontainer.MainActivity;
import com.zalmelin.shopifyapp.network.ProviderFactory;
import com.zalmelin.shopifyapp.productlistingsection.ProductListing;
import com.zalmelin.shopifyapp.requests.RequestExecutor;

/**
 * The home: HomeFragment's sections, or, given "collection-all", the shop's collections under
 * that title, each opening its ProductListing.
 */
public class HomePage extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String allCollections = getIntent().getStringExtra("collection-all");
        if (allCollections != null) {
            setTitle(allCollections);
            showCollections();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }

    private void showCollections() {
        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setScreen(scrollView);
        // Passing true shows the shared loading dialog, which the callback dismisses before
        // checking status. On failure, response is the error text, shown in a toast.
        RequestExecutor.execute(ProviderFactory.createApiClient(this, true).a(CollectionQuery.query("nocursor")), (response, status) -> {
            ProgressDialogHolder.dismiss();
            if (!status) {
                Toast.makeText(this, response.toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // One row per edge, in the order the response lists them; the test expects three rows,
            // with "Accessories" first.
            for (s.bb edge : ((i) response).a().c().f().a()) {
                final s.ax collection = edge.a();
                TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
                row.setText(collection.b());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomePage.this, ProductListing.class);
                        // The id is sent in its string form as "cat_id", and the name becomes the
                        // listing's title.
                        intent.putExtra("cat_id", collection.a().toString());
                        intent.putExtra("cat_name", collection.b());
                        startActivity(intent);
                    }
                });
                list.addView(row);
            }
        }, this);
    }
}
