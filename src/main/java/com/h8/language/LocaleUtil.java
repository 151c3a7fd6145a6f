/*
 * Switches the app's language: the language code is stored in SettingsStore (read back at start
 * with getLanguage) and the locale is put into the resources' configuration, so strings loaded
 * from then on come in that language.
 */
package com.h8.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.app.player.SettingsStore;

import java.util.Locale;

public class LocaleUtil {

    public static void setLocale(Context context, Locale locale) {
        SettingsStore.getInstance(context.getApplicationContext());
        SettingsStore.setLanguage(locale.getLanguage());
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
