package host;

import android.app.Activity;

/**
 * Holds the activity that a click of the onboarding flow acts on.
 */
public final class ActivityHost {
    public Activity activity;
}
