package com.h8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.player.SettingsStore;
import com.app.player.WifiHelper;
import com.h8.HyApplication;
import com.h8.R;
import com.h8.fly.FlyController;
import com.h8.fragment.ProgressDialogFragment;
import com.h8.tcp.TcpClient;
import com.h8.tcp.TcpManager;

import device.DroneStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.SDLActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The launch screen, started as the manifest starts it, against the drone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
    private DroneStandIn drone;
    private Application app;
    /**
     * The real service and its shadow: the service is read the way the app reads it, and the
     * shadow seeds scan results and reports the last enabled network.
     */
    private WifiManager wifiManager;
    private ShadowWifiManager wifi;
    private ActivityController<StartUpActivity> controller;
    private ServiceController<TcpManager> link;
    private StartUpActivity activity;

    @Before
    public void setUp() throws Exception {
        drone = new DroneStandIn().start();
        drone.pointAppHere();
        app = RuntimeEnvironment.getApplication();
        // The app's singletons outlive a test in Robolectric; each test gets a fresh process state.
        TcpClient.getInstance(app).disconnect();
        clearInstance(TcpClient.class);
        clearInstance(WifiHelper.class);
        clearInstance(SettingsStore.class);
        FlyController.getInstance().release();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi = shadowOf(wifiManager);
        // Two open networks and one WPA2 network, at -40, -50 and -70 dBm; the list test expects
        // only the two open ones, strongest first.
        wifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("DroneCam", "aa:aa", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Home", "bb:bb", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Cafe", "cc:cc", "[ESS]", -70, 2462)));
        // GPS is on, so opening the Wi-Fi list shows no location prompt; the switch test later
        // turns it off to get the prompt.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // Null when a test has already torn the screen down itself.
        if (controller != null) controller.pause().stop().destroy();
        if (link != null) link.destroy();
        drone.stop();
    }

    private void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setComponent returns the same intent, so launcher and resolved are one object; resolving
        // through the package manager checks that the manifest's launcher entry is
        // StartUpActivity.
        Intent resolved = launcher.setComponent(
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.getComponentName());
        controller = Robolectric.buildActivity(StartUpActivity.class, resolved).setup();
        activity = controller.get();
        assertTrue(activity.getApplication() instanceof HyApplication);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's debounce accept the next click
    }

    @Test
    public void listShowsOpenNetworksWithIconsAndTapConnects() {
        launch();
        click(R.id.wifi_layout);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // first auto-scan pass
        RecyclerView list = activity.findViewById(R.id.wifi_recyclerView);
        // Home is left out as the secured network, leaving DroneCam (-40 dBm) first and Cafe (-70
        // dBm) second.
        assertEquals(2, list.getChildCount());
        assertEquals("DroneCam", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_ssid_tv)).getText());
        assertEquals("Cafe", ((TextView) list.getChildAt(1).findViewById(R.id.wifi_ssid_tv)).getText());
        ImageView icon = list.getChildAt(0).findViewById(R.id.wifi_img);
        // The strongest signal gets the icon_wifi4 drawable.
        assertEquals(R.drawable.icon_wifi4, shadowOf(icon.getDrawable()).getCreatedFromResId());

        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the tap, only the tapped row shows its state text.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.wifi_state_tv).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.wifi_state_tv).getVisibility());
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // Tapping an open network adds exactly one configuration, with the SSID in quotes, and
        // enables that same network id.
        assertEquals(1, configs.size());
        assertEquals("\"Cafe\"", configs.get(0).SSID);
        assertEquals(configs.get(0).networkId, (int) wifi.getLastEnabledNetwork().first);
    }

    @Test
    public void wifiSwitchAndDropDown() {
        launch();
        ImageView dropDown = activity.findViewById(R.id.drop_down_img);
        ImageView switchImg = activity.findViewById(R.id.wifi_switch_img);
        View drop = activity.findViewById(R.id.wifi_drop_layout);

        click(R.id.wifi_layout);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // GPS on: no prompt
        assertEquals(View.VISIBLE, drop.getVisibility());
        assertEquals(R.drawable.src_drop_up, shadowOf(dropDown.getDrawable()).getCreatedFromResId());

        click(R.id.wifi_switch_img);
        assertFalse(wifiManager.isWifiEnabled());
        assertEquals(R.drawable.btn_btn_switch_pre, shadowOf(switchImg.getDrawable()).getCreatedFromResId());
        click(R.id.wifi_switch_img);
        assertTrue(wifiManager.isWifiEnabled());
        assertEquals(R.drawable.btn_switch, shadowOf(switchImg.getDrawable()).getCreatedFromResId());
        // After switching back on, the switch stays disabled until a broadcast reports the enabled
        // state.
        assertFalse(switchImg.isEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Delivers the broadcast to the screen's receiver.
        ShadowLooper.idleMainLooper();
        assertTrue(switchImg.isEnabled());

        click(R.id.main_layout);
        assertEquals(View.GONE, drop.getVisibility());
        assertEquals(R.drawable.src_drop_down, shadowOf(dropDown.getDrawable()).getCreatedFromResId());

        // With GPS off, tapping the Wi-Fi row shows a prompt dialog and still opens the drop list.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(R.id.wifi_layout);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, drop.getVisibility());
    }

    @Test
    public void modeIsStoredAndPassedToMainActivity() {
        launch();
        click(R.id.master_mode_layout);
        assertTrue(SettingsStore.getInstance(app).isMasterMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.master_mode_layout).findViewById(R.id.yellow_img).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.flight_mode_layout).findViewById(R.id.yellow_img).getVisibility());
        click(R.id.start_tv);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The start intent carries the stored mode as extra_mode.
        assertTrue(main.getBooleanExtra("extra_mode", false));

        click(R.id.flight_mode_layout);
        assertFalse(SettingsStore.getInstance(app).isMasterMode());
        click(R.id.start_tv);
        // Defaulting to true means that only an extra which is present and false passes.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("extra_mode", true));
    }

    @Test
    public void calibrationPulsesTheGyroFlagThenReportsAndCloses() throws Exception {
        launch();
        click(R.id.calibrate_tv);
        ProgressDialogFragment dialog = (ProgressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
        assertTrue(dialog.isVisible());
        assertFalse(dialog.isCancelable());
        TextView message = dialog.getView().findViewById(R.id.message_tv);
        assertEquals(activity.getString(R.string.calibrating), message.getText().toString());
        waitFor(() -> drone.gyroFlags().contains(1));

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor(() -> afterFirstOne(drone.gyroFlags()).contains(0));
        List<Integer> flags = afterFirstOne(drone.gyroFlags());
        assertFalse(flags.subList(flags.indexOf(0), flags.size()).contains(1));

        // One more second brings the finished text and hides the progress bar; 800 ms after that,
        // the dialog is gone.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("calibrate finished", message.getText().toString());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.progress_bar).getVisibility());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Fragment left = activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
        assertNull(left);
    }

    private static List<Integer> afterFirstOne(List<Integer> flags) {
        // Callers first wait for a 1 to appear; without one, indexOf returns -1 and subList
        // throws.
        return flags.subList(flags.indexOf(1), flags.size());
    }

    @Test
    public void newCameraGetsAllSizesAndEmptyPlatformAsksAgain() throws Exception {
        // An empty platform and version 10007, with stabilization, 2K video and picture mode 1
        // stored before the link starts.
        drone.set("platform", "");
        drone.set("version", 10007);
        launch();
        SettingsStore store = SettingsStore.getInstance(app);
        store.setStabilitation(1);
        store.setVideoType(2);
        store.setPicMode(1);
        startLink();
        waitFor(() -> count("\"cmd\":0") >= 2); // TcpManager's ask, then the screen's
        drone.set("platform", "H8");
        waitFor(() -> count("\"arg1\":16,\"arg2\":1408,\"arg3\":800") >= 1 && count("\"arg1\":18,\"arg2\":4096,\"arg3\":3072") >= 1);
        waitFor(() -> store.getVideoType() == 0 && store.getPicMode() == 3);
    }

    @Test
    public void olderCameraWithoutStabilizerGetsNoSizes() throws Exception {
        // Version 10006 without stabilization: the stored stabilization drops to 0, and no "cmd":1
        // line is sent.
        drone.set("version", 10006);
        drone.set("stabilization", false);
        launch();
        SettingsStore store = SettingsStore.getInstance(app);
        store.setStabilitation(1);
        store.setVideoType(2);
        startLink();
        waitFor(() -> store.getStabilitation() == 0);
        // 200 ms of real time lets late commands arrive, so the counts below cover them.
        Thread.sleep(200);
        // The trailing comma keeps this from also matching command numbers that start with 1, such
        // as "cmd":12.
        assertEquals(0, count("\"cmd\":1,"));
        assertEquals(1, count("\"cmd\":0"));
        assertEquals(2, store.getVideoType());
    }

    @Test
    public void modelPathsReachSdl() throws Exception {
        launch();
        File files = app.getFilesDir();
        // The paths are set asynchronously; the wait ends once the first entry is the pe model
        // file in the files directory.
        waitFor(() -> SDLActivity.getModelPaths() != null
                && new File(files, "hy_pe_e.caffemodel").getPath().equals(SDLActivity.getModelPaths()[0]));
        assertEquals(new File(files, "hy_pa_e.caffemodel").getPath(), SDLActivity.getModelPaths()[1]);
        assertEquals(new File(files, "hy_pg_e.caffemodel").getPath(), SDLActivity.getModelPaths()[2]);
        // The pg model must exist with content, not just as a path.
        assertTrue(new File(files, "hy_pg_e.caffemodel").length() > 0);
        // Three temp paths, the last one empty.
        assertEquals(Arrays.asList(files + "/prototxt_tmp.bin", files + "/model_tmp.bin", ""),
                Arrays.asList(SDLActivity.getTempPaths()));
    }

    @Test
    public void locationUpdatesEndWithTheScreen() {
        // The fine-location grant lets the screen register a location listener; one must be
        // registered while it is open and none after it is destroyed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        // Cleared so tearDown does not tear the screen down a second time.
        controller = null;
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void settingsButtonOpensSettingActivity() {
        launch();
        click(R.id.setting_img);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the TcpManager the screen started, as Android would. */
    private void startLink() {
        // The service the screen asked Android to start must be TcpManager; it is then created and
        // given a start command with start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(TcpManager.class.getName(), started.getComponent().getClassName());
        link = Robolectric.buildService(TcpManager.class, started).create().startCommand(0, 1);
    }

    private int count(String part) {
        // Counts the received command lines that contain the given text.
        int n = 0;
        for (String line : drone.commands()) {
            if (line.contains(part)) n++;
        }
        return n;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails as soon as 5 s of real time pass; between checks it sleeps 20 ms and leaves the
        // main looper alone.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static void clearInstance(Class<?> type) throws Exception {
        // Looks up the static field named instance; setAccessible lets the test reach it whatever
        // its access, and setting it to null drops the object the previous test left there.
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
