package com.melsavo.renvovo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainListShowsANoteSavedThroughTheAppsDataLayer() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Buy milk");

        Activity activity = StartApp.launch(MainActivity.class);
        List<String> screen = StartApp.screen(activity);
        for (int i = 0; i < 10 && !showsRow(screen, "Buy milk"); i++) {
            StartApp.settle();
            screen = StartApp.screen(activity);
        }

        assertTrue(String.join("\n", screen), showsRow(screen, "Buy milk"));
    }

    private static boolean showsRow(List<String> screen, String text) {
        return screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains(text));
    }
}
