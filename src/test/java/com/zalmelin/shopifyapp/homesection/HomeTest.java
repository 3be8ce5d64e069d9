/*
 * Opens HomePage against the stub server and checks what its HomeFragment builds from the served
 * home data: the top and middle banners, the grid and product sections, the banner timer and the
 * screens that taps start. It also checks that detaching and removing the fragment while requests
 * run stops its timer without errors, that the home stays hidden when the data has too few
 * collections, and that a viewed product shows in the recents row. Tests read the fragment's
 * fields directly, so they must follow its field names. All expected names and counts are those of
 * stubs/data.
 */
package com.zalmelin.shopifyapp.homesection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.b.a.s;
import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.Screens;
import com.zalmelin.shopifyapp.dialogs.ProgressDialogHolder;
import com.zalmelin.shopifyapp.productlistingsection.ProductListing;
import com.zalmelin.shopifyapp.productviewsection.ProductView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class HomeTest extends Screens {
    /**
     * Set by openHome. The fewer-collections test builds its own page and leaves these unset.
     */
    HomePage home;
    HomeFragment fragment;

    static String gid(String type, String id) {
        // Builds ids as the store data encodes them: Base64 of the store's gid text for a type and
        // number, using the platform's default charset. gid("Product", "201") is the id of the
        // first tile below.
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + id).getBytes());
    }

    void openHome() {
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for all three product sections to hold a child, not only for main to show, because
        // each section fills from its own request.
        until(() -> fragment.main.isShown() && fragment.gridSectionCategoryw.getChildCount() > 0
                && fragment.staggeredproducts.getChildCount() > 0 && fragment.products.getChildCount() > 0);
    }

    static int tiles(View grid) {
        int shown = 0;
        for (int id : new int[] {R.id.cat1section, R.id.cat2section, R.id.cat3section, R.id.cat4section, R.id.cat5section,
                R.id.cat6section, R.id.cat7section, R.id.cat8section, R.id.cat9section}) {
            // Counts the tiles left VISIBLE, so the count equals the products a section received:
            // 6 for the first grid here, 3 for each of the other two sections.
            shown += grid.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void homeFillsFromBackendAndStore() {
        openHome();
        // Three top banners, and the section titles are the served collection names in served
        // order.
        assertEquals(3, fragment.MageNative_homepagebanner.getAdapter().getCount());
        assertEquals("New Arrivals", fragment.grid9tittle.getText().toString());
        assertEquals("Summer Sale", fragment.staggeredcatname.getText().toString());
        assertEquals("Accessories", fragment.thirdcatname.getText().toString());
        View grid9 = fragment.gridSectionCategoryw.getChildAt(0);
        assertEquals(6, tiles(grid9));
        assertEquals(gid("Product", "201"), ((TextView) grid9.findViewById(R.id.cat1id)).getText().toString());
        assertEquals(3, tiles(fragment.staggeredproducts.getChildAt(0)));
        assertEquals(3, tiles(fragment.products.getChildAt(0)));
        assertTrue(fragment.middlebanner.isShown());
        assertEquals(2, fragment.middlebanner.getAdapter().getCount());
        // The three banner rows built into bannersection are the ones the tap test clicks below,
        // in this order.
        assertEquals(3, fragment.bannersection.getChildCount());
        assertEquals(gid("Collection", "101"), fragment.catid.getText().toString());
        // Nothing has been viewed in this test yet, so the recents row must stay hidden.
        assertFalse(fragment.recentlyviewedsection.isShown());
    }

    @Test
    public void bannerSliderWrapsAfterTheLastBanner() {
        openHome();
        // The timer is cancelled so that only the manual runs below move the pager, and position
        // is reset so the start is known.
        fragment.timer.cancel();
        fragment.position = 0;
        StringBuilder shown = new StringBuilder();
        for (int tick = 0; tick < 4; tick++) {
            // Each run shows the current position and then advances it. until(() -> true) only
            // idles the looper so the posted page change lands. With 3 banners, four ticks read 0,
            // 1, 2 and then wrap back to 0.
            fragment.new BannerTask().run();
            until(() -> true);
            shown.append(fragment.MageNative_homepagebanner.getCurrentItem());
        }
        assertEquals("0120", shown.toString());
    }

    @Test
    public void tapsOpenTheirScreens() {
        openHome();
        // The title of the first grid opens its own collection's listing, with the id and the name
        // as extras. View all opens the second collection.
        fragment.grid9tittle.performClick();
        Intent listing = opened(home);
        assertEquals(ProductListing.class.getName(), listing.getComponent().getClassName());
        assertEquals(gid("Collection", "101"), listing.getStringExtra("cat_id"));
        assertEquals("New Arrivals", listing.getStringExtra("cat_name"));
        fragment.sectionviewall.performClick();
        assertEquals(gid("Collection", "102"), opened(home).getStringExtra("cat_id"));

        // The second tile of the third section is product 206. Its whole edge travels in the
        // "object" extra, so the title is read from the deserialized edge.
        fragment.products.getChildAt(0).findViewById(R.id.cat2section).performClick();
        Intent product = opened(home);
        assertEquals(ProductView.class.getName(), product.getComponent().getClassName());
        assertEquals(gid("Product", "206"), product.getStringExtra("id"));
        assertEquals("Teal Bag", ((s.fi) product.getSerializableExtra("object")).b().a());

        // The three banner rows link to a collection, a product and a web page. Each opens its own
        // screen with its own extra key, matched by index.
        String[] screens = {ProductListing.class.getName(), ProductView.class.getName(), HomeWeblink.class.getName()};
        String[] extras = {"cat_id", "id", "link"};
        String[] values = {gid("Collection", "102"), gid("Product", "204"), "https://store.example/pages/lookbook"};
        for (int i = 0; i < 3; i++) {
            fragment.bannersection.getChildAt(i).findViewById(R.id.banner).performClick();
            Intent banner = opened(home);
            assertEquals(screens[i], banner.getComponent().getClassName());
            assertEquals(values[i], banner.getStringExtra(extras[i]));
        }
    }

    @Test
    public void leavingTheHomeStopsItsTimersAndAnswers() throws Exception {
        openHome();
        FragmentManager fragments = home.getSupportFragmentManager();
        // Detaching must cancel the timer. java.util.Timer throws IllegalStateException when a
        // task is scheduled on a cancelled timer, and that is what is checked.
        fragments.beginTransaction().detach(fragment).commitNow();
        assertThrows(IllegalStateException.class, () -> fragment.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        fragments.beginTransaction().attach(fragment).commitNow();
        // After the fragment is attached again it must load once more. One looper task runs per
        // round with a 10 ms sleep, for at most 1000 rounds (about 10 s), before main is checked.
        for (int i = 0; i < 1000 && fragment.main.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, fragment.main.getVisibility());
        fragments.beginTransaction().remove(fragment).commitNow();
        // After removal the looper runs one more second, so answers still arriving reach a removed
        // fragment. The test passes if none of them throws.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void fewerThanThreeCollectionsLeaveTheHomeHidden() throws Exception {
        server.stop();
        File data = Files.createTempDirectory("stubdata").toFile();
        // Only the three files the home needs are copied, so the copy can be edited without
        // touching stubs/data.
        for (String name : new String[] {"mid.txt", "store.json", "homepage.json"}) {
            Files.copy(new File("stubs/data", name).toPath(), new File(data, name).toPath());
        }
        String home = new String(Files.readAllBytes(new File(data, "homepage.json").toPath()));
        // The regex drops the JSON object that ends with "Accessories", along with the comma
        // before it. It matches only an object without nested braces, which leaves two
        // collections.
        Files.write(new File(data, "homepage.json").toPath(), home.replaceAll("(?s),\\s*\\{[^{}]*\"Accessories\"\\s*}", "").getBytes());
        // Kept in the field so stopServer stops this server rather than the one already stopped.
        server = StubServer.start(data);
        HomePage page = Robolectric.buildActivity(HomePage.class).setup().get();
        // Loading is over once the progress dialog's static field is cleared. After that, main
        // must still be hidden.
        until(() -> ProgressDialogHolder.dialog == null);
        assertFalse(page.findViewById(R.id.main).isShown());
    }

    @Test
    public void viewedProductShowsInRecents() throws Exception {
        // Viewing a product first records it, so the home opened next has exactly one recent
        // product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductView.class).putExtra("id", gid("Product", "202"));
        ProductView view = Robolectric.buildActivity(ProductView.class, intent).setup().get();
        until(() -> "Blue Jeans".contentEquals(((TextView) view.findViewById(R.id.producttitle)).getText()));
        openHome();
        RecyclerView.Adapter<?> recents = fragment.recentsproducts.getAdapter();
        assertTrue(fragment.recentlyviewedsection.isShown());
        assertEquals(1, recents.getItemCount());
        // The cell is created and bound through the adapter directly, so the check does not depend
        // on the list having laid out its children.
        RecyclerView.ViewHolder cell = recents.createViewHolder(fragment.recentsproducts, 0);
        ((RecyclerView.Adapter) recents).bindViewHolder(cell, 0);
        assertEquals("Blue Jeans", ((TextView) cell.itemView.findViewById(R.id.title)).getText().toString());
        cell.itemView.performClick();
        assertEquals(gid("Product", "202"), opened(home).getStringExtra("id"));
    }
}
