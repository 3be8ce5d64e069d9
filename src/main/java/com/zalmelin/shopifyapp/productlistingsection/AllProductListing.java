/*
 * Overrides only load: ProductListing's onCreate still titles the screen, and this query, with no
 * collection id, asks for PAGE_SIZE best sellers.
 */
package com.zalmelin.shopifyapp.productlistingsection;

import com.b.a.s;
import com.zalmelin.shopifyapp.graphql.CollectionQuery;

/**
 * The first page of all the shop's products, titled "cat_name".
 */
public class AllProductListing extends ProductListing {
    @Override
    protected void load() {
        showProducts(CollectionQuery.query("nocursor", s.fs.BEST_SELLING, false, PAGE_SIZE), response -> response.a().c().e());
    }
}
