package com.melsavo.renvovo;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchLock {
    @Test
    public void all() throws Exception {
        StartApp.createProviders();
        String[] names = System.getProperty("acts", "preference.PreferenceFragmentActivity").split(",");
        for (String n : names) {
            System.out.println("=== " + n);
            try {
                Class<?> type = Class.forName("com.melsavo.renvovo." + n);
                Activity a = StartApp.launch(type.asSubclass(Activity.class));
                System.out.println("finishing=" + a.isFinishing());
                for (String l : StartApp.screen(a)) System.out.println(l);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
