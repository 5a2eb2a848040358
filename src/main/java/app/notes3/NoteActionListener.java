/*
 * Turns a click into one of the text editor's actions and acts on the NoteFragment it holds. The
 * action number is fixed when the listener is built. Most branches only start a dialog, picker,
 * activity or permission request, and the fragment's own handlers deal with the result. Before a
 * permission prompt, the photo picker or the camera, the fragment's ignoreResumePrompt and
 * ignorePauseHide flags are both set, so the pause and resume this causes neither hide a locked
 * note nor ask for its password. The drawing activity sets only ignorePauseHide. Undo, redo and
 * recording check ShopHelper first and otherwise open the paywall or the shop dialog.
 */
package app.notes3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.attachment.ImageUtils;
import app.checklist.DialogCancelListener;
import app.checklist.DialogClickListener;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorTarget;
import app.config.FeatureFlags;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.model.Note2;
import app.model.NotesViewModel;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * The text editor's button clicks, picked by action: 0 colour, 1 redo, 2 the attachment sheet,
 * 3 to 6 the sheet's picture, camera, drawing and recording entries, 7 reminder, 8 label, 9 done,
 * 10 a tap beside the fields, 11 undo, 12 the exact alarm permission.
 */
public final class NoteActionListener implements View.OnClickListener {

    /**
     * Any value other than 0 to 11, 12 included, falls to the default branch, which asks for the
     * exact alarm permission.
     */
    public final int action;
    public final NoteFragment fragment;

    public NoteActionListener(NoteFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NoteFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // tabColor stays null unless the use-tab-colour option is on; then it is read from
                // the activity's noteViewModel and passed to the picker beside the note's own
                // colour.
                Integer tabColor = null;
                int color = fragment.getNoteModel().getNote().getColor();
                if (RenvoVoOptions.useTabColor()) {
                    tabColor = ((NewGenericFragmentActivity) fragment.requireActivity()).noteViewModel.editableNote.getNote().getColor();
                }
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(ColorTarget.Note, 0L, Note2.getCurrentThemeColors(),
                        Note2.getDefaultColors(), tabColor, color);
                // The fragment is set as the dialog's target with request code 0 before the dialog
                // is shown in the parent fragment manager.
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "COLOR_PICKER_DIALOG_FRAGMENT");
                return;
            }
            case 1:
            case 11:
                // Undo and redo are sold as one feature.
                if (!ShopHelper.isCategoryAvailable(Feature.UndoRedo)) {
                    // A locked feature opens either the paywall, launched through the fragment's
                    // lockLauncher, or the UndoRedoLite shop dialog; the history is left untouched
                    // in both cases.
                    if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                        paywall.CursorUtils.launchPaywall(fragment.requireActivity(), fragment.lockLauncher);
                    } else {
                        ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.UndoRedoLite, fragment);
                    }
                } else if (action == 11) {
                    fragment.noteWatcher.undo();
                } else {
                    fragment.noteWatcher.redo();
                }
                return;
            case 2: {
                BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                // Opening the sheet clears the recording entry's purchase mark once Recording is
                // available.
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    if (fragment.recordingTextView != null && ShopHelper.isCategoryAvailable(Feature.Recording)) {
                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(fragment.recordingTextView, 0, 0, 0, 0);
                        // Once recordingTextView is null the check is skipped, so the mark is
                        // cleared at most once.
                        fragment.recordingTextView = null;
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // The keyboard is hidden whether the sheet opens or closes.
                AppUtils.hideKeyboard(fragment.getView());
                return;
            }
            case 3: {
                // The system photo picker needs the "use_photo_picker" flag and platform support;
                // otherwise the picker runs on the storage read permission.
                if (FeatureFlags.getInstance().getBoolean("use_photo_picker") && PickVisualMedia.isPhotoPickerAvailable()) {
                    // The sheet collapses and the two flags are set before the picker launches,
                    // because the picker takes the app to the background.
                    fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    fragment.ignoreResumePrompt = true;
                    fragment.ignorePauseHide = true;
                    fragment.pickImagesLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(PickVisualMedia.ImageOnly.INSTANCE).build());
                    return;
                }
                // From API 33 the picker needs READ_MEDIA_IMAGES with request code 73; older
                // platforms need READ_EXTERNAL_STORAGE with code 7.
                String permission;
                int requestCode;
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = "android.permission.READ_MEDIA_IMAGES";
                    requestCode = 73;
                } else {
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                    requestCode = 7;
                }
                Context context = fragment.requireContext();
                // checkSelfPermission returns 0, PERMISSION_GRANTED, when the permission is
                // already held; the image picker then opens at once.
                if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                    fragment.openImagePicker();
                } else if (fragment.shouldShowRequestPermissionRationale(permission)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    builder.setMessage(2131952033);
                    builder.setCancelable(true);
                    // The OK and cancel listeners receive the same request code and permission as
                    // the direct request below, so each path carries the pair chosen above.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(requestCode, 1, fragment, permission));
                    builder.setOnCancelListener(new DialogCancelListener(requestCode, 1, fragment, permission));
                    builder.create().show();
                } else {
                    fragment.ignoreResumePrompt = true;
                    fragment.ignorePauseHide = true;
                    fragment.requestPermissions(new String[]{permission}, requestCode);
                }
                return;
            }
            case 4: {
                // The sheet collapses before the checks, so it is closed even when the camera does
                // not start.
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (!fragment.attachmentViewModel.hasEnoughStorage()) {
                    AppUtils.showLongToastResource(2131952600);
                    return;
                }
                // The uri is null when the data directory or the camera folder is missing, and
                // then the same toast shows as for a camera that cannot be started.
                Uri uri = AppUtils.hasDataDirectory() && AppUtils.isAttachmentAvailable(AppFolder.Camera)
                        ? ImageUtils.getCameraImageUri() : null;
                if (uri == null) {
                    AppUtils.showLongToastResource(2131952603);
                    return;
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore extra that tells the camera app where to write the
                // full-size photo; the result comes back with request code 5.
                intent.putExtra("output", uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Old platforms need the uri granted to every camera app.
                if (Build.VERSION.SDK_INT <= 19) {
                    Context context = fragment.requireContext();
                    for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 65536)) {
                        context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                fragment.ignoreResumePrompt = true;
                fragment.ignorePauseHide = true;
                // If no camera activity exists, both flags are reset, so a later pause and resume
                // are handled as usual.
                try {
                    fragment.startActivityForResult(intent, 5);
                } catch (ActivityNotFoundException e) {
                    fragment.ignoreResumePrompt = false;
                    fragment.ignorePauseHide = false;
                    AppUtils.showLongToastResource(2131952603);
                }
                return;
            }
            case 5: {
                fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The Crashlytics key is set just before the drawing activity starts, so a crash
                // report sent after it carries that key.
                FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "start");
                Intent intent = new Intent(fragment.requireContext(), DrawingActivity.class);
                // A new PNG entry goes to the drawing activity as INTENT_EXTRA_DRAWING_INFO, and
                // its result returns with request code 18.
                intent.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
                // Only the pause flag is set here; the resume password prompt is not suppressed.
                fragment.ignorePauseHide = true;
                fragment.startActivityForResult(intent, 18);
                return;
            }
            case 6: {
                if (!ShopHelper.isCategoryAvailable(Feature.Recording)) {
                    fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                        paywall.CursorUtils.launchPaywall(fragment.requireActivity(), fragment.lockLauncher);
                    } else {
                        ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.RecordingLite, fragment);
                    }
                    return;
                }
                // Media playback is released before any recording or permission request.
                fragment.releaseMedia();
                Context context = fragment.requireContext();
                if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                    fragment.startRecording();
                } else if (fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    builder.setMessage(2131952034);
                    builder.setCancelable(true);
                    // Kind 1 makes both rationale listeners ask for RECORD_AUDIO with request code
                    // 26, the same code as the direct request below.
                    builder.setPositiveButton(android.R.string.ok, new NoteDialogClickListener(fragment, 1));
                    builder.setOnCancelListener(new NoteDialogCancelListener(fragment, 1));
                    builder.create().show();
                } else {
                    fragment.ignoreResumePrompt = true;
                    fragment.ignorePauseHide = true;
                    fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 26);
                }
                return;
            }
            case 7:
                fragment.showReminderDialog();
                return;
            case 8: {
                // The provider is built on the activity, so it returns the activity-scoped
                // NotesViewModel shared with the activity's other fragments.
                NotesViewModel notesViewModel = (NotesViewModel) new ViewModelProvider(
                        (ViewModelStoreOwner) fragment.requireActivity()).get(NotesViewModel.class);
                // The label choice is handed to TabSwitchCallback, kind 3, through the tab list
                // LiveData with the fragment as lifecycle owner.
                AppUtils.observeOnce(notesViewModel.tabInfosLiveData, fragment, new TabSwitchCallback(fragment, 3));
                return;
            }
            case 9:
                AppUtils.hideKeyboard(fragment.getView());
                // Done finishes the whole activity, not just this fragment, after hiding the
                // keyboard.
                fragment.requireActivity().finish();
                return;
            case 10:
                AppUtils.hideKeyboard(fragment.getView());
                // rootFrame takes focus so that both the activity's title field and the body field
                // can give it up.
                fragment.rootFrame.requestFocus();
                ((NewGenericFragmentActivity) fragment.requireActivity()).editText.clearFocus();
                fragment.bodyEditText.clearFocus();
                return;
            default:
                // The exact alarm request goes through the fragment's attachmentLauncher.
                AppUtils.requestExactAlarm(fragment.attachmentLauncher);
        }
    }
}
