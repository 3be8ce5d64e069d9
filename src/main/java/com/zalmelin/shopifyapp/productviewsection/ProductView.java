/*
 * Inflates product_view, then shows a product either at once from the serialized "object" extra or
 * after a GraphQL lookup of "id" through CollectionQuery.queryByHandle. show sets the toolbar
 * title, title text, description and image, then records the product in RecentProductsStore.
 */
package com.zalmelin.shopifyapp.productviewsection;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.i;
import com.b.a.s;
import com.bumptech.glide.Glide;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;
import com.zalmelin.shopifyapp.maincontainer.MainActivity;
import com.zalmelin.shopifyapp.network.ProviderFactory;
import com.zalmelin.shopifyapp.requests.RequestExecutor;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;

/**
 * One product: the "object" edge when given, else the product that "id" names (an encoded global
 * id, or a handle followed by "*#*"). A product shown is recorded as recently viewed.
 */
public class ProductView extends MainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen(R.layout.product_view);
        s.fi edge = (s.fi) getIntent().getSerializableExtra("object");
        // A passed edge skips the request, so no loading dialog is opened and none needs
        // dismissing.
        if (edge != null) {
            show(edge.b());
            return;
        }
        final String id = getIntent().getStringExtra("id");
        RequestExecutor.execute(ProviderFactory.createApiClient(this, true).a(CollectionQuery.queryByHandle(id)), (response, status) -> {
            ProgressDialogHolder.dismiss();
            if (!status) {
                Toast.makeText(this, response.toString(), Toast.LENGTH_LONG).show();
                return;
            }
            // As with ProductListing's cat_id, the "*#*" marker decides where the product sits in
            // the response. A null product leaves the layout as inflated.
            s.fd product = id.contains("*#*") ? ((i) response).a().c().h() : (s.fd) ((i) response).a().b();
            if (product != null) {
                show(product);
            }
        }, this);
    }

    private void show(s.fd product) {
        setTitle(product.a());
        ((TextView) findViewById(R.id.producttitle)).setText(product.a());
        ((TextView) findViewById(R.id.description)).setText(product.b());
        // describe and addRecentProduct can throw JSONException. The title and description are
        // already set by then, but a throw from describe also skips both the image and the
        // recording.
        try {
            String image = RecentProductsStore.describe(product).getString("image");
            Glide.with(this).load(image).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into((ImageView) findViewById(R.id.productimage));
            new RecentProductsStore(this).addRecentProduct(product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
