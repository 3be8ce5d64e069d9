/*
 * Robolectric tests that start screens from intents, wait for their asynchronous responses, then
 * check titles, grid contents, started intents and the recent-products store. show, grid and title
 * are small helpers over Screens' open and until; the tests pair them with opened to read the
 * intent that a click started.
 */
package com.zalmelin.shopifyapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmelin.shopifyapp.homesection.HomePage;
import com.zalmelin.shopifyapp.productlistingsection.AllProductListing;
import com.zalmelin.shopifyapp.productlistingsection.ProductListing;
import com.zalmelin.shopifyapp.productviewsection.ProductView;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductScreensTest extends Screens {

    /**
     * extras must come as key, value pairs, and each pair becomes one string extra on the intent.
     */
    static <T extends Activity> T show(Class<T> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    static RecyclerView grid(Activity screen) {
        // ProductListing.showProducts puts the grid into the container through setScreen, so it is
        // the container's first child; the until condition is that the grid has a child laid out.
        RecyclerView grid = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
        until(() -> grid.getChildCount() > 0);
        return grid;
    }

    static String title(RecyclerView grid, int position) {
        // position is a child index, so it matches the adapter position only while the grid is at
        // its top.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void collectionsListByIdAndByHandle() throws Exception {
        // By-id listing: three products, the first of which opens ProductView with its id as "id".
        // The by-handle listing below goes through the "*#*" path.
        ProductListing byId = show(ProductListing.class, "cat_id", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzEwMg==", "cat_name", "Summer Sale");
        RecyclerView grid = grid(byId);
        assertEquals("Summer Sale", byId.getTitle().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Orange Dress", title(grid, 0));
        grid.getChildAt(0).performClick();
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzIwNA==", opened(byId).getStringExtra("id"));

        RecyclerView byHandle = grid(show(ProductListing.class, "cat_id", "accessories*#*", "cat_name", "Accessories"));
        assertEquals(3, byHandle.getAdapter().getItemCount());
        assertEquals("Purple Scarf", title(byHandle, 0));
    }

    @Test
    public void shopProductsList() throws Exception {
        RecyclerView grid = grid(show(AllProductListing.class, "cat_name", "All Products"));
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void productShownByHandleAndByIdIsRecorded() throws Exception {
        // Red shirt, then the dress, then the shirt again: recent becomes [shirt], then [dress,
        // shirt], then [shirt, dress], because the repeat replaces the earlier entry, leaving two
        // entries.
        for (String id : new String[] {"red-shirt*#*", "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzIwNA==", "red-shirt*#*"}) {
            ProductView view = show(ProductView.class, "id", id);
            TextView title = view.findViewById(R.id.producttitle);
            // show sets this title and records the product in the same UI-thread call that
            // delivers the response.
            until(() -> title.getText().length() > 0);
        }
        JSONArray recent = new RecentProductsStore(RuntimeEnvironment.getApplication()).getRecentProducts();
        assertEquals(2, recent.length());
        assertEquals("Red Shirt", recent.getJSONObject(0).getString("title"));
        assertEquals("Orange Dress", recent.getJSONObject(1).getString("title"));
        assertEquals("http://127.0.0.1:8089/img/p4.png", recent.getJSONObject(1).getString("image"));
    }

    @Test
    public void allCollectionsListAndOpenTheirProducts() throws Exception {
        HomePage home = show(HomePage.class, "collection-all", "All Collections");
        // The container holds the ScrollView from showCollections, and its one child is the
        // LinearLayout of rows.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        until(() -> list.getChildCount() == 3);
        assertEquals("All Collections", home.getTitle().toString());
        assertEquals("Accessories", ((TextView) list.getChildAt(0)).getText().toString());
        // Clicking the first row starts ProductListing with that collection's id as "cat_id".
        list.getChildAt(0).performClick();
        Intent listing = opened(home);
        assertEquals(ProductListing.class.getName(), listing.getComponent().getClassName());
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzEwMw==", listing.getStringExtra("cat_id"));
    }
}
