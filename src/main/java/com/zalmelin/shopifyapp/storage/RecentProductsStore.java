/*
 * Wraps the "shopifyapp" preferences file, which LocaleHelper also uses for "language", with
 * getters and setters over fixed keys. Recent products are kept as a single JSON array string that
 * addRecentProduct rewrites whole. Its entries are built by describe, which ProductGridAdapter
 * also uses for grid cells. Unset string values read as null.
 */
package com.zalmelin.shopifyapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored values, kept across starts: recently viewed products, the drawer's menu JSON,
 * the shop's policy links ("title#url") and the signed-in customer.
 */
public class RecentProductsStore {
    private final SharedPreferences preferences;

    public RecentProductsStore(Context context) {
        preferences = context.getSharedPreferences("shopifyapp", Context.MODE_PRIVATE);
    }

    /**
     * The products that ProductView showed, newest first, each as {id, title, image}; null when
     * there are none.
     */
    public JSONArray getRecentProducts() {
        try {
            String stored = preferences.getString("recent_products", null);
            // A stored value that no longer parses is treated as if nothing were stored.
            return stored == null ? null : new JSONArray(stored);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Puts the product first; an earlier entry with its id is dropped.
     */
    public void addRecentProduct(s.fd product) throws JSONException {
        JSONObject item = describe(product);
        // The new item goes first, and old entries follow in their order, minus any with the same
        // id. For example, stored [A, B] and viewing B again gives [B, A].
        JSONArray products = new JSONArray().put(item);
        JSONArray old = getRecentProducts();
        for (int i = 0; old != null && i < old.length(); i++) {
            // Ids are compared as strings; getString throws JSONException for an old entry without
            // "id", and then nothing is written.
            if (!old.getJSONObject(i).getString("id").equals(item.getString("id"))) {
                products.put(old.getJSONObject(i));
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString("recent_products", products.toString()).apply();
    }

    /**
     * A product as a grid shows it: its id, title and first image (empty when it has none).
     */
    public static JSONObject describe(s.fd product) throws JSONException {
        // Takes b() of a() of the first element of d().a(). A null d() or an empty list gives "",
        // so the "image" key is always present.
        String image = product.d() == null || product.d().a().isEmpty() ? "" : product.d().a().get(0).a().b();
        // The id is stored as its toString, the form that grid cells later pass to ProductView as
        // "id".
        return new JSONObject().put("id", product.c().toString()).put("title", product.a()).put("image", image);
    }

    public String getMenuJson() {
        return preferences.getString("menu_json", null);
    }

    public void setMenuJson(String json) {
        preferences.edit().putString("menu_json", json).apply();
    }

    public String getTermsLink() {
        return preferences.getString("terms_link", null);
    }

    public String getPrivacyLink() {
        return preferences.getString("privacy_link", null);
    }

    public String getRefundLink() {
        return preferences.getString("refund_link", null);
    }

    public void setPolicyLinks(String terms, String privacy, String refund) {
        // One edit writes all three links; a null value removes its key, so the matching getter
        // returns null.
        preferences.edit().putString("terms_link", terms).putString("privacy_link", privacy)
                .putString("refund_link", refund).apply();
    }

    /**
     * A customer access token is stored.
     */
    public boolean isLoggedIn() {
        // Only the presence of "customer_token" counts, not its value.
        return preferences.getString("customer_token", null) != null;
    }

    public String getFirstName() {
        return preferences.getString("first_name", null);
    }

    public String getLastName() {
        return preferences.getString("last_name", null);
    }
}
