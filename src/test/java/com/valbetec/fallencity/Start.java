/*
 * Drives UnityPlayerActivity through a scripted session under Robolectric, configured only by
 * system properties. The extras become string extras of the launch intent. Each call is matched by
 * reflection against the activity's public methods, by name and argument count, and then invoked
 * with the arguments parsed from the text. Each result is printed, and the activity is shut down
 * through its full lifecycle at the end.
 */
package com.valbetec.fallencity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

/**
 * The host's part, left out of the plain test run: launches UnityPlayerActivity as Android does, with
 * the extras of -Dextras=key=value,..., then makes each call of -Dcalls=name:arg,arg;... as the
 * game's Unity scripts do, letting 10 s of the looper's clock pass after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends every Log call to standard output, so the lines logged by Unity and the ad stubs
        // show up in the run.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String extra : System.getProperty("extras", "").split(",")) {
            // The limit of 2 keeps any further '=' inside the value; an entry without '=', such as
            // the single "" from an unset property, is skipped.
            if (extra.contains("=")) intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
        }
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) continue;
            String[] parts = call.split(":", 2);
            // The limit of -1 keeps trailing empty arguments: "write:,save" gives "" and "save",
            // "name:" gives one empty argument, and "name" with no colon gives none.
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            for (Method method : UnityPlayerActivity.class.getMethods()) {
                // Every overload with that name and count is invoked, not only the first one
                // found.
                if (!method.getName().equals(parts[0]) || method.getParameterCount() != args.length) continue;
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Only boolean parameters are converted; every other parameter receives the
                    // raw String.
                    values[i] = method.getParameterTypes()[i] == boolean.class ? Boolean.parseBoolean(args[i]) : args[i];
                }
                Object result = method.invoke(controller.get(), values);
                System.out.println(">> " + call + " returned " + (result instanceof Calendar ? ((Calendar) result).getTime() : result));
            }
            // Runs the tasks posted within the next 10 s of looper time, such as the stubs' ad
            // loads, before the next call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        controller.pause().stop().destroy();
    }
}
