package com.ralberex.mobile;

import android.app.Activity;

import com.ralberex.mobile.testing.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The start command (README): starts the replacement API server, then the app from its launcher
 * the way Android does, follows it to the screen it reaches, prints that screen and saves a PNG
 * of it (target/start-screen.png, or the path given with -Dstart.png=...).
 * Not part of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost host = AppHost.start();
        System.out.println("API server: " + BuildConfig.API_BASE_URL);
        Activity screen = host.launch();
        System.out.println(AppHost.describe(screen));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        AppHost.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
