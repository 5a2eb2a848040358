package sticky;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.sticky.StickyIconFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.sticky.StickyIcon;

/**
 * Picks the icon that sticks the selected notes to the status bar. The target fragment, a
 * StickyIconListener, gets the icon on OK, or is told to unstick the notes when they are stuck
 * already and the user removes them.
 */
public final class StickyIconDialog extends DialogFragment {

    private static final String ARG_ICON = "INTENT_EXTRA_STICKY_ICON";
    private static final String ARG_COLOR = "INTENT_EXTRA_STICKY_COLOR";
    private static final String ARG_STICKY = "INTENT_EXTRA_STICKY";

    private StickyIcon selected;

    public static StickyIconDialog newInstance(StickyIcon stickyIcon, int color, boolean sticky) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ICON, stickyIcon);
        arguments.putInt(ARG_COLOR, color);
        arguments.putBoolean(ARG_STICKY, sticky);
        StickyIconDialog dialog = new StickyIconDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        selected = arguments.getParcelable(ARG_ICON);
        final int color = arguments.getInt(ARG_COLOR);
        boolean sticky = arguments.getBoolean(ARG_STICKY);
        final Context context = requireContext();

        // The icons by category are the sticky icon screen, hosted in the dialog's view.
        View view = LayoutInflater.from(context).inflate(R.layout.sticky_icon_dialog, null);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.sticky_icon_container, StickyIconFragment.newInstance(selected, color))
                    .commit();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    StickyIconListener listener = listener();
                    Fragment icons = getChildFragmentManager().findFragmentById(R.id.sticky_icon_container);
                    if (icons != null) {
                        selected = ((StickyIconFragment) icons).stickyIcon;
                    }
                    if (listener != null) {
                        listener.onStickyIconSelected(selected);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (sticky) {
            builder.setNeutralButton(R.string.sticky_icon_dialog_remove, (dialog, which) -> {
                StickyIconListener listener = listener();
                if (listener != null) {
                    listener.removeStickyIcon();
                }
            });
        }
        // Created at once, so the dialog holds its view before the icons fragment is put in it.
        AlertDialog dialog = builder.create();
        dialog.create();
        return dialog;
    }

    private StickyIconListener listener() {
        Fragment target = getTargetFragment();
        if (target instanceof StickyIconListener) {
            return (StickyIconListener) target;
        }
        if (getActivity() instanceof StickyIconListener) {
            return (StickyIconListener) getActivity();
        }
        return null;
    }
}
