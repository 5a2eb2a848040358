/*
 * Shows a customization dialog with two check boxes and an opacity slider, and redraws a sample
 * preview whenever any of them changes. onCreate resolves the background and accent colors from
 * the theme. onCreateDialog seeds the controls from the hosting activity's NoteWidgetConfig, finds
 * the preview views and builds the AlertDialog. updatePreview then applies the current control
 * state to those views, so onCreateDialog must have found them before updatePreview first runs.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import app.model.NoteWidgetConfig;
import app.notes.NoteRestoreCallback;
import app.theme2.ThemeHelper;
import app.ui.cancel.CancelButtonListener;
import app.ui.listener.DialogButtonListener;
import app.db.DbUtil;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

public class ImageBorderDialogFragment extends DialogFragment {
    /**
     * Theme colors set in onCreate; updatePreview applies the slider's alpha to each, so both must
     * be resolved before the first preview is drawn.
     */
    public int backgroundColor;
    public int accentColor;
    /**
     * Controls and preview views are found in onCreateDialog; updatePreview reads them, so calling
     * it before they are found throws NullPointerException.
     */
    public CheckBox colorCheckBox;
    public CheckBox borderCheckBox;
    public SeekBar opacitySeekBar;
    public TextView opacityText;
    public View plainPreview;
    public View collagePreview;
    public View accentPreview;

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams")
        View rootLayout = layoutInflater.inflate(R.layout.image_border_dialog_fragment, null);

        ViewGroup container = rootLayout.findViewById(R.id.container);
        colorCheckBox = rootLayout.findViewById(R.id.colorCheckBox);
        borderCheckBox = rootLayout.findViewById(R.id.borderCheckBox);
        opacitySeekBar = rootLayout.findViewById(R.id.seekBar);
        opacityText = rootLayout.findViewById(R.id.opacityText);

        // The cast means this dialog works only inside
        // StickyNoteAppWidgetConfigureFragmentActivity; any other host throws ClassCastException
        // here.
        StickyNoteAppWidgetConfigureFragmentActivity parentActivity = (StickyNoteAppWidgetConfigureFragmentActivity)requireActivity();
        NoteWidgetConfig config = parentActivity.noteWidgetConfig;
        // The initial state is set before any listener is attached near the end of this method, so
        // these calls cannot trigger updatePreview while the preview fields are still null.
        colorCheckBox.setChecked(config.isShowTitleBar());
        borderCheckBox.setChecked(config.isShowAttachments());
        // Stored alpha becomes a transparency percent: alpha 255 gives 0, alpha 0 gives 100, and
        // alpha 153 gives 102 / 255.0 * 100 = 40; the int cast truncates toward zero.
        opacitySeekBar.setProgress((int)((255 - config.getAlpha()) / 255.0 * 100));

        // Inflated with attachToRoot false, so neither layout is added to container here; both are
        // passed on to NoteRestoreCallback below.
        View plainLayout = layoutInflater.inflate(R.layout.image_border_dialog_fragment_plain, container, false);
        View accentLayout = layoutInflater.inflate(R.layout.image_border_dialog_fragment_accent, container, false);

        AppUtils.applyTypefaceRecursive(colorCheckBox, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(borderCheckBox, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(opacityText, Fonts.Regular);

        TextView plainTitle = plainLayout.findViewById(R.id.imageTitle);
        TextView plainSubtitle = plainLayout.findViewById(R.id.imageSubtitle);
        TextView accentTitle = plainLayout.findViewById(R.id.imageTitle2);
        TextView accentSubtitle = plainLayout.findViewById(R.id.imageSubtitle2);
        AppUtils.applyTypefaceRecursive(plainTitle, DbUtil.getBoldTypeface());
        AppUtils.applyTypefaceRecursive(plainSubtitle, DbUtil.getTypeface());
        AppUtils.applyTypefaceRecursive(accentTitle, DbUtil.getBoldTypeface());
        AppUtils.applyTypefaceRecursive(accentSubtitle, DbUtil.getTypeface());
        plainTitle.setText(R.string.dummy_note_title);
        plainSubtitle.setText(R.string.dummy_image_subtitle);
        accentTitle.setText(R.string.dummy_note_title);
        accentSubtitle.setText(R.string.dummy_image_subtitle);

        plainPreview = plainLayout.findViewById(R.id.preview1);
        collagePreview = plainLayout.findViewById(R.id.preview2);
        accentPreview = plainLayout.findViewById(R.id.accent);

        LinearLayout plainImageBar = plainPreview.findViewById(R.id.imageBar);
        LinearLayout collageImageBar = collagePreview.findViewById(R.id.imageBar2);
        CollageView.showEmptyPlaceholder(plainImageBar);
        CollageView.showEmptyPlaceholder(collageImageBar);

        // Draws the preview once for the seeded state, because no listener has fired yet.
        updatePreview();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.customize);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 6));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelButtonListener(3));
        alertDialogBuilder.setView(rootLayout);

        AlertDialog dialog = alertDialogBuilder.create();

        // All three controls route to updatePreview, which rebuilds the whole preview from the
        // current control values and ignores the event arguments.
        colorCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updatePreview());

        borderCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updatePreview());

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updatePreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        AppUtils.runOnLayout(rootLayout, new NoteRestoreCallback(dialog, plainLayout, accentLayout, container, rootLayout));

        return dialog;
    }

    @SuppressLint("SetTextI18n")
    public final void updatePreview() {
        opacityText.setText(Math.min(100, Math.max(0, opacitySeekBar.getProgress())) + "%");

        boolean isColorChecked = colorCheckBox.isChecked();
        boolean isBorderChecked = borderCheckBox.isChecked();

        int valueBetween0And100 = Math.min(100, Math.max(0, opacitySeekBar.getProgress()));
        // Turns the percent back into alpha: progress 40 gives 60 * 255.0 / 100 = 153, progress 0
        // gives 255 (opaque) and progress 100 gives 0.
        int intValueBetween0And255 = Math.min(255, Math.max(0, (int)((100 - valueBetween0And100) * 255.0 / 100)));
        int backgroundColorWithAlpha = ColorUtils.setAlphaComponent(backgroundColor, intValueBetween0And255);
        // The color box picks which preview is visible: the collage preview with the accent strip
        // when checked, the plain preview otherwise. The border box only shows or hides the image
        // bar of the visible preview.
        if (isColorChecked) {
            collagePreview.setVisibility(View.VISIBLE);
            plainPreview.setVisibility(View.GONE);
            LinearLayout imageBar = collagePreview.findViewById(R.id.imageBar2);
            if (isBorderChecked) {
                imageBar.setVisibility(View.VISIBLE);
            }
            else {
                imageBar.setVisibility(View.GONE);
            }
            int accentColorWithAlpha = ColorUtils.setAlphaComponent(accentColor, intValueBetween0And255);
            accentPreview.setBackgroundColor(accentColorWithAlpha);
            collagePreview.setBackgroundColor(backgroundColorWithAlpha);
            View iconImage = collagePreview.findViewById(R.id.iconImage);
            // Icon contrast is judged on the accent color without the applied alpha: a dark accent
            // gets the white icon, a light one the black icon.
            iconImage.setBackgroundResource(ThemeHelper.isColorDark(accentColor) ?
                    R.drawable.ic_image_white_24dp : R.drawable.ic_image_black_24dp);
        }
        else {
            collagePreview.setVisibility(View.GONE);
            plainPreview.setVisibility(View.VISIBLE);
            LinearLayout imageBar = plainPreview.findViewById(R.id.imageBar);
            if (isBorderChecked) {
                imageBar.setVisibility(View.VISIBLE);
            }
            else {
                imageBar.setVisibility(View.GONE);
            }
            plainPreview.setBackgroundColor(backgroundColorWithAlpha);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment calls onCreate before onCreateDialog, so both colors are ready when
        // onCreateDialog draws the first preview.
        Context context = requireActivity();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.preferenceBackgroundColor, typedValue, true);
        backgroundColor = typedValue.data;
        theme.resolveAttribute(R.attr.attachmentCollageAttribute, typedValue, true);
        accentColor = typedValue.data;
    }
}
