package event;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.melsavo.renvovo.AppUtils;

/**
 * Back on a cloud account screen (kinds 6 and 7 the code screens, 8 reset password, 9 sign in, 10
 * sign up): hides the keyboard and goes up the screens' graph, or leaves the cloud screens from
 * their first one.
 */
public final class EventObserver extends OnBackPressedCallback {
    public final int kind;
    public final Fragment fragment;

    public EventObserver(int kind, Fragment fragment) {
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        AppUtils.hideKeyboardForFragment(fragment);
        if (!NavHostFragment.findNavController(fragment).navigateUp()) {
            fragment.requireActivity().finish();
        }
    }
}
