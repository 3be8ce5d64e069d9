/*
 * Turns a JSON array of {id, title, image} objects into RecyclerView cells. The second constructor
 * builds that array from a list of edges by passing each edge's b() through
 * RecentProductsStore.describe, the same shape that the recent-products list stores.
 * onBindViewHolder then reads one object per position into a Cell. The array is the one passed in,
 * held by reference, and getItemCount reads its length each time it is asked.
 */
package com.zalmelin.shopifyapp.adaptersection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.s;
import com.bumptech.glide.Glide;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.productviewsection.ProductView;
import com.zalmelin.shopifyapp.storage.RecentProductsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A grid of products, each {id, title, image}: a cell shows the image and title, and a tap opens
 * ProductView with the product's id.
 */
public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.Cell> {
    private final Context context;
    private final JSONArray products;

    public ProductGridAdapter(Context context, JSONArray products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Starts from an empty array and appends one described product per edge, so cells keep the
     * list's order; a JSONException from describe aborts the whole constructor.
     */
    public ProductGridAdapter(Context context, List<s.fi> edges) throws JSONException {
        this(context, new JSONArray());
        for (s.fi edge : edges) {
            products.put(RecentProductsStore.describe(edge.b()));
        }
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(LayoutInflater.from(context).inflate(R.layout.product_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Cell cell, int position) {
        // The position indexes straight into the array. The click listener captures this object,
        // so a recycled cell gets a new listener for its new product each time it is bound.
        final JSONObject product = products.optJSONObject(position);
        cell.title.setText(product.optString("title"));
        // The placeholder shows while the image loads and also stands in when loading fails.
        Glide.with(context).load(product.optString("image")).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(cell.image);
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductView.class);
                // optString gives an empty id, not null, when the object has no "id".
                intent.putExtra("id", product.optString("id"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.length();
    }

    /**
     * Looks up the cell's image and title views once at inflation, so binding does not search the
     * layout again.
     */
    static class Cell extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Cell(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }
}
