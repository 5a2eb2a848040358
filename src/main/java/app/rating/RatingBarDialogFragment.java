package app.rating;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.http.AppLink;
import app.http.HttpHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

/**
 * Asks for a star rating. Four or five stars open the app's store page to rate it there; fewer
 * stars are only thanked for. "INTENT_EXTRA_SHOW_NO_BUTTON" adds a button to decline, and
 * "INTENT_EXTRA_LAUNCHED_BY_USER" tells whether the user opened it from the settings.
 */
public final class RatingBarDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean launchedByUser = args != null && args.getBoolean("INTENT_EXTRA_LAUNCHED_BY_USER", false);
        boolean showNoButton = args == null || args.getBoolean("INTENT_EXTRA_SHOW_NO_BUTTON", true);

        RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1F);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.rate_app_title)
                .setView(ratingBar)
                .setPositiveButton(R.string.rate_app_rate, (dialog, which) -> {
                    AppUtils.logAnalyticsEvent(launchedByUser ? "rate_app_by_user" : "rate_app", null);
                    if (ratingBar.getRating() >= 4F) {
                        AppUtils.openUrl(requireContext(), HttpHelper.getUrl(AppLink.RENVOVO_PLAY_STORE_PAGE), true);
                    } else {
                        AppUtils.showToastResource(R.string.rate_app_thanks);
                    }
                });
        if (showNoButton) {
            builder.setNegativeButton(R.string.rate_app_no, null);
        }
        return builder.create();
    }
}
