/*
 * Lets the user type a six-digit hex colour on a keypad and sends it to a target
 * ColorPickerDialog. Typed digits live in hexDigits, where any char that is not 0-9 or A-F, such
 * as the initial '\0', counts as unset. The keypad listeners, HexButtonListener and the restore in
 * onCreate all write into that same array. After each change, updatePreview and
 * updateConfirmButton redraw the preview and enable confirm only when all six slots are set.
 * onCreate must run before onCreateDialog, because the preview falls back to the theme colour that
 * onCreate resolves.
 */
package app.colorpicker;

import callbacks.LongPressListener;
import sortdialog.ViewClickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

public class HexColorDialogFragment extends androidx.fragment.app.DialogFragment {

    public View contentView;
    public TextView hexPreview;
    public ImageButton confirmButton;

    /**
     * Fixed at six slots and final, so a restore copies into the array rather than replacing it.
     */
    public final char[] hexDigits = new char[6];

    public int defaultTextColor;

    /**
     * Only uppercase A-F count as letters; lowercase letters count as unset.
     */
    public static boolean isHexDigit(char digit) {
        return Character.isDigit(digit) || ('A' <= digit && digit <= 'F');
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.hex_color_dialog, null, false);

        hexPreview = contentView.findViewById(R.id.hex_preview);
        confirmButton = contentView.findViewById(R.id.hex_confirm_button);

        AppUtils.applyTypefaceRecursive(hexPreview, Fonts.Regular);
        // Tapping the preview applies the colour, but only once the entry is complete.
        hexPreview.setOnClickListener(new HexButtonListener(this, 0));

        // confirmButton is looked up above because updateConfirmButton reads it. bindButtons
        // attaches the keypad, delete and confirm handlers.
        bindButtons(contentView);
        updatePreview();
        updateConfirmButton();

        // Kept so onCreateView returns this same inflated view.
        this.contentView = contentView;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.color_hex_title);
        builder.setView(this.contentView);
        return builder.create();
    }

    public final void bindButtons(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup)view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = viewGroup.getChildAt(index);

            // Recurses first so buttons inside nested layouts get bound too.
            bindButtons(child);

            if (child instanceof Button) {
                Button button = (Button)child;
                AppUtils.applyTypefaceRecursive(button, Fonts.KEYPAD);
                button.setOnClickListener(new ViewClickListener(this, 10, button));
            }
            else if (child instanceof ImageButton) {
                int id = child.getId();
                if (id == R.id.hex_delete_button) {
                    child.setOnClickListener(new HexButtonListener(this, 1));
                    child.setOnLongClickListener(new LongPressListener(this, 4));
                }
                else if (id == R.id.hex_confirm_button) {
                    child.setOnClickListener(new HexButtonListener(this, 2));
                }
            }
        }
    }

    public final boolean isComplete() {
        for (char digit : hexDigits) {
            if (!isHexDigit(digit)) {
                return false;
            }
        }

        return true;
    }

    public final void updateConfirmButton() {
        if (isComplete()) {
            confirmButton.setEnabled(true);
        }
        else {
            confirmButton.setEnabled(false);
        }
    }

    public final void applyColor() {
        // Callers check isComplete first; with an incomplete entry the hex string would contain
        // '-' and could not be parsed.
        AppUtils.requireTrue(isComplete());

        dismiss();

        Fragment fragment = getTargetFragment();

        if (fragment instanceof ColorPickerDialog) {
            ColorPickerDialog colorPickerDialog = (ColorPickerDialog) fragment;

            String hex = buildHexString();
            // Example: digits 3, 3, 6, 6, 9 and 9 give #336699, which parses as an opaque colour.
            // Its HSV value, 0x99/255 = 0.6, moves the value bar to match the picker.
            int color = Color.parseColor(hex);

            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            float value = hsv[2];

            colorPickerDialog.colorPickerView.setColor(color);
            colorPickerDialog.valueBar.setV(value);
        }
    }

    public final void updatePreview() {
        hexPreview.setText(buildHexString());

        int color;
        if (isComplete()) {
            color = Color.parseColor(buildHexString());
            hexPreview.setBackgroundColor(color);
        }
        else {
            color = Color.TRANSPARENT;
            hexPreview.setBackgroundColor(color);
        }

        // An incomplete entry is transparent, so its text falls back to defaultTextColor. A
        // complete entry is always opaque, since six hex digits carry no alpha, and its text gets
        // a colour that ThemeHelper derives from the fill.
        if (Color.alpha(color) != 255) {
            color = defaultTextColor;
        }
        else {
            color = ThemeHelper.getBackgroundColor(color);
        }

        hexPreview.setTextColor(color);
    }

    /**
     * Example: F, 0 and four unset slots give "#F0----", so the preview always shows seven
     * characters.
     */
    public final String buildHexString() {
        StringBuilder builder = new StringBuilder("#");

        for (char digit : hexDigits) {
            if (isHexDigit(digit)) {
                builder.append(digit);
            }
            else {
                builder.append('-');
            }
        }

        return builder.toString();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        return contentView;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        Context context = requireActivity();
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        defaultTextColor = typedValue.data;

        // Restores typed digits saved by onSaveInstanceState. The saved array must hold at least six chars.
        if (savedInstanceState != null) {
            char[] codes = savedInstanceState.getCharArray(COLOR_CODES_KEY);
            char[] hexCodes = hexDigits;
            System.arraycopy(codes, 0, hexCodes, 0, hexCodes.length);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharArray(COLOR_CODES_KEY, hexDigits);
    }

    private static final String COLOR_CODES_KEY = "COLOR_CODES_KEY";
}
