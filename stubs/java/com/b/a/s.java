/*
 * Stand-in for the store's GraphQL SDK (shrunk name com.b.a.s), which no registry serves: only the
 * query builders, argument setters, enums and response types that the app calls, built on the
 * served com.shopify.graphql.support runtime. Field names follow the store API's public schema.
 */
package com.b.a;

import com.b.b.a.d_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public class s {

    /** Renders the query root, {...}. */
    public static ge a(gf definition) {
        StringBuilder text = new StringBuilder("{");
        ge root = new ge(text);
        definition.a(root);
        text.append('}');
        return root;
    }

    /** Fills in one selection (or one argument list) of the type it is given. */
    public interface D<Q> {
        void a(Q query);
    }

    /** One builder pattern for every type: plain fields, arguments, sub-selections, fragments. */
    public abstract static class Q<T extends Q<T>> extends Query<T> {
        Q(StringBuilder b) {
            super(b);
        }

        T field(String name) {
            startField(name);
            return (T) this;
        }

        <A extends Args<A>> T field(String name, A args, D<A> argsDef) {
            startField(name);
            argsDef.a(args);
            Arguments.end(args);
            return (T) this;
        }

        <S> T field(String name, Function<StringBuilder, S> sub, D<S> def) {
            startField(name);
            return select(sub, def);
        }

        <A extends Args<A>, S> T field(String name, A args, D<A> argsDef, Function<StringBuilder, S> sub, D<S> def) {
            return field(name, args, argsDef).select(sub, def);
        }

        <S> T field(String name, String arg, String value, Function<StringBuilder, S> sub, D<S> def) {
            return field(name, new Arg(_queryBuilder), a -> a.put(arg, value), sub, def);
        }

        /** The sub-selection's builder is made once its brace is written, so it may start with fields. */
        <S> T on(String type, Function<StringBuilder, S> sub, D<S> def) {
            startInlineFragment(type);
            def.a(sub.apply(_queryBuilder));
            _queryBuilder.append('}');
            return (T) this;
        }

        <S> T select(Function<StringBuilder, S> sub, D<S> def) {
            _queryBuilder.append('{');
            def.a(sub.apply(_queryBuilder));
            _queryBuilder.append('}');
            return (T) this;
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    /** One argument list: strings quoted and escaped, numbers, booleans and enums as they are. */
    public static class Args<T extends Args<T>> extends Arguments {
        final StringBuilder b;

        Args(StringBuilder b) {
            super(b, true);
            this.b = b;
        }

        T put(String name, Object value) {
            startArgument(name);
            if (value instanceof String) {
                Query.appendQuotedString(b, (String) value);
            } else {
                b.append(value);
            }
            return (T) this;
        }
    }

    static class Arg extends Args<Arg> {
        Arg(StringBuilder b) {
            super(b);
        }
    }

    /** Arguments of a paged connection: first, after. */
    public static class Page<T extends Page<T>> extends Args<T> {
        Page(StringBuilder b) {
            super(b);
        }

        public T a(int first) {
            return put("first", first);
        }

        public T a(String after) {
            return put("after", after);
        }
    }

    public enum bg { TITLE }

    public enum fe { BEST_SELLING }

    public enum fs { TITLE, BEST_SELLING }

    // ---- query root, shop, customer, node ----

    public interface gf extends D<ge> {}
    public interface gp extends D<go> {}
    public interface cr extends D<cq> {}
    public interface ec extends D<eb> {}

    public static class ge extends Q<ge> {
        ge(StringBuilder b) {
            super(b);
        }

        public ge a(gp def) {
            return field("shop", go::new, def);
        }

        public ge a(String customerAccessToken, cr def) {
            return field("customer", "customerAccessToken", customerAccessToken, cq::new, def);
        }

        public ge a(d_2 id, ec def) {
            return field("node", "id", id.toString(), eb::new, def);
        }
    }

    public static class go extends Q<go> {
        go(StringBuilder b) {
            super(b);
        }

        public go a() {
            return field("name");
        }

        public go a(fc def) {
            return field("primaryDomain", fb::new, def);
        }

        public go a(gn def) {
            return field("privacyPolicy", gm::new, def);
        }

        public go b(gn def) {
            return field("refundPolicy", gm::new, def);
        }

        public go c(gn def) {
            return field("termsOfService", gm::new, def);
        }

        public go a(d_2 args, fh def) {
            return field("products", new c_2(_queryBuilder), args, fg::new, def);
        }

        public go a(b_2 args, ba def) {
            return field("collections", new a_2(_queryBuilder), args, az::new, def);
        }

        public go a(String handle, bf def) {
            return field("collectionByHandle", "handle", handle, be::new, def);
        }

        public go a(String handle, fr def) {
            return field("productByHandle", "handle", handle, fq::new, def);
        }

        public static class a_2 extends Page<a_2> {
            a_2(StringBuilder b) {
                super(b);
            }

            public a_2 a(bg sortKey) {
                return put("sortKey", sortKey);
            }
        }

        public interface b_2 extends D<a_2> {}

        public static class c_2 extends Page<c_2> {
            c_2(StringBuilder b) {
                super(b);
            }

            public c_2 a(fs sortKey) {
                return put("sortKey", sortKey);
            }

            public c_2 a(boolean reverse) {
                return put("reverse", reverse);
            }

            public c_2 b(String query) {
                return put("query", query);
            }
        }

        public interface d_2 extends D<c_2> {}
    }

    public interface fc extends D<fb> {}
    public interface gn extends D<gm> {}

    public static class fb extends Q<fb> {
        fb(StringBuilder b) {
            super(b);
        }

        public fb a() {
            return field("host");
        }
    }

    public static class gm extends Q<gm> {
        gm(StringBuilder b) {
            super(b);
        }

        public gm a() {
            return field("body");
        }

        public gm b() {
            return field("title");
        }

        public gm c() {
            return field("url");
        }
    }

    public static class eb extends Q<eb> {
        eb(StringBuilder b) {
            super(b);
            startField("__typename");
        }

        public eb a(fr def) {
            return on("Product", fq::new, def);
        }

        public eb a(bf def) {
            return on("Collection", be::new, def);
        }
    }

    public interface dp extends D<do_> {}
    public interface eg extends D<ef> {}

    public static class cq extends Q<cq> {
        cq(StringBuilder b) {
            super(b);
        }

        public cq d() {
            return field("firstName");
        }

        public cq f() {
            return field("lastName");
        }

        public cq a(b_2 args, dp def) {
            return field("addresses", new a_2(_queryBuilder), args, do_::new, def);
        }

        public cq a(d_2 args, eg def) {
            return field("orders", new c_2(_queryBuilder), args, ef::new, def);
        }

        public static class a_2 extends Page<a_2> {
            a_2(StringBuilder b) {
                super(b);
            }
        }

        public interface b_2 extends D<a_2> {}

        public static class c_2 extends Page<c_2> {
            c_2(StringBuilder b) {
                super(b);
            }
        }

        public interface d_2 extends D<c_2> {}
    }

    // ---- connections and edges: edges { cursor node { ... } } pageInfo { hasNextPage } ----

    public interface ey extends D<ex> {}

    public static class ex extends Q<ex> {
        ex(StringBuilder b) {
            super(b);
        }

        public ex a() {
            return field("hasNextPage");
        }
    }

    public interface ba extends D<az> {}
    public interface bd extends D<bc> {}
    public interface bf extends D<be> {}

    public static class az extends Q<az> {
        az(StringBuilder b) {
            super(b);
        }

        public az a(bd def) {
            return field("edges", bc::new, def);
        }

        public az a(ey def) {
            return field("pageInfo", ex::new, def);
        }
    }

    public static class bc extends Q<bc> {
        bc(StringBuilder b) {
            super(b);
        }

        public bc a() {
            return field("cursor");
        }

        public bc a(bf def) {
            return field("node", be::new, def);
        }
    }

    public interface dl extends D<dk> {}

    public static class be extends Q<be> {
        be(StringBuilder b) {
            super(b);
            startField("id");
        }

        public be a() {
            return field("title");
        }

        public be a(dl def) {
            return field("image", dk::new, def);
        }

        public be a(d_2 args, fh def) {
            return field("products", new c_2(_queryBuilder), args, fg::new, def);
        }

        public static class c_2 extends Page<c_2> {
            c_2(StringBuilder b) {
                super(b);
            }

            public c_2 a(fe sortKey) {
                return put("sortKey", sortKey);
            }

            public c_2 a(boolean reverse) {
                return put("reverse", reverse);
            }
        }

        public interface d_2 extends D<c_2> {}
    }

    public interface fh extends D<fg> {}
    public interface fk extends D<fj> {}
    public interface fr extends D<fq> {}

    public static class fg extends Q<fg> {
        fg(StringBuilder b) {
            super(b);
        }

        public fg a(fk def) {
            return field("edges", fj::new, def);
        }

        public fg a(ey def) {
            return field("pageInfo", ex::new, def);
        }
    }

    public static class fj extends Q<fj> {
        fj(StringBuilder b) {
            super(b);
        }

        public fj a() {
            return field("cursor");
        }

        public fj a(fr def) {
            return field("node", fq::new, def);
        }
    }

    public interface df extends D<de_2> {}
    public interface fw extends D<fv> {}
    public interface fo extends D<fn> {}

    public static class fq extends Q<fq> {
        fq(StringBuilder b) {
            super(b);
            startField("id");
        }

        public fq a() {
            return field("description");
        }

        public fq b() {
            return field("handle");
        }

        public fq c() {
            return field("productType");
        }

        public fq d() {
            return field("title");
        }

        public fq a(d_2 args, df def) {
            return field("images", new c_2(_queryBuilder), args, de_2::new, def);
        }

        public fq a(h_2 args, fw def) {
            return field("variants", new g_2(_queryBuilder), args, fv::new, def);
        }

        public fq a(fo def) {
            return field("options", fn::new, def);
        }

        public static class c_2 extends Page<c_2> {
            c_2(StringBuilder b) {
                super(b);
            }
        }

        public interface d_2 extends D<c_2> {}

        public static class g_2 extends Page<g_2> {
            g_2(StringBuilder b) {
                super(b);
            }
        }

        public interface h_2 extends D<g_2> {}
    }

    public static class fn extends Q<fn> {
        fn(StringBuilder b) {
            super(b);
        }

        public fn a() {
            return field("name");
        }

        public fn b() {
            return field("values");
        }
    }

    public interface dj extends D<di> {}

    public static class de_2 extends Q<de_2> {
        de_2(StringBuilder b) {
            super(b);
        }

        public de_2 a(dj def) {
            return field("edges", di::new, def);
        }
    }

    public static class di extends Q<di> {
        di(StringBuilder b) {
            super(b);
        }

        public di a(dl def) {
            return field("node", dk::new, def);
        }
    }

    public static class dk extends Q<dk> {
        dk(StringBuilder b) {
            super(b);
        }

        public dk a() {
            return field("src");
        }

        public dk a(b_2 def) {
            return field("transformedSrc", new a_2(_queryBuilder), def);
        }

        public static class a_2 extends Args<a_2> {
            a_2(StringBuilder b) {
                super(b);
            }

            public a_2 a(int maxWidth) {
                return put("maxWidth", maxWidth);
            }

            public a_2 b(int maxHeight) {
                return put("maxHeight", maxHeight);
            }
        }

        public interface b_2 extends D<a_2> {}
    }

    public interface fz extends D<fy> {}
    public interface gb extends D<ga> {}
    public interface gi extends D<gh> {}

    public static class fv extends Q<fv> {
        fv(StringBuilder b) {
            super(b);
        }

        public fv a(fz def) {
            return field("edges", fy::new, def);
        }
    }

    public static class fy extends Q<fy> {
        fy(StringBuilder b) {
            super(b);
        }

        public fy a(gb def) {
            return field("node", ga::new, def);
        }
    }

    public static class ga extends Q<ga> {
        ga(StringBuilder b) {
            super(b);
            startField("id");
        }

        public ga a() {
            return field("price");
        }

        public ga b() {
            return field("title");
        }

        public ga c() {
            return field("availableForSale");
        }

        public ga a(gi def) {
            return field("selectedOptions", gh::new, def);
        }

        public ga a(dl def) {
            return field("image", dk::new, def);
        }
    }

    public static class gh extends Q<gh> {
        gh(StringBuilder b) {
            super(b);
        }

        public gh a() {
            return field("name");
        }

        public gh b() {
            return field("value");
        }
    }

    public interface ds extends D<dr> {}
    public interface dt extends D<du> {}

    public static class do_ extends Q<do_> {
        do_(StringBuilder b) {
            super(b);
        }

        public do_ a(ds def) {
            return field("edges", dr::new, def);
        }

        public do_ a(ey def) {
            return field("pageInfo", ex::new, def);
        }
    }

    public static class dr extends Q<dr> {
        dr(StringBuilder b) {
            super(b);
        }

        public dr a() {
            return field("cursor");
        }

        public dr a(dt def) {
            return field("node", du::new, def);
        }
    }

    public static class du extends Q<du> {
        du(StringBuilder b) {
            super(b);
            startField("id");
        }

        public du a() {
            return field("address1");
        }

        public du b() {
            return field("address2");
        }

        public du c() {
            return field("city");
        }

        public du d() {
            return field("company");
        }

        public du e() {
            return field("country");
        }

        public du f() {
            return field("firstName");
        }

        public du g() {
            return field("lastName");
        }

        public du h() {
            return field("phone");
        }

        public du i() {
            return field("province");
        }

        public du j() {
            return field("zip");
        }

        public du k() {
            return field("name");
        }
    }

    public interface ej extends D<ei> {}
    public interface eu extends D<et> {}
    public interface en extends D<em> {}
    public interface eq extends D<ep> {}
    public interface es extends D<er> {}

    public static class ef extends Q<ef> {
        ef(StringBuilder b) {
            super(b);
        }

        public ef a(ej def) {
            return field("edges", ei::new, def);
        }

        public ef a(ey def) {
            return field("pageInfo", ex::new, def);
        }
    }

    public static class ei extends Q<ei> {
        ei(StringBuilder b) {
            super(b);
        }

        public ei a() {
            return field("cursor");
        }

        public ei a(eu def) {
            return field("node", et::new, def);
        }
    }

    public static class et extends Q<et> {
        et(StringBuilder b) {
            super(b);
            startField("id");
        }

        public et a() {
            return field("orderNumber");
        }

        public et b() {
            return field("processedAt");
        }

        public et c() {
            return field("totalPrice");
        }

        public et d() {
            return field("statusUrl");
        }

        public et e() {
            return field("email");
        }

        public et a(b_2 args, en def) {
            return field("lineItems", new a_2(_queryBuilder), args, em::new, def);
        }

        public static class a_2 extends Page<a_2> {
            a_2(StringBuilder b) {
                super(b);
            }
        }

        public interface b_2 extends D<a_2> {}
    }

    public static class em extends Q<em> {
        em(StringBuilder b) {
            super(b);
        }

        public em a(eq def) {
            return field("edges", ep::new, def);
        }
    }

    public static class ep extends Q<ep> {
        ep(StringBuilder b) {
            super(b);
        }

        public ep a(es def) {
            return field("node", er::new, def);
        }
    }

    public static class er extends Q<er> {
        er(StringBuilder b) {
            super(b);
        }

        public er a() {
            return field("title");
        }
    }

    // ---- response side: every type is a view of one parsed object ----

    /** A response object; its JSON is held as Serializable values, so an edge can travel in an Intent. */
    public static class R extends AbstractResponse<R> {
        R() {
        }

        /**
         * Every key is stored as it comes. The SDK's generated response types reject a field their
         * schema does not define, but this stub checks none.
         */
        public R(JsonObject fields) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                responseData.put(e.getKey(), value(e.getKey(), e.getValue()));
            }
        }

        static Object value(String key, JsonElement v) {
            if (v.isJsonNull()) {
                return null;
            }
            if (v.isJsonObject()) {
                return new R(v.getAsJsonObject());
            }
            if (v.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement item : v.getAsJsonArray()) {
                    list.add(value(key, item));
                }
                return list;
            }
            // Every scalar except an id is kept as text, so a boolean or number field reads back
            // as a String in this stub. The SDK's generated types parse each field to its schema
            // type.
            return key.equals("id") ? new d_2(v.getAsString()) : v.getAsString();
        }

        R from(R other) {
            responseData.putAll(other.responseData);
            return this;
        }

        <T extends R> T object(String key, Supplier<T> type) {
            R r = (R) get(key);
            return r == null ? null : (T) type.get().from(r);
        }

        /** The nodes under "edges", each viewed as the given type. */
        <T extends R> List<T> edges(Supplier<T> type) {
            List<T> list = new ArrayList<>();
            for (Object edge : (List<Object>) get("edges")) {
                list.add((T) type.get().from((R) edge));
            }
            return list;
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    /** QueryRoot. */
    public static class gd extends R {
        public gd(JsonObject data) {
            super(data);
        }

        /** node, as the Collection or Product its __typename names. */
        public ea b() {
            R node = (R) get("node");
            // Any __typename other than Collection, a missing one included, gives a Product view
            // in this stub. The SDK picks among all node types by that name.
            return node == null ? null : (ea) ("Collection".equals(node.get("__typename")) ? new ax() : new fd()).from(node);
        }

        public gk c() {
            return object("shop", gk::new);
        }
    }

    /** Node. */
    public static class ea extends R {
    }

    /** Shop. */
    public static class gk extends R {
        public gl b() {
            return object("privacyPolicy", gl::new);
        }

        public gl c() {
            return object("refundPolicy", gl::new);
        }

        public gl d() {
            return object("termsOfService", gl::new);
        }

        public ff e() {
            return object("products", ff::new);
        }

        public ay f() {
            return object("collections", ay::new);
        }

        public ax g() {
            return object("collectionByHandle", ax::new);
        }

        public fd h() {
            return object("productByHandle", fd::new);
        }
    }

    /** ShopPolicy. */
    public static class gl extends R {
        public String a() {
            return (String) get("title");
        }

        public String b() {
            return (String) get("url");
        }
    }

    /** Collection. */
    public static class ax extends ea {
        public d_2 a() {
            return (d_2) get("id");
        }

        public String b() {
            return (String) get("title");
        }

        public ff c() {
            return object("products", ff::new);
        }
    }

    /** CollectionConnection: a() its edges' nodes. */
    public static class ay extends R {
        public List<bb> a() {
            return edges(bb::new);
        }
    }

    /** CollectionEdge. */
    public static class bb extends R {
        public ax a() {
            return object("node", ax::new);
        }
    }

    /** ProductConnection. */
    public static class ff extends R {
        public List<fi> a() {
            return edges(fi::new);
        }
    }

    /** ProductEdge. */
    public static class fi extends R {
        public fd b() {
            return object("node", fd::new);
        }
    }

    /** Product: c() its ID, d() its images. */
    public static class fd extends ea {
        public d_2 c() {
            return (d_2) get("id");
        }

        public String a() {
            return (String) get("title");
        }

        public String b() {
            return (String) get("description");
        }

        public dg d() {
            return object("images", dg::new);
        }
    }

    /** ImageConnection. */
    public static class dg extends R {
        public List<dh> a() {
            return edges(dh::new);
        }
    }

    /** ImageEdge. */
    public static class dh extends R {
        public dc a() {
            return object("node", dc::new);
        }
    }

    /** Image. */
    public static class dc extends R {
        public String b() {
            return (String) get("src");
        }
    }
}
