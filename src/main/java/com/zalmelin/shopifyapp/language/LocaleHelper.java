/*
 * Keeps the chosen language in the "shopifyapp" preferences under "language" and mirrors the last
 * value read in a static field. MainActivity.attachBaseContext calls onAttach for every screen.
 * setLocale only stores the value, so a change takes effect when a screen is next created.
 */
package com.zalmelin.shopifyapp.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's language: stored, English by default, applied to each screen as it opens.
 */
public class LocaleHelper {
    private static String language = "en";

    public static String getLocale() {
        return language;
    }

    /**
     * Reads the stored language and gives the screen a context in it.
     */
    public static Context onAttach(Context context) {
        language = context.getSharedPreferences("shopifyapp", Context.MODE_PRIVATE).getString("language", "en");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    public static void setLocale(Context context, String language) {
        // commit finishes the write before returning, so the recreate that follows in
        // MainActivity.changeLanguage reads the new value.
        context.getSharedPreferences("shopifyapp", Context.MODE_PRIVATE).edit().putString("language", language).commit();
    }
}
