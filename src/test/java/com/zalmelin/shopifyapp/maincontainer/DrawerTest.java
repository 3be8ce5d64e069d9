/*
 * Tests the navigation drawer fragment that app screens carry, using CartListing as its host. It
 * covers the header texts, the entries and the screens they start, the policy links and menus that
 * the launcher stores, the launcher's path to home when fetches fail, and opening and closing from
 * the toolbar. Values reach the drawer through the app's shared preferences, written directly by
 * store or by running Splash in launch. The drawer reads them when its screen is built, so tests
 * build the screen again after storing a value.
 */
package com.zalmelin.shopifyapp.maincontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.Screens;
import com.zalmelin.shopifyapp.checkoutsection.CartListing;
import com.zalmelin.shopifyapp.homesection.HomePage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends Screens {
    MainActivity screen;
    FragmentDrawer drawer;

    void openScreen() {
        screen = Robolectric.buildActivity(CartListing.class).setup().get();
        // The fragment is found by its layout id, so it exists only once setup() has inflated the
        // screen.
        drawer = (FragmentDrawer) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
    }

    /** Runs the launcher, which stores the policies and menus, then opens a screen. */
    void launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        until(splash::isFinishing);
        assertEquals(HomePage.class.getName(), opened(splash).getComponent().getClassName());
        openScreen();
    }

    static void store(String key, String value) {
        // commit() writes synchronously, so the value is stored before the next openScreen reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("shopifyapp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    Intent tap(View view) {
        view.performClick();
        return opened(screen);
    }

    static String screenOf(Intent intent) {
        // Drops everything up to the last dot. For example, ".checkoutsection.CartListing" becomes
        // "CartListing", and a fully qualified name is shortened the same way.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void headerShowsVersionCopyrightAndGreeting() {
        openScreen();
        assertEquals("Sign In", drawer.MageNative_signin.getText().toString());
        store("first_name", "Ana");
        store("last_name", "Ruiz");
        // The greeting is set when the drawer is built, so the screen is built again after the
        // name is stored.
        openScreen();
        assertEquals("App Version 1.0(1)", drawer.appversion.getText().toString());
        assertEquals("© Zalmelin Shop", drawer.copyright.getText().toString());
        assertEquals("Hey! Ana Ruiz", drawer.MageNative_signin.getText().toString());
    }

    @Test
    public void navigationEntriesOpenTheirScreens() {
        openScreen();
        // Without a stored customer_token, both the sign-in row and the account row lead to Login.
        assertEquals("Login", screenOf(tap(drawer.section1)));
        assertEquals("Login", screenOf(tap(drawer.myaccount_section)));
        Intent home = tap(drawer.home_section);
        assertEquals("HomePage", screenOf(home));
        // Home must start a fresh task: both CLEAR_TASK and NEW_TASK have to be set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("CartListing", screenOf(tap(drawer.bag_section)));
        assertEquals("WishListing", screenOf(tap(drawer.wish_section)));
        Intent invite = tap(drawer.invitesection);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        // Invite wraps a share intent in a chooser. The shared text must end with the app's
        // package id.
        assertTrue(invite.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.zalmelin.shopifyapp"));
        store("customer_token", "token");
        Intent account = tap(drawer.myaccount_section);
        assertEquals("AccountDashboard", screenOf(account));
        // Once a token is stored, the same account row opens the dashboard with SINGLE_TOP as its
        // only flag.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, account.getFlags());

        // The language row switches the locale to es. The drawer built afterwards shows translated
        // labels, such as Inicio for the home row.
        drawer.language_section.performClick();
        openScreen();
        assertEquals("es", com.zalmelin.shopifyapp.language.LocaleHelper.getLocale());
        assertEquals("Inicio", ((TextView) drawer.home_section.getChildAt(0)).getText().toString());
    }

    @Test
    public void webPagesOpenWithTheirNameAndLink() throws Exception {
        // launch() is needed because the policy links come from the shop data that the splash
        // stores.
        launch();
        String[] names = {"Terms of Service", "Privacy Policy", "Refund Policy"};
        String[] slugs = {"terms-of-service", "privacy-policy", "refund-policy"};
        TextView[] rows = {drawer.terms, drawer.privacy, drawer.refund};
        for (int i = 0; i < 3; i++) {
            Intent page = tap(rows[i]);
            assertEquals("MainContainerWeblink", screenOf(page));
            assertEquals(names[i], page.getStringExtra("name"));
            // Names, slugs and rows are matched by index. Each link is the store's policies path
            // followed by the slug.
            assertEquals("https://store.example/policies/" + slugs[i], page.getStringExtra("link"));
        }
        Intent shipping = tap(drawer.sizeconversion);
        assertEquals("https://store.example/pages/shipping-policy", shipping.getStringExtra("link"));
        // The web screen opened from this intent takes its title from it.
        assertEquals("Shipping Policy", open(shipping).getTitle().toString());
    }

    @Test
    public void launcherOpensHomeWhenFetchesFail() throws Exception {
        // With the server down every fetch fails, yet the splash must still go to HomePage. A new
        // server is started afterwards so stopServer has a live one to stop.
        server.stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        until(splash::isFinishing);
        assertEquals(HomePage.class.getName(), opened(splash).getComponent().getClassName());
        server = stubserver.StubServer.start(new java.io.File("stubs/data"));
    }

    static List<String> rows(LinearLayout container) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Reads each row's catname label, in child order.
            names.add(((TextView) container.getChildAt(i).findViewById(R.id.catname)).getText().toString());
        }
        return names;
    }

    View row(LinearLayout container, String name) {
        // An unknown name gives index -1, and getChildAt returns null for it, so the caller's
        // click would fail.
        return container.getChildAt(rows(container).indexOf(name));
    }

    @Test
    public void menusFromTheStoredJson() {
        launch();
        // The order is that of the stored menu JSON, with the main and extra menus kept apart.
        assertEquals("[New Arrivals, Summer Sale, Red Shirt, Teal Bag, All Products, All Collections, Women]", rows(drawer.menus).toString());
        assertEquals("[About Us, News, Gift Finder]", rows(drawer.extramenus).toString());
        assertEquals(View.VISIBLE, drawer.section2.getVisibility());
        assertEquals(View.VISIBLE, drawer.section3.getVisibility());

        View women = row(drawer.menus, "Women");
        LinearLayout submenus = women.findViewById(R.id.submenus);
        assertEquals("[Dresses, Accessories]", rows(submenus).toString());
        // A row with submenus toggles them instead of starting a screen: the first click shows
        // them, the second hides them.
        women.performClick();
        assertEquals(View.VISIBLE, submenus.getVisibility());
        women.performClick();
        assertEquals(View.GONE, submenus.getVisibility());

        Intent collection = tap(row(drawer.menus, "New Arrivals"));
        assertEquals("ProductListing", screenOf(collection));
        // A collection linked by id passes that id as cat_id. Rows linked by handle pass the
        // handle with *#* appended, which CollectionQuery treats as a handle.
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzEwMQ==", collection.getStringExtra("cat_id"));
        assertEquals("New Arrivals", collection.getStringExtra("cat_name"));
        assertEquals("summer-sale*#*", tap(row(drawer.menus, "Summer Sale")).getStringExtra("cat_id"));
        assertEquals("accessories*#*", tap(row(submenus, "Accessories")).getStringExtra("cat_id"));
        Intent product = tap(row(drawer.menus, "Red Shirt"));
        assertEquals("ProductView", screenOf(product));
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzIwMQ==", product.getStringExtra("id"));
        // Products follow the same rule, through the id extra.
        assertEquals("teal-bag*#*", tap(row(drawer.menus, "Teal Bag")).getStringExtra("id"));
        Intent all = tap(row(drawer.menus, "All Products"));
        assertEquals("AllProductListing", screenOf(all));
        assertEquals("All Products", all.getStringExtra("cat_name"));
        Intent collections = tap(row(drawer.menus, "All Collections"));
        // All Collections opens HomePage again with the collection-all extra, not a listing.
        assertEquals("HomePage", screenOf(collections));
        assertEquals("All Collections", collections.getStringExtra("collection-all"));
        Intent page = tap(row(drawer.extramenus, "News"));
        assertEquals("MainContainerWeblink", screenOf(page));
        assertEquals("https://store.example/blogs/news", page.getStringExtra("link"));
        row(drawer.extramenus, "Gift Finder").performClick();
        // Gift Finder starts no screen, and its name shows as a toast.
        assertEquals("Gift Finder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarButtonOpensTheDrawerAndARowClosesIt() {
        openScreen();
        DrawerLayout layout = screen.findViewById(R.id.drawer_layout);
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // `+ ""` turns a null content description into text, so contentEquals never sees null.
            // Every child described as "Open menu" is clicked.
            if ("Open menu".contentEquals(toolbar.getChildAt(i).getContentDescription() + "")) {
                toolbar.getChildAt(i).performClick();
            }
        }
        until(() -> {
            // computeScroll steps the drawer's slide each round, so it can reach fully open.
            layout.computeScroll();
            return layout.isDrawerOpen(GravityCompat.START);
        });
        // Tapping an entry must also close the drawer, which the second wait checks.
        drawer.wish_section.performClick();
        until(() -> {
            layout.computeScroll();
            return !layout.isDrawerOpen(GravityCompat.START);
        });
    }
}
