package com.xd.intl.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import localserver.LocalSdkServer;

/**
 * Starts the example game under Robolectric with the local server stand-in on the port that the
 * example's manifest names, and prints what the game shows after the SDK's start.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        LocalSdkServer server = new LocalSdkServer(new File("../stubs/standins/server-config.json"), 18766);
        try {
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            long end = System.currentTimeMillis() + 20000;
            while (game.getStatus().length() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println(game.getStatus().length() == 0 ? "no answer from the SDK" : game.getStatus());
        } finally {
            server.stop();
        }
    }
}
