package sticky;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppUtils;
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
    private static final String STATE_SELECTED = "SELECTED_STICKY_ICON";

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
        selected = savedInstanceState != null
                ? (StickyIcon) savedInstanceState.getParcelable(STATE_SELECTED)
                : (StickyIcon) arguments.getParcelable(ARG_ICON);
        final int color = arguments.getInt(ARG_COLOR);
        boolean sticky = arguments.getBoolean(ARG_STICKY);
        final Context context = requireContext();

        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(AppUtils.dpToPxInt(48.0f));
        grid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        final StickyIcon[] icons = StickyIcon.values();
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return icons.length;
            }

            @Override
            public Object getItem(int position) {
                return icons[position];
            }

            @Override
            public long getItemId(int position) {
                return icons[position].code;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                int size = AppUtils.dpToPxInt(48.0f);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                int padding = AppUtils.dpToPxInt(10.0f);
                view.setPadding(padding, padding, padding, padding);
                view.setImageResource(icons[position].iconResourceId);
                if (color != 0) {
                    view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                // The chosen icon is the one that shows at full strength.
                view.setAlpha(icons[position] == selected ? 1.0f : 0.45f);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = icons[position];
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(grid)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    StickyIconListener listener = listener();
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
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SELECTED, selected);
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
