package com.h8.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.player.SettingsStore;
import com.github.barteksc.pdfviewer.PDFView;
import com.h8.R;
import com.h8.constant.CommandType;
import com.h8.tcp.TcpClient;
import com.h8.tcp.TcpManager;
import com.h8.util.CommandFactory;

import device.DroneStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The settings screen against the drone stand-in, linked the way the app links it (TcpManager). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private DroneStandIn drone;
    private ServiceController<TcpManager> manager;
    private ActivityController<SettingActivity> screen;
    /**
     * Built after the preferences are cleared; tests write choices through it before opening the
     * screen and read the screen's writes back through it.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the cleared preferences are in place before the store
        // is built and no choice from an earlier test leaks in.
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        store = new SettingsStore(app);
        drone = new DroneStandIn().start();
        drone.pointAppHere();
    }

    @After
    public void tearDown() {
        // A screen that is already finishing is not paused again; the language test swaps in a new
        // screen, and this pauses the last one.
        if (screen != null && !screen.get().isFinishing()) screen.pause();
        if (manager != null) manager.destroy();
        drone.stop();
    }

    /** Links the app to the stand-in, then opens the screen as the manifest starts it. */
    private SettingActivity open() throws Exception {
        // Creates the service and delivers a start command with flags 0 and start id 0, as Android
        // would.
        manager = Robolectric.buildService(TcpManager.class).create().startCommand(0, 0);
        TcpClient tcp = TcpClient.getInstance(RuntimeEnvironment.getApplication());
        // Without this wait the screen could open before the device is ready, which changes what
        // it shows (see the update test's connect_device toast).
        waitFor(tcp::isDeviceReady);
        screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        idle();
        return screen.get();
    }

    private void tap(int id) {
        screen.get().findViewById(id).performClick();
        idle();
    }

    private boolean selected(int id) {
        return screen.get().findViewById(id).isSelected();
    }

    /** Runs the main looper, letting 50 ms pass so that layout passes run too. */
    private static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 tries, each sleeping 50 ms of real time and advancing the looper 50 ms, so the
        // wait gives up after about 5 s.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    private void waitForCommand(String line) throws Exception {
        // Matches whole command lines exactly, so the expected line must be built with the same
        // factory method the app uses.
        waitFor(() -> drone.commands().contains(line));
    }

    /** Taps, then waits for the toast that the screen shows for the FOLLOW_MODEL reply. */
    private void tapAndWaitForReply(int id) throws Exception {
        // Counted before the tap, so a toast from an earlier step cannot satisfy the wait.
        int before = ShadowToast.shownToastCount();
        tap(id);
        waitFor(() -> ShadowToast.shownToastCount() > before);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedChoicesShowSelectedAndTapsStoreNewOnes() throws Exception {
        // The language is stored statically; "fr" is the choice the fa_tv view stands for in the
        // language table below.
        SettingsStore.setLanguage("fr");
        store.setControlMode(1);
        store.setAccMode(true);
        store.setUndistort4k(false);
        drone.set("hardwareVersion", 2000);
        open();
        assertTrue(selected(R.id.fa_tv));
        assertFalse(selected(R.id.english_tv));
        assertTrue(selected(R.id.tv_somatosensory_layout_btn));
        assertTrue(selected(R.id.tv_right_model));
        assertTrue(selected(R.id.undistort_off));

        // Control mode 1 shows the somatosensory button selected; tapping the rocker layout stores
        // mode 2.
        tap(R.id.rocker_layout);
        tap(R.id.tv_left_model);
        tap(R.id.undistort_on);
        assertEquals(2, store.getControlMode());
        assertTrue(selected(R.id.tv_rocker_layout_btn));
        assertFalse(selected(R.id.tv_somatosensory_layout_btn));
        assertFalse(store.isAccMode());
        assertTrue(selected(R.id.tv_left_model));
        assertTrue(store.isUndistort4k());
        assertTrue(selected(R.id.undistort_on));
    }

    /** Turns System.exit into an exception, so the app's restart does not end the test JVM. */
    private static class NoExit extends SecurityManager {
        /**
         * Permits every other check, including the setSecurityManager(null) call in the finally
         * block below.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status is put into the message, so the test can assert that the app exited with
            // 0.
            throw new SecurityException("System.exit(" + status + ")");
        }
    }

    @Test
    public void languageTapStoresItAndRestartsOnStartUpInThatLanguage() throws Exception {
        SettingActivity activity = open();
        // Each row gives the view to tap, the language code it must store, and the title the
        // reopened screen must show.
        Object[][] choices = {{R.id.de_tv, "de", "Einstellungen"}, {R.id.chinese_tv, "zh", "设置"},
                {R.id.fa_tv, "fr", "Paramètres"}, {R.id.ri_tv, "ja", "設定"}, {R.id.english_tv, "en", "Setting"}};
        for (Object[] choice : choices) {
            // Installed fresh for each click and removed in finally, so only the click itself runs
            // under the trap; the SecurityException thrown from exit comes back out of
            // performClick.
            System.setSecurityManager(new NoExit());
            try {
                activity.findViewById((int) choice[0]).performClick();
                fail("the restart should end with System.exit");
            } catch (SecurityException exit) {
                assertEquals("System.exit(0)", exit.getMessage());
            } finally {
                System.setSecurityManager(null);
            }
            idle();
            assertEquals(choice[1], SettingsStore.getLanguage());
            assertTrue(selected((int) choice[0]));
            // The restart must target StartUpActivity with FLAG_ACTIVITY_CLEAR_TOP set, and must
            // kill the app's own process.
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals(StartUpActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            // the screen opened again after the restart shows its title in the chosen language
            screen.pause();
            // A freshly built screen reads the stored language, and its title shows whether that
            // language took effect.
            screen = Robolectric.buildActivity(SettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
            activity = screen.get();
            assertEquals(choice[2], ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        }
    }

    @Test
    public void sizesAndStabilizationSendFollowModelAndStoreTheChoice() throws Exception {
        // With hardware version 2000, the stabilization and picture rows are shown (checked just
        // below).
        drone.set("hardwareVersion", 2000);
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stabilitation_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pic_setting_layout).getVisibility());

        // Stabilization on sends FOLLOW_MODEL with 16, 1408, 800 and stores 1; the 2M picture size
        // sends 18, 1920, 1080 and stores pic mode 1.
        tapAndWaitForReply(R.id.stabilitation_on_tv);
        assertTrue(drone.commands().contains(CommandFactory.buildCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1408, 800)));
        assertEquals(1, store.getStabilitation());
        assertTrue(selected(R.id.stabilitation_on_tv));

        tapAndWaitForReply(R.id.pic_2m_tv);
        assertTrue(drone.commands().contains(CommandFactory.buildCommandWithParams(CommandType.FOLLOW_MODEL, 18, 1920, 1080)));
        assertEquals(1, store.getPicMode());
        assertTrue(selected(R.id.pic_2m_tv));

        // Choosing 2K video sends 16, 2048, 1088, stores video type 2, and disables all three
        // stabilization buttons.
        tapAndWaitForReply(R.id.video_2k_tv);
        assertTrue(drone.commands().contains(CommandFactory.buildCommandWithParams(CommandType.FOLLOW_MODEL, 16, 2048, 1088)));
        assertEquals(2, store.getVideoType());
        assertTrue(selected(R.id.video_2k_tv));
        assertFalse(activity.findViewById(R.id.stabilitation_on_tv).isEnabled());
        assertFalse(activity.findViewById(R.id.stabilitation_off_tv).isEnabled());
        assertFalse(activity.findViewById(R.id.stabilitation_test_tv).isEnabled());
    }

    @Test
    public void stored1080IsShownAndResumeWithStabilizationKeepsIt() throws Exception {
        drone.set("hardwareVersion", 2000);
        store.setStabilitation(1);
        store.setVideoType(1);
        open();
        assertTrue(selected(R.id.video_1080_tv));
        assertFalse(selected(R.id.video_2k_tv));
        // Two lines with "cmd":0 are the link's ask and the screen's ask; the extra 200 ms of real
        // time lets any follow-up command arrive before the check below.
        waitFor(() -> drone.commands().stream().filter(c -> c.contains("\"cmd\":0")).count() >= 2);
        Thread.sleep(200);
        // Resuming with stabilization on and 1080 stored must not resend the 1408 x 800
        // FOLLOW_MODEL, so the stored 1080 choice stays.
        assertFalse(drone.commands().contains(CommandFactory.buildCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1408, 800)));
    }

    @Test
    public void areaRowWithChannelSwitches5gAndRowZeroIsRefused() throws Exception {
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.area_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.update_layout).getVisibility());
        tap(R.id.area_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.area_drop_layout).getVisibility());
        RecyclerView list = activity.findViewById(R.id.area_recyclerView);

        // Row 1 sends SWITCH_5G with 1 and 149, renames the area to China(5G) and closes the drop
        // list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        waitForCommand(CommandFactory.buildCommandWithArgs(CommandType.SWITCH_5G, 1, 149));
        assertEquals("China(5G)", ((TextView) activity.findViewById(R.id.area_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.area_drop_layout).getVisibility());

        // Reopens the list; row 0 is refused with an ERROR toast, and the area name stays as it
        // was.
        tap(R.id.area_layout);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("ERROR"));
        assertEquals("China(5G)", ((TextView) activity.findViewById(R.id.area_name)).getText().toString());
    }

    @Test
    public void updateTapAnswersFromTheCheck() throws Exception {
        // With device type 1, an update tap on a ready link answers that the app is already the
        // latest version.
        drone.set("deviceType", 1);
        SettingActivity activity = open();
        tap(R.id.update_layout);
        assertEquals(activity.getString(R.string.it_is_the_latest_version), ShadowToast.getTextOfLatestToast());

        // a fresh link whose SYS_PARAM_GET reply has not come yet: the device is not ready
        TcpClient tcp = TcpClient.getInstance(activity);
        tcp.disconnect();
        assertTrue(tcp.connect());
        tap(R.id.update_layout);
        assertEquals(activity.getString(R.string.connect_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sixTitleTapsShowPlatformAndCommitReply() throws Exception {
        drone.set("platform", "H8-test-platform");
        drone.set("commitReply", "commit 42");
        SettingActivity activity = open();
        for (int i = 0; i < 5; i++) {
            tap(R.id.title_tv);
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.test_tv)).getText().toString());
        tap(R.id.title_tv);
        assertEquals("H8-test-platform", ((TextView) activity.findViewById(R.id.test_tv)).getText().toString());
        waitFor(() -> ((TextView) activity.findViewById(R.id.test_text)).getText().toString().equals("commit 42"));
    }

    @Test
    public void helpOpensThePdfOfTheStoredLanguageAndBackClosesIt() throws Exception {
        // Language "de" makes the help row open help_de.pdf.
        SettingsStore.setLanguage("de");
        SettingActivity settings = open();
        tap(R.id.help_layout);
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), help.getComponent().getClassName());

        ShowPDFActivity pdf = Robolectric.buildActivity(ShowPDFActivity.class, help).setup().get();
        PDFView view = pdf.findViewById(R.id.pdf_view);
        // The PDF loads asynchronously, so the page count is polled until it reaches 1.
        waitFor(() -> view.getPageCount() == 1);
        assertTrue(ShadowLog.getLogsForTag("ShowPDFActivity").stream().anyMatch(l -> l.msg.equals("loadComplete nbPages:1")));
        // the viewer copies the asset it opens into the cache directory, under a name that starts with it
        String[] cached = pdf.getCacheDir().list((dir, name) -> name.startsWith("help"));
        assertEquals(1, cached.length);
        // The cached file name doubles as the failure message.
        assertTrue(cached[0], cached[0].startsWith("help_de.pdf"));
        assertEquals(pdf.getString(R.string.help), ((TextView) pdf.findViewById(R.id.title_tv)).getText().toString());

        pdf.findViewById(R.id.back_img).performClick();
        assertTrue(pdf.isFinishing());
    }
}
