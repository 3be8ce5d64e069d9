/*
 * Drives the launch path as a user sees it. The Splash screen finishes, the HomePage it started is
 * built from that intent, and once the home's main view shows, the test waits for the sections to
 * fill. It then renders the window into target/home.png and prints the readable texts. It opens
 * the navigation drawer the same way and does the same for target/drawer.png. Each step waits with
 * until, so the looper keeps running while requests and images arrive.
 */
package com.zalmelin.shopifyapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zalmelin.shopifyapp.homesection.HomePage;
import com.zalmelin.shopifyapp.maincontainer.Splash;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: `mvn test -Dtest=StartApp`. Starts the stand-in server, opens the
 * launcher, lets the requests finish, writes target/home.png and target/drawer.png and prints the
 * screen's texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartApp extends Screens {

    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash finishes only after it has started the next screen, so opened(splash) then
        // finds that intent.
        until(splash::isFinishing);
        HomePage home = open(opened(splash));
        until(() -> home.findViewById(R.id.main).isShown());
        // let the sections and their images arrive
        long end = System.currentTimeMillis() + 3000;
        // A fixed 3 s, because no single view marks that every section and image has loaded. until
        // is used so the looper and the server keep working meanwhile.
        until(() -> System.currentTimeMillis() > end);
        picture(home.getWindow().getDecorView(), "target/home.png");
        System.out.println("Home screen: " + texts(home.getWindow().getDecorView(), new ArrayList<>()));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false turns off the slide animation, so the drawer is open once the looper runs and is
        // not caught mid-slide.
        drawer.openDrawer(GravityCompat.START, false);
        until(() -> drawer.isDrawerOpen(GravityCompat.START));
        picture(home.getWindow().getDecorView(), "target/drawer.png");
        System.out.println("Drawer: " + texts(home.findViewById(R.id.fragment_navigation_drawer), new ArrayList<>()));
    }

    private static void picture(View root, String path) throws Exception {
        // The root must already be laid out, because a zero width or height makes createBitmap
        // throw. The second draw paints over the first in the same bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // the first drawing starts the images' fade-in; the picture is taken once it has ended
        root.draw(new Canvas(bitmap));
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
        root.draw(new Canvas(bitmap));
        // The file is written relative to the working directory, and FileOutputStream does not
        // create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
