package com.lorvator.overpostermaker;

import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.MediaStoreImages;

/**
 * The start command of the README: runs the app from the launcher under Robolectric, with the
 * stub server, and writes what the home screen shows to target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        MediaStoreImages.register();
        MainActivity home = AppRun.launchWithTemplates();
        AppRun.idleUntil(() -> MainActivityTest.thumbnailsShown(home), 60000);
        System.out.println("Home screen: " + AppRun.screenshot(home, "home").getAbsolutePath());
    }
}
