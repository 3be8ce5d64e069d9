/* Stand-in for the store SDK's ID type (shrunk name com.b.b.a.d_2): the served support ID. */
package com.b.b.a;

import com.shopify.graphql.support.ID;

public class d_2 extends ID {
    public d_2(String id) {
        super(id);
    }
}
