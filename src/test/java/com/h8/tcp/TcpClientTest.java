package com.h8.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.player.SettingsStore;
import com.h8.constant.CommandType;
import com.h8.model.CameraInfo;
import com.h8.model.DeviceEvent;
import com.h8.util.CommandFactory;

import device.DroneStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

/** TcpClient against the drone stand-in, connected the way the app connects it: by TcpManager. */
@RunWith(RobolectricTestRunner.class)
public class TcpClientTest {
    private DroneStandIn drone;
    /**
     * Stays null unless startLink ran, which is why tearDown checks it.
     */
    private ServiceController<TcpManager> manager;
    private TcpClient client;
    private final Recorder first = new Recorder();
    private final Recorder second = new Recorder();

    @Before
    public void setUp() throws Exception {
        drone = new DroneStandIn().start();
        drone.pointAppHere();
        client = TcpClient.getInstance(RuntimeEnvironment.getApplication());
        client.addListener(first);
        client.addListener(second);
    }

    @After
    public void tearDown() {
        client.removeListener(first);
        client.removeListener(second);
        if (manager != null) manager.destroy();
        drone.stop();
    }

    private void startLink() throws Exception {
        // create then startCommand runs the service the way the app starts it, and the test waits
        // until the client reports the device ready.
        manager = Robolectric.buildService(TcpManager.class).create().startCommand(0, 0);
        waitFor(() -> client.isDeviceReady());
    }

    @Test
    public void sysParamReplyReachesEveryListenerAndIsStored() throws Exception {
        drone.set("platform", "P-test");
        drone.set("version", 10009);
        startLink();
        waitFor(() -> first.count(CommandType.SYS_PARAM_GET) == 1 && second.count(CommandType.SYS_PARAM_GET) == 1);
        assertTrue(first.lines.get(0).contains("P-test"));

        Context app = RuntimeEnvironment.getApplication();
        CameraInfo info = SettingsStore.getInstance(app).getCameraInfo();
        assertEquals(10009, info.getVersion());
        assertEquals(5, info.getDeviceType());
        assertEquals("P-test", SettingsStore.getInstance(app).getPlatformData());
    }

    @Test
    public void switch5gChangesWhatTheDeviceReportsNext() throws Exception {
        startLink();
        // 0x1A is 26, the area id the following report is expected to carry.
        assertTrue(client.send(CommandFactory.buildCommandWithArgs(CommandType.SWITCH_5G, 0x1A, 36)));
        assertTrue(client.send(CommandFactory.buildCommand(CommandType.SYS_PARAM_GET, "0")));
        // Two SYS_PARAM_GET events: one from opening the link and one from the explicit request
        // above.
        waitFor(() -> first.count(CommandType.SYS_PARAM_GET) == 2);

        assertEquals(26, SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getCameraInfo().getAreaId());
        assertEquals(1, first.count(CommandType.SWITCH_5G));
    }

    @Test
    public void sendFailsWithoutConnection() throws Exception {
        String command = CommandFactory.buildCommand(CommandType.CMD_COMMIT, "0");
        // No link has been started yet, so send returns false and the drone records nothing.
        assertFalse(client.send(command));
        assertTrue(drone.commands().isEmpty());

        // the device going away ends the link too
        startLink();
        drone.stop();
        waitFor(() -> !client.isConnected());
        assertFalse(client.isDeviceReady());
        assertFalse(client.send(command));
    }

    /**
     * Polls the condition every 20 ms and fails with "timed out" after 5 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static class Recorder implements TcpListener {
        final List<String> lines = new CopyOnWriteArrayList<>();
        final List<DeviceEvent> events = new CopyOnWriteArrayList<>();

        @Override
        public void onDataReceived(byte[] data) {
            // Decodes with the platform default charset.
            lines.add(new String(data));
        }

        @Override
        public void onDeviceEvent(DeviceEvent event) {
            events.add(event);
        }

        int count(CommandType type) {
            int n = 0;
            for (DeviceEvent e : events) {
                // Events are matched by command index against the enum ordinal.
                if (e.getCommandIndex() == type.ordinal()) n++;
            }
            return n;
        }
    }
}
