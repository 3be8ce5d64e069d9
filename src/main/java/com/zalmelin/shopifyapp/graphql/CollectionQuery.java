/*
 * Builds nested query definitions by composing lambda callbacks: each public method chooses
 * argument setters from its inputs, wraps a root callback with s.a, and returns the result, while
 * private helpers chain calls that pick fields, connections, edges and page info. Two string
 * sentinels steer every choice: a handle containing "*#*" is looked up by its cleaned text,
 * otherwise it is wrapped in d_2 as a node ID, and a cursor equal to "nocursor" leaves the cursor
 * argument out. Page sizes, item counts and image dimensions are fixed integer literals inside the
 * setter helpers. The class has no fields and every method is static, so builders may be called in
 * any order.
 */
package com.zalmelin.shopifyapp.graphql;

import android.util.Log;

import com.b.a.s;
import com.b.b.a.d_2;

public class CollectionQuery {

    // Funciones auxiliares para aplicar argumentos
    private static void applyArgs(int limit, s.fe sortKey, boolean reverse, s.be.c_2 args) {
        // The chain order is limit, then sort key, then the reverse flag; this form serves the
        // first page, when there is no cursor.
        args.a(limit).a(sortKey).a(reverse);
    }

    /**
     * Same chain with the cursor placed between the limit and the sort key, for pages after the
     * first.
     */
    private static void applyArgs(int limit, String cursor, s.fe sortKey, boolean reverse, s.be.c_2 args) {
        args.a(limit).a(cursor).a(sortKey).a(reverse);
    }

    /**
     * Overloads for s.go.c_2 arguments with an s.fs sort key, picked by query(cursor, sortKey,
     * reverse, limit); the parameter types alone separate them from the s.be.c_2 pair.
     */
    private static void applyArgs(int limit, s.fs sortKey, boolean reverse, s.go.c_2 args) {
        args.a(limit).a(sortKey).a(reverse);
    }

    private static void applyArgs(int limit, String cursor, s.fs sortKey, boolean reverse, s.go.c_2 args) {
        args.a(limit).a(cursor).a(sortKey).a(reverse);
    }

    /**
     * Returns a new lambda on each call that delegates to configureProductConnection, so shop
     * listings, search results and both collection lookups select identical product fields.
     */
    public static s.fh productConnection() {
        return connection -> configureProductConnection(connection);
    }

    /**
     * Takes no arguments; everything it selects is fixed in configureShop and the three policy
     * helpers.
     */
    public static s.ge defaultQuery() {
        return s.a((s.gf) root -> selectShop(root));
    }

    // Un handle marcado con "*#*" se busca por handle; si no, se usa como ID de nodo
    public static s.ge queryByHandle(String handle) {
        // Example: "*#*blue-shirt" contains the marker, so the handle path later strips it to
        // "blue-shirt"; "abc123" lacks it and goes to d_2 unchanged. A null handle throws
        // NullPointerException from contains before s.a runs.
        return s.a(handle.contains("*#*")
                ? ((s.gf) root -> selectProductByHandle(handle, root))
                : (s.gf) root -> selectProductById(handle, root));
    }

    // "nocursor" indica la primera página, sin cursor
    public static s.ge query(String handle, String cursor) {
        // The comparison is exact and case-sensitive, so "NoCursor" would be sent as a real
        // cursor, and a null cursor throws NullPointerException. The lambda parameter type
        // resolves to the s.cq.a_2 overloads of setFirst and setFirstAndValue.
        s.cq.b_2 addressArgs = cursor.equals("nocursor")
                ? (args -> setFirst(args))
                : args -> setFirstAndValue(cursor, args);
        return s.a((s.gf) root -> selectCustomerAddresses(handle, addressArgs, root));
    }

    public static s.ge queryByHandle(String handle, String cursor) {
        // Same sentinel test as the address query, but the s.cq.d_2 lambdas resolve to the
        // s.cq.c_2 overloads, which still pass a page size of 10.
        s.cq.d_2 orderArgs = cursor.equals("nocursor")
                ? (args -> setFirst(args))
                : args -> setFirstAndValue(cursor, args);
        return s.a((s.gf) root -> selectCustomerOrders(handle, orderArgs, root));
    }

    public static s.ge query(String cursor) {
        // The first page passes 8 and s.bg.TITLE; later pages insert the cursor between those two
        // values.
        s.go.b_2 collectionArgs = cursor.equals("nocursor")
                ? (args -> setTitleFields(args))
                : args -> setTitleFieldsWithValue(cursor, args);
        return s.a((s.gf) root -> selectCollections(collectionArgs, root));
    }

    /**
     * The handle goes to root.a as given, with no "*#*" test or trimming, unlike the product and
     * collection lookups.
     */
    public static s.ge simpleQuery(String handle) {
        return s.a((s.gf) root -> selectCustomer(handle, root));
    }

    public static s.ge query(String cursor, s.fs sortKey, boolean reverse, int limit) {
        // The caller supplies the limit here, whereas the search query fixes it at 10.
        s.go.d_2 productArgs = cursor.equals("nocursor")
                ? (args -> applyArgs(limit, sortKey, reverse, args))
                : args -> applyArgs(limit, cursor, sortKey, reverse, args);
        return s.a((s.gf) root -> selectProducts(productArgs, root));
    }

    public static s.ge query(String handle, String cursor, s.fe sortKey, boolean reverse, int limit) {
        // The arguments are built before the handle test so that both lookup paths below share the
        // same productArgs.
        s.be.d_2 productArgs = cursor.equals("nocursor")
                ? args -> applyArgs(limit, sortKey, reverse, args)
                : args -> applyArgs(limit, cursor, sortKey, reverse, args);
        s.gf definition;
        // The two paths select different data: only the node path also selects the collection
        // image at 300 and 700, while the handle path selects the products alone.
        if (handle.contains("*#*")) {
            Log.i("Inhandle", "1");
            definition = root -> selectCollectionByHandle(handle, productArgs, root);
        } else {
            definition = root -> selectCollectionById(handle, productArgs, root);
        }
        return s.a(definition);
    }

    public static s.ge query(String cursor, String handle, s.fs sortKey, boolean reverse) {
        // Cursor comes first and handle second, the reverse of the collection query, and this
        // handle is never used for a lookup; it is passed to args.b inside applyQueryArgs.
        s.go.d_2 productArgs = cursor.equals("nocursor")
                ? (args -> applyQueryArgs(handle, sortKey, reverse, args))
                : args -> applyQueryArgs(handle, cursor, sortKey, reverse, args);
        return s.a((s.gf) root -> selectSearchedProducts(productArgs, root));
    }

    private static void selectProducts(s.go.d_2 productArgs, s.ge root) {
        root.a(shop -> configureShopProducts(productArgs, shop));
    }

    private static void configureShopProducts(s.go.d_2 productArgs, s.go shop) {
        // Same body as configureSearchedProducts; the two product queries differ only in the
        // arguments built for them.
        shop.a(productArgs, productConnection());
    }

    private static void selectShop(s.ge root) {
        root.a(shop -> configureShop(shop));
    }

    private static void configureShop(s.go shop) {
        // Each of the three policy helpers calls a, b and c once, each in its own order: b, c, a;
        // a, c, b; and a, b, c.
        shop.a()
                .a((s.fc) domain -> configureDomain(domain))
                .a((s.gn) policy -> configureOtherPolicy(policy))
                .b(policy -> configureAltPolicy(policy))
                .c(policy -> configurePolicy(policy));
    }

    private static void configureDomain(s.fb domain) {
        domain.a();
    }

    private static void configurePolicy(s.gm policy) {
        policy.b().c().a();
    }

    private static void configureAltPolicy(s.gm policy) {
        policy.a().c().b();
    }

    private static void configureOtherPolicy(s.gm policy) {
        policy.a().b().c();
    }

    private static void applyQueryArgs(String handle, s.fs sortKey, boolean reverse, s.go.c_2 args) {
        // The page size is fixed at 10 whatever the caller wants, and the handle is set through b
        // ahead of it.
        args.b(handle)
                .a(10)
                .a(sortKey)
                .a(reverse);
    }

    private static void applyQueryArgs(String handle, String cursor, s.fs sortKey, boolean reverse, s.go.c_2 args) {
        args.b(handle)
                .a(10)
                .a(cursor)
                .a(sortKey)
                .a(reverse);
    }

    private static void selectSearchedProducts(s.go.d_2 productArgs, s.ge root) {
        root.a(shop -> configureSearchedProducts(productArgs, shop));
    }

    private static void configureSearchedProducts(s.go.d_2 productArgs, s.go shop) {
        shop.a(productArgs, productConnection());
    }

    private static void selectCustomer(String handle, s.ge root) {
        root.a(handle, customer -> configureCustomer(customer));
    }

    private static void configureCustomer(s.cq customer) {
        customer.d().f();
    }

    private static void selectCollectionByHandle(String handle, s.be.d_2 productArgs, s.ge root) {
        root.a(shop -> configureCollectionByHandle(handle, productArgs, shop));
    }

    private static void configureCollectionByHandle(String handle, s.be.d_2 productArgs, s.go shop) {
        // Example: "*#* summer sale" becomes " summer sale" after replace and "summer sale" after
        // trim. replace removes every occurrence, so "a*#*b" becomes "ab", not only a leading
        // marker.
        shop.a(handle.replace("*#*", "").trim(), (s.bf) collection -> configureHandleCollectionProducts(productArgs, collection));
    }

    private static void configureHandleCollectionProducts(s.be.d_2 productArgs, s.be collection) {
        collection.a(productArgs, productConnection());
    }

    private static void selectProductByHandle(String handle, s.ge root) {
        root.a(shop -> configureProductByHandle(handle, shop));
    }

    private static void configureProductByHandle(String handle, s.go shop) {
        shop.a(handle.replace("*#*", "").trim(), productDefinition());
    }

    private static void setTitleFieldsWithValue(String cursor, s.go.a_2 args) {
        // Same literals as setTitleFields, with the cursor set between the 8 and the sort value.
        args.a(8).a(cursor).a(s.bg.TITLE);
    }

    private static void selectProductById(String handle, s.ge root) {
        // The handle is wrapped in a new d_2 exactly as received, without marker stripping or
        // trimming.
        root.a(new d_2(handle), node -> configureProductNode(node));
    }

    private static void configureProductNode(s.eb node) {
        node.a(productDefinition());
    }

    /**
     * Shared by the by-handle and by-ID product lookups, so both select the same product fields.
     */
    private static s.fr productDefinition() {
        return product -> configureProduct(product);
    }

    private static void configureProduct(s.fq product) {
        // The casts pick the two-argument overloads of a: images take their count from
        // setImageCount, which gives 10, and variants from setVariantCount, which gives 120; plain
        // calls sit between them in this order.
        product.d()
                .a((s.fq.d_2) args -> setImageCount(args), (s.df) images -> configureImageConnection(images))
                .b()
                .a()
                .a((s.fq.h_2) args -> setVariantCount(args), (s.fw) variants -> configureVariantConnection(variants))
                .c()
                .a((s.fo) option -> configureOption(option));
    }

    private static void configureOption(s.fn option) {
        option.a().b();
    }

    private static void configureImageConnection(s.de_2 images) {
        images.a(edge -> configureImageEdge(edge));
    }

    private static void setVariantCount(s.fq.g_2 args) {
        args.a(120);
    }

    private static void setImageCount(s.fq.c_2 args) {
        args.a(10);
    }

    private static void configureImageEdge(s.di edge) {
        edge.a(image -> configureProductImage(image));
    }

    private static void configureProductImage(s.dk image) {
        image.a().a(size -> setImageSize(size));
    }

    private static void setTitleFields(s.go.a_2 args) {
        args.a(8).a(s.bg.TITLE);
    }

    private static void configureVariantConnection(s.fv variants) {
        variants.a(edge -> configureVariantEdge(edge));
    }

    private static void configureVariantEdge(s.fy edge) {
        edge.a(variant -> configureVariant(variant));
    }

    private static void configureVariant(s.ga variant) {
        variant.c()
                .a((s.gi) option -> configureSelectedOption(option))
                .b()
                .a((s.dl) image -> configureVariantImage(image))
                .a();
    }

    private static void configureSelectedOption(s.gh option) {
        option.a().b();
    }

    private static void configureVariantImage(s.dk image) {
        image.a();
    }

    private static void setImageSize(s.dk.a_2 size) {
        // a and b each receive 600, so swapping the two calls gives the same result, unlike
        // setCollectionImageSize.
        size.a(600).b(600);
    }

    private static void selectCollections(s.go.b_2 collectionArgs, s.ge root) {
        root.a(shop -> configureShopCollections(collectionArgs, shop));
    }

    private static void configureShopCollections(s.go.b_2 collectionArgs, s.go shop) {
        shop.a(collectionArgs, connection -> configureCollectionConnection(connection));
    }

    private static void configureCollectionConnection(s.az connection) {
        // The casts to s.bd and s.ey tell the two one-argument a overloads apart; the address,
        // order and product connections repeat this pattern.
        connection.a((s.bd) edge -> configureCollectionEdge(edge))
                .a((s.ey) pageInfo -> configureCollectionsPageInfo(pageInfo));
    }

    private static void configureCollectionEdge(s.bc edge) {
        edge.a().a(collection -> configureCollection(collection));
    }

    private static void configureCollection(s.be collection) {
        collection.a().a(image -> configureCollectionImage(image));
    }

    private static void configureCollectionImage(s.dk image) {
        image.a();
    }

    private static void configureCollectionsPageInfo(s.ex pageInfo) {
        pageInfo.a();
    }

    private static void setFirstAndValue(String cursor, s.cq.a_2 cursorArgs) {
        // Limit 10 first, then the cursor, for address pages after the first.
        cursorArgs.a(10).a(cursor);
    }

    private static void selectCustomerAddresses(String handle, s.cq.b_2 addressArgs, s.ge root) {
        root.a(handle, customer -> configureCustomerAddresses(addressArgs, customer));
    }

    private static void configureCustomerAddresses(s.cq.b_2 args, s.cq customer) {
        customer.a(args, connection -> configureAddressConnection(connection));
    }

    private static void configureAddressConnection(s.do_ connection) {
        connection.a((s.ds) edge -> configureAddressEdge(edge))
                .a((s.ey) pageInfo -> configureAddressesPageInfo(pageInfo));
    }

    private static void configureAddressEdge(s.dr edge) {
        edge.a().a(address -> configureAddress(address));
    }

    private static void configureAddress(s.du address) {
        // Eleven argument-less calls made in the order written; adding or removing one means
        // editing this chain only.
        address.f()
                .h()
                .d()
                .a()
                .b()
                .c()
                .e()
                .j()
                .i()
                .k()
                .g();
    }

    private static void configureAddressesPageInfo(s.ex pageInfo) {
        pageInfo.a();
    }

    /**
     * Overload for s.cq.c_2, reached from the order query; same literal 10 and cursor as the
     * address version.
     */
    private static void setFirstAndValue(String cursor, s.cq.c_2 cursorArgs) {
        cursorArgs.a(10).a(cursor);
    }

    private static void selectCustomerOrders(String handle, s.cq.d_2 orderArgs, s.ge root) {
        root.a(handle, customer -> configureCustomerOrders(orderArgs, customer));
    }

    private static void configureCustomerOrders(s.cq.d_2 args, s.cq customer) {
        customer.a(args, connection -> configureOrderConnection(connection));
    }

    private static void setFirst(s.cq.a_2 args) {
        args.a(10);
    }

    private static void setFirst(s.cq.c_2 args) {
        args.a(10);
    }

    private static void configureOrderConnection(s.ef connection) {
        connection.a((s.ej) edge -> configureOrderEdge(edge))
                .a((s.ey) pageInfo -> configureOrdersPageInfo(pageInfo));
    }

    private static void configureOrdersPageInfo(s.ex pageInfo) {
        pageInfo.a();
    }

    private static void configureOrderEdge(s.ei edge) {
        edge.a().a(order -> configureOrder(order));
    }

    private static void configureOrder(s.et order) {
        // The args lambda resolves to setFirst(s.et.a_2), so each order nests up to 150 line
        // items, a larger count than the 10 used for the orders themselves.
        order.a()
                .d()
                .c()
                .b()
                .a(args -> setFirst(args), lineItems -> configureLineItemConnection(lineItems))
                .e();
    }

    private static void configureLineItemConnection(s.em lineItems) {
        lineItems.a(edge -> configureLineItemEdge(edge));
    }

    private static void configureLineItemEdge(s.ep edge) {
        edge.a(lineItem -> configureLineItem(lineItem));
    }

    private static void configureLineItem(s.er lineItem) {
        lineItem.a();
    }

    private static void setFirst(s.et.a_2 args) {
        args.a(150);
    }

    /**
     * Each product listing path reaches this through productConnection, so adding a field here
     * changes all of them at once.
     */
    private static void configureProductConnection(s.fg connection) {
        connection.a((s.fk) edge -> configureProductEdge(edge))
                .a((s.ey) pageInfo -> configureProductsPageInfo(pageInfo));
    }

    private static void configureProductEdge(s.fj edge) {
        edge.a().a(product -> configureListedProduct(product));
    }

    private static void configureProductsPageInfo(s.ex pageInfo) {
        pageInfo.a();
    }

    /**
     * Repeats the call sequence and literals of configureProduct through separate helper copies,
     * so editing one product shape leaves the other unchanged.
     */
    private static void configureListedProduct(s.fq product) {
        product.d()
                .a((s.fq.d_2) args -> setListedImageCount(args), (s.df) images -> configureListedImageConnection(images))
                .b()
                .a()
                .a((s.fq.h_2) args -> setListedVariantCount(args), (s.fw) variants -> configureListedVariantConnection(variants))
                .c()
                .a((s.fo) option -> configureListedOption(option));
    }

    private static void configureListedOption(s.fn option) {
        option.a().b();
    }

    private static void setListedImageCount(s.fq.c_2 args) {
        args.a(10);
    }

    private static void setListedVariantCount(s.fq.g_2 args) {
        args.a(120);
    }

    private static void configureListedImageConnection(s.de_2 images) {
        images.a(edge -> configureListedImageEdge(edge));
    }

    private static void configureListedImageEdge(s.di edge) {
        edge.a(image -> configureListedProductImage(image));
    }

    private static void configureListedProductImage(s.dk image) {
        image.a().a(size -> setListedImageSize(size));
    }

    private static void setListedImageSize(s.dk.a_2 size) {
        size.a(600).b(600);
    }

    private static void configureListedVariantConnection(s.fv variants) {
        variants.a(edge -> configureListedVariantEdge(edge));
    }

    private static void configureListedVariantEdge(s.fy edge) {
        edge.a(variant -> configureListedVariant(variant));
    }

    private static void configureListedVariant(s.ga variant) {
        variant.c().a((s.gi) option -> configureListedSelectedOption(option)).b().a((s.dl) image -> configureListedVariantImage(image)).a();
    }

    private static void configureListedSelectedOption(s.gh option) {
        option.a().b();
    }

    private static void configureListedVariantImage(s.dk image) {
        image.a();
    }

    private static void selectCollectionById(String handle, s.be.d_2 productArgs, s.ge root) {
        // Like selectProductById, this wraps the handle unchanged in a new d_2 and reaches the
        // collection through the node callback.
        root.a(new d_2(handle), node -> configureCollectionNode(productArgs, node));
    }

    private static void configureCollectionNode(s.be.d_2 productArgs, s.eb node) {
        node.a((s.bf) collection -> configureCollectionProducts(productArgs, collection));
    }

    private static void configureCollectionProducts(s.be.d_2 productArgs, s.be collection) {
        // The image is selected before the products, and only here; the handle-based collection
        // path skips it.
        collection.a(image -> configureCollectionNodeImage(image)).a(productArgs, productConnection());
    }

    private static void configureCollectionNodeImage(s.dk image) {
        image.a().a(size -> setCollectionImageSize(size));
    }

    private static void setCollectionImageSize(s.dk.a_2 size) {
        // b receives 300 and a receives 700, so swapping the calls or the literals changes the
        // result, unlike the 600 by 600 pairs used for product images.
        size.b(300).a(700);
    }
}
