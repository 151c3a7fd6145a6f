/*
 * The application object. onCreate keeps the instance for getInstance, opens the settings store
 * and applies the stored language. release frees what the app holds app-wide: the camera link and
 * the sound effects; the launch screen calls it when it is destroyed.
 */
package com.h8;

import android.app.Application;

import com.app.player.SettingsStore;
import com.app.player.SoundEffectPlayer;
import com.h8.language.LocaleUtil;
import com.h8.tcp.TcpClient;

import java.util.Locale;

public class HyApplication extends Application {
    private static HyApplication instance;

    public static HyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SettingsStore.getInstance(this);
        LocaleUtil.setLocale(this, new Locale(SettingsStore.getLanguage()));
    }

    public void release() {
        TcpClient.getInstance(this).disconnect();
        SoundEffectPlayer.getInstance(this).release();
    }
}
