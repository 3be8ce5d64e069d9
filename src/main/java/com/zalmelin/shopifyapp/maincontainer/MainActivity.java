/*
 * Base activity for the app's screens. attachBaseContext wraps the context in the stored language;
 * onCreate then inflates the frame, titles the toolbar and hands it to FragmentDrawer. Subclasses
 * fill R.id.container through setScreen, which needs super.onCreate to have run, since the
 * container exists only after it.
 */
package com.zalmelin.shopifyapp.maincontainer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.zalmelin.shopifyapp.R;
import com.zalmelin.shopifyapp.language.LocaleHelper;

/**
 * The frame of every screen: a toolbar with the screen's title, the content, and the drawer.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Null until onCreate has found it, which is why onTitleChanged checks it.
     */
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        FragmentDrawer drawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawer.setupDrawer(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // A title set before the toolbar exists is picked up later by the getTitle call in
        // onCreate.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Shows a screen's own view below the toolbar.
     */
    protected View setScreen(View view) {
        ViewGroup container = findViewById(R.id.container);
        // Clears what an earlier setScreen put there, so each call leaves exactly one view in the
        // container.
        container.removeAllViews();
        container.addView(view);
        return view;
    }

    protected View setScreen(int layout) {
        // Inflates with the container as parent only for layout params, without attaching, because
        // setScreen adds the view itself.
        return setScreen(getLayoutInflater().inflate(layout, findViewById(R.id.container), false));
    }

    /**
     * Switches to the other language the app ships, stores it and reopens the screen in it.
     */
    public void changeLanguage(String current) {
        // Any code other than "es" switches to Spanish, and "es" switches to English. recreate
        // reruns attachBaseContext, which reads the stored choice.
        LocaleHelper.setLocale(this, current.equals("es") ? "en" : "es");
        recreate();
    }
}
