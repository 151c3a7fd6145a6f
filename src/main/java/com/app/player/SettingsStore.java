/*
 * Persists app settings in one private SharedPreferences file named "my_prefs", with a getter and
 * setter per key that fall back to a fixed default when the key was never written. The preferences
 * handle is static and is only assigned when an instance is built, so getInstance(context) must
 * run before the static language methods, which read that handle directly. Every setter writes
 * with commit, which stores synchronously on the calling thread. Camera info is stored as JSON
 * text through CameraInfo's own conversion, while the music collection and MP4 gallery list are
 * stored as Gson arrays.
 */
package com.app.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h8.model.CameraInfo;
import com.h8.model.GalleryInfo;
import com.h8.model.MusicInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class SettingsStore {

    /**
     * These strings are the stored key names; changing one leaves data already saved under the old
     * key unreachable.
     */
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_UNDISTORT_4K = "key_undistort4k";
    private static final String KEY_STABILITATION = "KEY_STABILITATION";
    private static final String KEY_MODE = "key_mode";
    private static final String KEY_NET_TYPE = "key_net_type";
    private static final String KEY_NET_FIRST = "key_net_first";
    private static final String KEY_SOMATOSENSORY_FIRST = "key_somatosensory_first";
    private static final String KEY_CONTROL_MODE = "key_control_mode";
    private static final String KEY_LAST_PIC_NAME = "key_last_pic_name";
    private static final String KEY_VIDEO_TYPE = "key_video_type";
    private static final String KEY_ACC_MODE = "key_acc_mode";
    private static final String KEY_ROOT_UPDATE = "key_root_update";
    private static final String KEY_DETECTION_MODE = "key_detection_mode";
    private static final String KEY_PLATFORM = "key_platform";
    private static final String KEY_PLATFORM_DATA = "key_platform_data";
    private static final String KEY_CAMERA_ID = "key_camera_id";
    private static final String KEY_PIC_MODE = "key_pic_mode";
    private static final String KEY_CAMERA_INFO = "key_camera_info";
    private static final String KEY_MUSIC_COLLECTION = "key_music_collection";
    private static final String KEY_MEDIACODEC_MP4_LIST = "key_mediacodec_mp4_list";

    /**
     * Static, so every instance and the static methods share the handle set by the latest
     * constructor call.
     */
    private static SharedPreferences prefs;
    private static SettingsStore instance;

    /**
     * Public, so building an extra instance reassigns the shared static handle to the same file
     * through the new context.
     */
    public SettingsStore(Context context) {

        prefs = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Lazily builds the instance; the context passed only matters on the first call, and later
     * calls return the existing object.
     */
    public static SettingsStore getInstance(Context context) {

        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    /**
     * Returns the saved language code, or the device locale's language (for example "en") when
     * none was saved.
     */
    static public String getLanguage() {

        return prefs.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    static public void setLanguage(String language) {

        // edit() gives a fresh editor, and commit blocks until the write finishes; its success
        // result is ignored here.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Reads the same key with the same default as getLanguage, so both always return the same
     * value.
     */
    static public String getLanguageSetting() {

        return prefs.getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public boolean isUndistort4k() {

        // Defaults to true, so undistortion stays on until switched off.
        return prefs.getBoolean(KEY_UNDISTORT_4K, true);
    }

    public void setUndistort4k(boolean on) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_UNDISTORT_4K, on);
        editor.commit();
    }

    public int getStabilitation() {

        // Defaults to 0 when unset.
        return prefs.getInt(KEY_STABILITATION, 0);
    }

    public void setStabilitation(int value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_STABILITATION, value);
        editor.commit();
    }

    public boolean isMasterMode() {

        return prefs.getBoolean(KEY_MODE, false);
    }

    public void setMasterMode(boolean on) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_MODE, on);
        editor.commit();
    }

    public int getNetType() {

        // Defaults to 1 when no net type was saved.
        return prefs.getInt(KEY_NET_TYPE, 1);
    }

    public void setNetType(int netType) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_NET_TYPE, netType);
        editor.commit();
    }

    public boolean isNetFirst() {

        return prefs.getBoolean(KEY_NET_FIRST, true);
    }

    public void setNetFirst(boolean first) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_NET_FIRST, first);
        editor.commit();
    }

    /**
     * Only a setter exists in this class; it never reads this key back.
     */
    public void setSomatosensoryFirst(boolean first) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_SOMATOSENSORY_FIRST, first);
        editor.commit();
    }

    public int getControlMode() {

        // Defaults to 2 when unset.
        return prefs.getInt(KEY_CONTROL_MODE, 2);
    }

    public void setControlMode(int mode) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_CONTROL_MODE, mode);
        editor.commit();
    }

    public String getLastPicName() {

        // Returns an empty string, not null, when no picture name was saved.
        return prefs.getString(KEY_LAST_PIC_NAME, "");
    }

    public void setLastPicName(String name) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LAST_PIC_NAME, name);
        editor.commit();
    }

    public int getVideoType() {

        return prefs.getInt(KEY_VIDEO_TYPE, 0);
    }

    public void setVideoType(int type) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_VIDEO_TYPE, type);
        editor.commit();
    }

    public boolean isAccMode() {
        return prefs.getBoolean(KEY_ACC_MODE, false);
    }

    public void setAccMode(boolean accMode) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_ACC_MODE, accMode);
        editor.commit();
    }

    /**
     * This class has no setter for the root update or detection mode keys; both read 0 unless the
     * key has been written.
     */
    public int getRootUpdate() {

        return prefs.getInt(KEY_ROOT_UPDATE, 0);
    }

    public int getDetectionMode() {
        return prefs.getInt(KEY_DETECTION_MODE,0);
    }

    public void setPlatform(int platform) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_PLATFORM, platform);
        editor.commit();
    }

    public String getPlatformData() {

        // Defaults to "--" when nothing was saved.
        return prefs.getString(KEY_PLATFORM_DATA, "--");
    }

    public void setPlatformData(String result) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PLATFORM_DATA, result);
        editor.commit();
    }

    public int getCameraId() {
        return prefs.getInt(KEY_CAMERA_ID, 0);
    }

    public void setCameraId(int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_CAMERA_ID, id);
        editor.commit();
    }

    public int getPicMode() {
        // Defaults to 3 when unset.
        return prefs.getInt(KEY_PIC_MODE, 3);
    }

    public void setPicMode(int mode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_PIC_MODE, mode);
        editor.commit();
    }

    /**
     * When nothing was saved, fromJson receives an empty string; if parsing throws a
     * JSONException, the trace is printed and null is returned.
     */
    public CameraInfo getCameraInfo() {

        CameraInfo cameraInfo = null;
        try {
            cameraInfo = CameraInfo.fromJson(prefs.getString(KEY_CAMERA_INFO, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cameraInfo;
    }

    /**
     * A null argument stores an empty string, which getCameraInfo later hands to fromJson. If
     * toJson throws, nothing is put, commit still runs and the previous value stays in place.
     */
    public void setCameraInfo(CameraInfo cameraInfo) {

        SharedPreferences.Editor editor = prefs.edit();

        try {
            if (cameraInfo == null) {
                editor.putString(KEY_CAMERA_INFO, "");
            } else {
                editor.putString(KEY_CAMERA_INFO, cameraInfo.toJson().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        editor.commit();
    }

    /**
     * Serializes the whole list to one JSON array with Gson, replacing any earlier collection.
     */
    public void setMusicCollection(List<MusicInfo> collection) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson g = new Gson();
        editor.putString(KEY_MUSIC_COLLECTION, g.toJson(collection));
        editor.commit();
    }

    /**
     * Returns a fresh empty list when the key is absent; otherwise Gson rebuilds an ArrayList of
     * MusicInfo from the stored array.
     */
    public List<MusicInfo> getMusicCollection() {
        List<MusicInfo> result = new ArrayList<>();
        String json = prefs.getString(KEY_MUSIC_COLLECTION, null);

        if (json == null) {
            return result;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds MusicInfo objects rather than generic maps.
        Type type = new TypeToken<ArrayList<MusicInfo>>(){}.getType();
        result = gson.fromJson(json, type);
        return result;
    }

    public void setMediacodecMp4List(ArrayList<GalleryInfo> collection) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson g = new Gson();
        editor.putString(KEY_MEDIACODEC_MP4_LIST, g.toJson(collection));
        editor.commit();
    }

    /**
     * Follows getMusicCollection for GalleryInfo, returning an empty list when nothing was saved.
     */
    public ArrayList<GalleryInfo> getMediacodecMp4List() {
        ArrayList<GalleryInfo> result = new ArrayList<>();
        String json = prefs.getString(KEY_MEDIACODEC_MP4_LIST, null);

        if (json == null) {
            return result;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GalleryInfo>>(){}.getType();
        result = gson.fromJson(json, type);
        return result;
    }
}
