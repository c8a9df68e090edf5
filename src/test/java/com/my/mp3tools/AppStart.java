package com.my.mp3tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.server.stub.ApiServerStub;

import java.io.File;
import java.time.Duration;

/**
 * The app's start command (README): starts the server stand-in on 127.0.0.1, runs the launcher activity as a phone would, taps the ids
 * given in -Dapp.clicks (comma-separated, optional), follows each activity a screen starts, and
 * writes each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        ApiServerStub.start();
        File dir = new File("target/screens");
        AppScreen screen = AppScreen.launch();
        int n = 0;
        screen.save(dir, String.format("%02d-%s", n++, screen.activity.getClass().getSimpleName()));
        String clicks = System.getProperty("app.clicks", "");
        for (String click : clicks.split(",")) {
            if (click.trim().isEmpty()) continue;
            screen.click(click.trim());
            AppScreen.idle(Duration.ofSeconds(2));
            screen.save(dir, String.format("%02d-%s-%s", n++, screen.activity.getClass().getSimpleName(), click.trim()));
            for (AppScreen next = screen.next(); next != null; next = next.next()) {
                screen = next;
                screen.save(dir, String.format("%02d-%s", n++, screen.activity.getClass().getSimpleName()));
            }
        }
        for (String line : screen.texts()) System.out.println(line);
        System.out.println("screens written to " + dir.getAbsolutePath());
    }
}
