/*
 * Checks the exact GraphQL text that CollectionQuery builds for shop, product, collection and
 * customer requests by comparing each built query's toString() with an expected string. PRODUCT
 * and PRODUCTS hold the product selection and the product page shared by several queries, so each
 * expectation spells out only what differs. Any change in field or argument order in the builders
 * changes these strings. The last test parses a node response into the response types. It then
 * sends a product edge through Java serialization, as an Intent extra would, and checks its fields
 * survive.
 */
package com.zalmelin.shopifyapp.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.b.a.s;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionQueryTest {
    /**
     * id comes first because the product selection starts every product with it. The rest follows
     * the order in which the builder calls its fields. Images are capped at 10 and sized to at
     * most 600 by 600, and variants are capped at 120.
     */
    static final String PRODUCT = "{id,title,images(first:10){edges{node{src,transformedSrc(maxWidth:600,maxHeight:600)}}},"
            + "handle,description,variants(first:120){edges{node{id,availableForSale,selectedOptions{name,value},title,"
            + "image{src},price}}},productType,options{name,values}}";
    /**
     * The page shape every product listing uses: a cursor on each edge, to pass as the next after,
     * and pageInfo.hasNextPage, to tell whether to ask again.
     */
    static final String PRODUCTS = "{edges{cursor,node" + PRODUCT + "},pageInfo{hasNextPage}}";

    @Test
    public void shopAndProductQueries() {
        assertEquals("{shop{name,primaryDomain{host},privacyPolicy{body,title,url},refundPolicy{body,url,title},"
                + "termsOfService{title,url,body}}}", CollectionQuery.defaultQuery().toString());
        // the marker anywhere asks by handle, stripped and trimmed; else the string is a node id
        assertEquals("{shop{productByHandle(handle:\"red-shirt\")" + PRODUCT + "}}",
                CollectionQuery.queryByHandle(" *#*red-shirt ").toString());
        // Without the marker the text is sent as a node id. The id here ends in a quote, which
        // must appear escaped as \" so it cannot close the string early.
        assertEquals("{node(id:\"Z2lk\\\"\"){__typename,... on Product" + PRODUCT + "}}",
                CollectionQuery.queryByHandle("Z2lk\"").toString());
        // "nocursor" drops the after argument, so the first page is asked. 5 becomes first and
        // true becomes reverse, with no query argument.
        assertEquals("{shop{products(first:5,sortKey:TITLE,reverse:true)" + PRODUCTS + "}}",
                CollectionQuery.query("nocursor", s.fs.TITLE, true, 5).toString());
        // With a search text, query is written first and first is fixed at 10 in this form. Any
        // cursor other than "nocursor", here c4, becomes after.
        assertEquals("{shop{products(query:\"shirt\",first:10,after:\"c4\",sortKey:TITLE,reverse:false)" + PRODUCTS + "}}",
                CollectionQuery.query("c4", "shirt", s.fs.TITLE, false).toString());
        // Only a fragment is checked. With "nocursor" nothing may stand between first and sortKey.
        assertTrue(CollectionQuery.query("nocursor", "shirt", s.fs.TITLE, false).toString().contains("(query:\"shirt\",first:10,sortKey"));
    }

    @Test
    public void collectionQueries() {
        // A collection id without the marker is asked through node with an inline Collection
        // fragment. The image is sized to 700 wide and 300 high, the page size is the last
        // argument (9), and the cursor c2 becomes after.
        assertEquals("{node(id:\"Q29s\"){__typename,... on Collection{id,image{src,transformedSrc(maxHeight:300,maxWidth:700)},"
                        + "products(first:9,after:\"c2\",sortKey:BEST_SELLING,reverse:false)" + PRODUCTS + "}}}",
                CollectionQuery.query("Q29s", "c2", s.fe.BEST_SELLING, false, 9).toString());
        // The *#* marker at the end also means a handle. It is stripped and collectionByHandle is
        // asked, with no image selection and the given page size of 10.
        assertEquals("{shop{collectionByHandle(handle:\"sale\"){id,products(first:10,sortKey:BEST_SELLING,reverse:false)"
                + PRODUCTS + "}}}", CollectionQuery.query("sale*#*", "nocursor", s.fe.BEST_SELLING, false, 10).toString());
        // Collections are paged by 8, sorted by title, with no reverse. The trailing braces close
        // pageInfo, collections, shop and the root.
        String collections = "{edges{cursor,node{id,title,image{src}}},pageInfo{hasNextPage}}}}";
        assertEquals("{shop{collections(first:8,sortKey:TITLE)" + collections, CollectionQuery.query("nocursor").toString());
        assertEquals("{shop{collections(first:8,after:\"c3\",sortKey:TITLE)" + collections, CollectionQuery.query("c3").toString());
    }

    @Test
    public void customerQueries() {
        // Every customer query is keyed by customerAccessToken, written as a quoted string. The
        // simple form asks only the name.
        assertEquals("{customer(customerAccessToken:\"tok\"){firstName,lastName}}", CollectionQuery.simpleQuery("tok").toString());
        String addresses = "{edges{cursor,node{id,firstName,phone,company,address1,address2,city,country,zip,province,name,lastName}},"
                + "pageInfo{hasNextPage}}}}";
        // Addresses are paged by 10. "nocursor" again leaves out after, and any other cursor fills
        // it.
        assertEquals("{customer(customerAccessToken:\"tok\"){addresses(first:10)" + addresses,
                CollectionQuery.query("tok", "nocursor").toString());
        assertEquals("{customer(customerAccessToken:\"tok\"){addresses(first:10,after:\"c9\")" + addresses,
                CollectionQuery.query("tok", "c9").toString());
        String orders = "{edges{cursor,node{id,orderNumber,statusUrl,totalPrice,processedAt,lineItems(first:150){edges{node{title}}},"
                + "email}},pageInfo{hasNextPage}}}}";
        // Orders come from queryByHandle's two-argument form. Each order lists at most 150 line
        // item titles.
        assertEquals("{customer(customerAccessToken:\"tok\"){orders(first:10)" + orders,
                CollectionQuery.queryByHandle("tok", "nocursor").toString());
        // Only checks that the marker text never leaks into the query once a real cursor is given.
        assertFalse(CollectionQuery.queryByHandle("tok", "c9").toString().contains("nocursor"));
    }

    @Test
    public void nodeResponseParses() throws Exception {
        // A Collection node with one product edge that has one image. Fields the real query would
        // also ask for are simply absent, and the response types do not require them.
        s.gd data = new s.gd(JsonParser.parseString("{\"node\":{\"__typename\":\"Collection\",\"id\":\"Q29s\",\"products\":"
                + "{\"edges\":[{\"cursor\":\"0\",\"node\":{\"id\":\"UHJv\",\"title\":\"Red Shirt\",\"images\":"
                + "{\"edges\":[{\"node\":{\"src\":\"http://img/p1.png\"}}]}}}]}}}").getAsJsonObject());
        // b() picks the Collection view because __typename is Collection. Any other value would
        // give a Product view.
        s.ax collection = (s.ax) data.b();
        assertEquals("Q29s", collection.a().toString());
        s.fi edge = collection.c().a().get(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round trip through Java serialization, the path an edge takes as an Intent extra. It
        // fails if any value the edge holds is not Serializable.
        new ObjectOutputStream(bytes).writeObject(edge);
        s.fi travelled = (s.fi) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("UHJv", travelled.b().c().toString());
        assertEquals("Red Shirt", travelled.b().a());
        // The image list holds edge views, hence the cast to s.dh. a() is that edge's node and b()
        // its src.
        assertEquals("http://img/p1.png", ((s.dh) travelled.b().d().a().get(0)).a().b());
    }
}
