package com.weldario.wms;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the manifest's Application and launcher activity under Robolectric,
 * against the server stand-in (started here when none runs); it follows the screens the app opens
 * and leaves target/screen.png and target/screen.txt of the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        AppRunner.server();
        Activity activity = AppRunner.launch();
        Activity next = AppRunner.followNext();
        AppRunner.pump(500);
        AppRunner.dump(next, "target/screen.png", "target/screen.txt");
        System.out.println("Reached " + next.getClass().getName() + " (from " + activity.getClass().getSimpleName() + ")");
    }
}
