/*
 * Launches the founder message screen under Robolectric, with the app's providers created first,
 * and checks that its animation view is shown and holds a loaded Lottie composition.
 */
package com.melsavo.renvovo.founder_message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieComposition;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FounderMessageFragmentActivityTest {

    @Test
    public void theScreenShowsItsAnimation() throws Exception {
        StartApp.createProviders();
        FounderMessageFragmentActivity activity =
                (FounderMessageFragmentActivity) StartApp.launch(FounderMessageFragmentActivity.class);

        LottieComposition composition = activity.animationView.getComposition();
        assertNotNull("the animation is loaded", composition);
        // Empty bounds would mean a composition with no drawable area, so a non-null but sizeless
        // animation still fails here.
        assertFalse(composition.getBounds().isEmpty());
        assertTrue(activity.animationView.isShown());
    }
}
