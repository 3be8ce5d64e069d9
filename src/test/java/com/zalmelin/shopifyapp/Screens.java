/*
 * Base for the screen tests: before each test a fresh StubServer serves the files under
 * stubs/data, and after it the server in the field is stopped. The static helpers drive the app
 * the way a person would. until runs the main looper while real time passes, so server answers can
 * land. opened takes the intent a screen started, and open builds the screen that intent names.
 * texts collects what the user can read. Tests chain them: act, call until on a visible result,
 * then use opened and open to follow the app to the next screen.
 */
package com.zalmelin.shopifyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server, as a person would: runs the UI
 * thread while the server answers, and follows the screens that one opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The path is relative, so tests must run from the project root. Tests that restart the
        // server store the new one here, so stopServer stops the latest one.
        server = StubServer.start(new File("stubs/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the UI thread until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        // The wait is measured on the wall clock, not on Robolectric's clock, because the server
        // and HTTP threads run in real time. A condition that never holds fails after about 10 s,
        // checked roughly every 40 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // Both steps are needed. idleFor moves the looper's clock 20 ms and runs what is due,
            // so posted delays and timers on the UI thread progress. The sleep gives other threads
            // real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the step that met the condition posted, so the caller sees a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the screen that this one opened last. */
    public static Intent opened(Activity from) {
        // The shadow removes the intent it returns, so each start can be read only once. A tap
        // that started nothing fails here instead of returning null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen opened");
        }
        return intent;
    }

    /** Opens the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the component name, so the intent must be explicit or
        // getComponent() is null. setup() runs create through resume, with this intent as
        // getIntent().
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the shown text views, in screen order. */
    public static List<String> texts(View view, List<String> out) {
        // Only non-empty texts of shown views count. The loop also checks isShown, so a hidden
        // group hides its whole subtree. The order is depth-first: a view before its children,
        // children by index.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
