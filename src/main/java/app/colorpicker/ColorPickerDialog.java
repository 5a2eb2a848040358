package app.colorpicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.telemetry.MultiCallback;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.color.BrightnessPickerView;

/**
 * Picks the colour of a note or a tab. Page 0 of viewFlipper is the palette grid, page 1 the
 * custom colour: a hue wheel, a brightness bar and a preview that opens the hex input. The page
 * shown is remembered per target; the confirm button hands selectedColor, with fakeId, to the
 * target fragment (ColorClickListener).
 */
public class ColorPickerDialog extends DialogFragment {

    private static final String INTENT_EXTRA_COLOR_TARGET = "INTENT_EXTRA_COLOR_TARGET";
    private static final String INTENT_EXTRA_FAKE_ID = "INTENT_EXTRA_FAKE_ID";
    private static final String INTENT_EXTRA_COLORS = "INTENT_EXTRA_COLORS";
    private static final String INTENT_EXTRA_COLOR_STRING_IDS = "INTENT_EXTRA_COLOR_STRING_IDS";
    private static final String INTENT_EXTRA_INITIAL_COLOR = "INTENT_EXTRA_INITIAL_COLOR";
    private static final String INTENT_EXTRA_SELECTED_COLOR = "INTENT_EXTRA_SELECTED_COLOR";
    private static final String SELECTED_COLOR_KEY = "SELECTED_COLOR_KEY";
    private static final String SELECTED_PALETTE_KEY = "SELECTED_PALETTE_KEY";

    public ColorTarget pickerType;
    public long fakeId;
    public int[] colors;
    public int[] colorStringIds;
    /**
     * Where the custom page starts when no colour is selected; null starts it at the first
     * palette colour.
     */
    public Integer initialColor;
    public Integer selectedColor;
    public int selectedPalette;
    public float brightness = 1.0f;

    public View rootView;
    public ViewFlipper viewFlipper;
    public GridView colorGrid;
    public ColorGridAdapter adapter;
    public ColorWheelView colorPickerView;
    public BrightnessPickerView valueBar;
    public TextView colorPreview;
    public Button pageButton;
    public Button confirmButton;

    /**
     * No colour is encoded as a missing key, so onCreate reads it back with containsKey.
     */
    public static ColorPickerDialog newInstance(
            ColorTarget pickerType, long fakeId, int[] colors, int[] colorStringIds,
            @Nullable Integer initialColor, @Nullable Integer selectedColor) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putParcelable(INTENT_EXTRA_COLOR_TARGET, pickerType);
        args.putLong(INTENT_EXTRA_FAKE_ID, fakeId);
        args.putIntArray(INTENT_EXTRA_COLORS, colors);
        args.putIntArray(INTENT_EXTRA_COLOR_STRING_IDS, colorStringIds);
        if (initialColor != null) {
            args.putInt(INTENT_EXTRA_INITIAL_COLOR, initialColor);
        }
        if (selectedColor != null) {
            args.putInt(INTENT_EXTRA_SELECTED_COLOR, selectedColor);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = requireArguments();
        pickerType = args.getParcelable(INTENT_EXTRA_COLOR_TARGET);
        fakeId = args.getLong(INTENT_EXTRA_FAKE_ID);
        colors = args.getIntArray(INTENT_EXTRA_COLORS);
        colorStringIds = args.getIntArray(INTENT_EXTRA_COLOR_STRING_IDS);
        initialColor = args.containsKey(INTENT_EXTRA_INITIAL_COLOR) ? args.getInt(INTENT_EXTRA_INITIAL_COLOR) : null;

        Bundle state = savedInstanceState != null ? savedInstanceState : args;
        String selectedKey = savedInstanceState != null ? SELECTED_COLOR_KEY : INTENT_EXTRA_SELECTED_COLOR;
        selectedColor = state.containsKey(selectedKey) ? state.getInt(selectedKey) : null;
        if (savedInstanceState != null) {
            selectedPalette = savedInstanceState.getInt(SELECTED_PALETTE_KEY);
        } else {
            selectedPalette = RenvoVoOptions.INSTANCE.getSelectedColorPickerPageIndex(pickerType);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View rootView = requireActivity().getLayoutInflater().inflate(R.layout.color_picker_dialog, null, false);
        viewFlipper = rootView.findViewById(R.id.color_picker_view_flipper);
        colorGrid = rootView.findViewById(R.id.color_picker_grid);
        colorPickerView = rootView.findViewById(R.id.color_picker_wheel);
        valueBar = rootView.findViewById(R.id.color_picker_value_bar);
        colorPreview = rootView.findViewById(R.id.color_picker_preview);
        pageButton = rootView.findViewById(R.id.color_picker_page_button);
        confirmButton = rootView.findViewById(R.id.color_picker_confirm_button);

        adapter = new ColorGridAdapter(this, colors, colorStringIds, indexOfColor(selectedColor));
        colorGrid.setAdapter(adapter);

        // The wheel hands its hue and saturation to the brightness bar, which tells the dialog
        // the colour at its brightness (MultiCallback.applyColor).
        colorPickerView.setColorListener(valueBar::setColor);
        valueBar.setColorSelectedListener(new MultiCallback(this));
        Integer chosen = selectedColor;
        showCustomColor(chosen != null ? chosen : initialColor != null ? initialColor : colors[0]);
        selectedColor = chosen;

        colorPreview.setOnClickListener(new ColorClickListener(this, 2));
        pageButton.setOnClickListener(new ColorClickListener(this, 0));
        confirmButton.setOnClickListener(new ColorClickListener(this, 1));
        showPage(selectedPalette == 1 ? 1 : 0, false);

        this.rootView = rootView;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.color_picker_title);
        builder.setView(this.rootView);
        return builder.create();
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedColor != null) {
            outState.putInt(SELECTED_COLOR_KEY, selectedColor);
        }
        outState.putInt(SELECTED_PALETTE_KEY, selectedPalette);
    }

    /**
     * Page 0 selects the palette colour marked in the grid, or none; page 1 the colour the wheel
     * and brightness bar show, starting from the colour selected before.
     */
    public final void showPage(int page, boolean animate) {
        if (animate) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out));
        } else {
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);
        }
        viewFlipper.setDisplayedChild(page);
        selectedPalette = page;

        if (page == 1) {
            pageButton.setText(R.string.color_picker_palette);
            if (selectedColor != null) {
                showCustomColor(selectedColor);
            } else {
                showCustomColor(valueBar.selectedColor);
            }
        } else {
            pageButton.setText(R.string.color_picker_custom);
            int position = adapter.selectedPosition;
            selectedColor = position >= 0 && position < colors.length ? colors[position] : null;
        }
        confirmButton.setEnabled(selectedColor != null);
    }

    /**
     * A tap on a palette colour selects it and marks it in the grid.
     */
    public final void selectPaletteColor(int position) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        selectedColor = colors[position];
        confirmButton.setEnabled(true);
    }

    /**
     * The wheel takes the colour's hue and saturation and the bar its brightness; both end in
     * applyColor, which selects the colour.
     */
    public final void showCustomColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        colorPickerView.setColor(color);
        valueBar.setV(hsv[2]);
    }

    public final int indexOfColor(@Nullable Integer color) {
        if (color == null) {
            return -1;
        }
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }
}
