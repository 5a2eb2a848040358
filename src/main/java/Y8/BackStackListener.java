package Y8;

import androidx.fragment.app.FragmentManager;

import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

/**
 * Gives the settings screen its own title back once the last nested preference screen is popped;
 * a nested screen sets its own title when it resumes.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final PreferenceFragmentActivity activity;

    public BackStackListener(PreferenceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.getSupportActionBar().setTitle(2131952266);
        }
    }
}
