/*
 * Binds one editable checklist row, sizing and styling it from the global options when the holder
 * is built. Row height, background drawable and text size follow the line-spacing and text-size
 * settings. The fragment's read-only and view-mode flags pick one of three modes through
 * updateState, which can be rerun later. Focus and selection events go to the adapter through
 * listener objects. The drag button is stored as a tag on the edit text so EditTextFocusListener
 * can find and hide it.
 */
package app.checklist;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Typeface;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;


import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

import app.compat.ViewStates;
import app.db.DbUtil;
import app.drag.DragTouchListener;
import app.listeners.ClickDispatcher;
import app.notes3.LinkMovement;
import app.theme2.ThemeHelper;
import listener.ChecklistEditTextListener;

public final class ChecklistItemViewHolder extends RecyclerView.ViewHolder {

    public final ChecklistAdapter adapter;
    public final View itemView;
    public final TextView textView;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final BackspaceDetectableEditText editText;
    public final ImageButton dragButton;
    public DragTouchListener dragListener = null;

    public ChecklistItemViewHolder(ChecklistAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.itemView = itemView;

        this.textView = (TextView) itemView.findViewById(R.id.textView);
        this.leftButton = (ImageButton) itemView.findViewById(R.id.leftButton);
        this.rightButton = (ImageButton) itemView.findViewById(R.id.rightButton);
        this.editText = (BackspaceDetectableEditText) itemView.findViewById(R.id.checklistEditText);
        this.dragButton = (ImageButton) itemView.findViewById(R.id.dragButton);

        // Small, Medium and Large map to 32, 40 and 48 dp. Any other value fails requireTrue and
        // falls back to 0.
        final int height;
        switch (RenvoVoOptions.INSTANCE.getLineSpacing()) {
            case Small: {
                height = AppUtils.dpToPxInt(32f);
            }
            break;

            case Medium: {
                height = AppUtils.dpToPxInt(40f);
            }
            break;

            case Large: {
                height = AppUtils.dpToPxInt(48f);
            }
            break;

            default:
                AppUtils.requireTrue(false);
                height = AppUtils.dpToPxInt(0f);
                break;
        }

        // The background drawable is picked from the same setting as the height, so the two stay
        // matched.
        final int drawableId;
        switch (RenvoVoOptions.INSTANCE.getLineSpacing()) {
            case Small:
                drawableId = R.drawable.ic_drag_handle_white_small_24dp;
                break;

            case Medium:
                drawableId = R.drawable.ic_drag_handle_white_medium_24dp;
                break;

            case Large:
                drawableId = R.drawable.ic_drag_handle_white_large_24dp;
                break;

            default:
                AppUtils.requireTrue(false);
                drawableId = 0;
                break;
        }

        ViewGroup.LayoutParams params = this.leftButton.getLayoutParams();
        params.height = height;
        this.leftButton.setLayoutParams(params);

        params = this.rightButton.getLayoutParams();
        params.height = height;
        this.rightButton.setLayoutParams(params);

        this.editText.setMinimumHeight(height);
        this.editText.setMinHeight(height);
        this.editText.setBackgroundResource(drawableId);

        params = this.dragButton.getLayoutParams();
        params.height = height;
        this.dragButton.setLayoutParams(params);

        this.textView.setMinimumHeight(height);
        this.textView.setMinHeight(height);
        this.textView.setBackgroundResource(drawableId);

        Typeface typeface = DbUtil.getTypeface();
        AppUtils.applyTypefaceRecursive(this.editText, typeface);
        AppUtils.applyTypefaceRecursive(this.textView, typeface);

        // EditTextFocusListener reads this tag to find the drag button it hides when focus is
        // lost.
        this.editText.setTag(R.id.dragButton, this.dragButton);

        // Text size runs 12, 14, 16, 18 and 20 sp from VerySmall to VeryLarge. Any other value
        // sets 0 and then fails requireTrue.
        float textSize;
        switch (RenvoVoOptions.INSTANCE.getTextSize()) {
            case VerySmall:
                textSize = 12f;
                break;

            case Small:
                textSize = 14f;
                break;

            case Medium:
                textSize = 16f;
                break;

            case Large:
                textSize = 18f;
                break;

            case VeryLarge:
                textSize = 20f;
                break;

            default:
                textSize = 0f;
                AppUtils.requireTrue(false);
                break;
        }

        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        ThemeHelper.applyTextViewFix(this.textView);

        // The focus and selection listeners hold the adapter, so edits reach its shared text
        // watcher. The attach listener gets the whole holder.
        this.editText.setOnFocusChangeListener(new EditTextFocusListener(adapter, this.editText));
        this.editText.setSelectionChangedListener(new ChecklistEditTextListener(adapter, this.editText));
        this.editText.addOnAttachStateChangeListener(new RowAttachListener(this));

        boolean locked = adapter.fragment.isViewMode();
        // Auto-linking applies when web or phone linking is on. The edit text always takes the
        // mask and LinkMovement. The read-only text view takes them only if the fragment was in
        // view mode when this holder was built.
        if (RenvoVoOptions.isAutoLinkWebEnabled() || RenvoVoOptions.isAutoLinkPhoneEnabled()) {
            int autoLinkMask = ThemeHelper.getSystemUiFlags();
            this.editText.setLinksClickable(false);
            this.editText.setAutoLinkMask(autoLinkMask);
            this.editText.setMovementMethod(LinkMovement.INSTANCE);

            if (locked) {
                this.textView.setLinksClickable(false);
                this.textView.setAutoLinkMask(autoLinkMask);
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        boolean deleted = adapter.fragment.isReadOnly();
        this.updateState(deleted, locked);

        // In the checked adapter the left button is hidden but still takes space. Otherwise
        // touching it starts a drag through ItemTouchListener type 0.
        if (adapter.isChecked) {
            this.leftButton.setVisibility(View.INVISIBLE);
        } else {
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButton.setOnTouchListener(new ItemTouchListener(this, 0));
        }
        this.dragButton.setOnClickListener(adapter.checkedSectionListener);
        this.rightButton.setOnClickListener(new ClickDispatcher(this, 14));
    }

    /**
     * Three modes in priority order. Deleted shows the static text, sends taps to the
     * unchecked-section listener, and makes the buttons unclickable and the edit text disabled.
     * Locked shows the text with drag handling, keeps the buttons clickable and keeps editing off.
     * Otherwise the text view is GONE and the edit text is enabled. The ViewStates calls run only
     * on API 26 and above, but clickability is set on every release.
     */
    public final void updateState(boolean deleted, boolean locked) {
        if (deleted) {
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setOnClickListener(this.adapter.uncheckedSectionListener);
            this.textView.setOnTouchListener(null);
            this.itemView.setOnClickListener(this.adapter.uncheckedSectionListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ViewStates.setInactive(this.leftButton);
                ViewStates.setInactive(this.rightButton);
            }
            this.leftButton.setClickable(false);
            this.rightButton.setClickable(false);
            this.editText.setEnabled(false);
        } else if (locked) {
            this.textView.setVisibility(View.VISIBLE);
            // Made once per holder and reused on later mode switches.
            if (this.dragListener == null) {
                this.dragListener = new DragTouchListener(
                        this.editText,
                        this.adapter.dragCallback,
                        this.adapter.swipeCallback,
                        false,
                        true);
            }
            this.textView.setOnClickListener(null);
            this.textView.setOnTouchListener(this.dragListener);
            this.itemView.setOnClickListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ViewStates.setActive(this.leftButton);
                ViewStates.setActive(this.rightButton);
            }
            this.leftButton.setClickable(true);
            this.rightButton.setClickable(true);
            this.editText.setEnabled(false);
        } else {
            this.textView.setVisibility(View.GONE);
            this.textView.setOnClickListener(null);
            this.textView.setOnTouchListener(null);
            this.itemView.setOnClickListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ViewStates.setActive(this.leftButton);
                ViewStates.setActive(this.rightButton);
            }
            this.leftButton.setClickable(true);
            this.rightButton.setClickable(true);
            this.editText.setEnabled(true);
        }
    }
}
