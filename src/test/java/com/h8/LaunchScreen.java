/*
 * Runs a Robolectric test from a plain main method. main starts a DroneStandIn and points the app
 * at it, then runs the nested Show test through JUnit, prints any failure traces, stops the drone
 * and exits with the test's outcome. Show opens StartUpActivity, runs by hand the services it
 * queued, waits, and drains the main looper. It then walks the window's view tree, printing each
 * named or text-bearing view.
 */
package com.h8;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.h8.app.StartUpActivity;

import device.DroneStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the drone stand-in on 127.0.0.1, points the app at it, opens
 * the launcher activity under Robolectric as the manifest starts it, runs the services it starts,
 * and prints the texts and states of the visible views. Exits 0 when the screen opened.
 */
public class LaunchScreen {

    public static void main(String[] args) throws Exception {
        // start() returns the DroneStandIn kept here for stop() later; it has to run before the
        // test so the app finds it at the address pointAppHere sets.
        DroneStandIn drone = new DroneStandIn().start();
        drone.pointAppHere();
        // runClasses collects failures into the Result instead of throwing, so the drone is
        // stopped below even when Show fails.
        Result result = JUnitCore.runClasses(Show.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        drone.stop();
        // Exit code 0 only when every test in Show passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Show {
        @Test
        public void show() throws Exception {
            // setup() runs create, start, postCreate, resume and visible, so the layout is
            // attached as after a normal launch.
            StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
            Intent started;
            // Robolectric records startService calls without running them; each loop pass takes
            // the next recorded intent and runs that service's onCreate and onStartCommand (flags
            // 0, start id 1), ending when none is left.
            while ((started = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
                // asSubclass throws ClassCastException if the named class is not a Service, which
                // fails the test.
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            }
            // The real sleep gives threads started by the app or its services a second to work;
            // idling the main looper then runs what they posted, so the printout shows the result.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
        }

        private static void print(View view, String indent) {
            // A view that is not VISIBLE is skipped together with all its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String name = "";
            try {
                // getResourceEntryName throws for ids with no resource entry, such as ids
                // generated at run time, and name then stays empty.
                name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generatedId) {
                // an id made at run time has no entry name
            }
            // For example, a disabled TextView with id title and text Hi prints as: TextView
            // #title "Hi" disabled.
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (!name.isEmpty()) {
                line.append(" #").append(name);
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
            }
            if (view.isSelected()) {
                line.append(" selected");
            }
            if (!view.isEnabled()) {
                line.append(" disabled");
            }
            // A view with neither an id name nor text is not printed, but its children are still
            // visited.
            if (!name.isEmpty() || view instanceof TextView) {
                System.out.println(line);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // The indent grows by two spaces only below a view with an id name, so unnamed
                    // containers add no level.
                    print(group.getChildAt(i), name.isEmpty() ? indent : indent + "  ");
                }
            }
        }
    }
}
