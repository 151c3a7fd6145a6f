package com.h8.fly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.DroneStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.FlySendInfo;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The fly link against the drone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlyControllerTest {
    private DroneStandIn drone;

    @Before
    public void setUp() throws Exception {
        drone = new DroneStandIn().start();
        drone.pointAppHere();
    }

    @After
    public void tearDown() {
        FlyController.getInstance().release();
        drone.stop();
    }

    @Test
    public void gyroFlagReachesTheDroneInOrderUntilStop() throws Exception {
        FlyController fly = FlyController.getInstance();
        FlySendInfo info = new FlySendInfo();
        info.setGyroAdjust(1);
        fly.updateInfo(info);
        waitForFlag(1);
        info.setGyroAdjust(0);
        fly.updateInfo(info);
        waitForFlag(0);
        fly.stop();
        Thread.sleep(150); // a packet already on its way may still land

        List<Integer> flags = drone.gyroFlags();
        // For example, flags [1, 1, 0, 0] give firstZero 2, so at least one 1 arrived before the
        // first 0.
        int firstZero = flags.indexOf(0);
        assertTrue(firstZero > 0);
        // Once a 0 has arrived, no later 1 may follow, which shows the packets kept their send
        // order.
        assertEquals(-1, flags.subList(firstZero, flags.size()).indexOf(1));
        // No new flags during another 300 ms means sending really stopped.
        Thread.sleep(300);
        assertEquals(flags, drone.gyroFlags());
    }

    /**
     * Polls every 20 ms and fails with "timed out" after 5 s.
     */
    private void waitForFlag(int flag) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!drone.gyroFlags().contains(flag)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
