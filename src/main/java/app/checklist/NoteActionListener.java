/*
 * Handles clicks on the note editor's controls with one listener class, where the action code
 * given at construction selects what a click does on the owning NoteEditorFragment. Undo and redo
 * walk the fragment's undo chain and then re-split and refresh the item lists. The media, camera,
 * drawing and recording actions either start another screen or ask for a permission first. They
 * set the fragment's two ignore flags before leaving the app and clear them again when the camera
 * launch fails. Undo, redo and recording are gated by ShopHelper and open the paywall or a shop
 * dialog when unavailable.
 */
package app.checklist;

import app.attachment.ImageUtils;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorTarget;
import app.config.FeatureFlags;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.Note2;
import app.model.NotesViewModel;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.theme2.ThemeHelper;
import undo.EditNode;
import undo.TextChangeAction;
import undo.UndoNode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;

public final class NoteActionListener implements View.OnClickListener {

  public final int action;
  public final NoteEditorFragment fragment;

  /**
   * Any action code outside 0 to 12 falls to the default branch, which is redo.
   */
  public NoteActionListener(NoteEditorFragment fragment, int i) {
    this.action = i;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Integer num = null;
    NoteEditorFragment fragment = this.fragment;
    switch (action) {
      case 0:
        AppUtils.hideKeyboard(fragment.rootView);
        fragment.requireActivity().finish();
        return;
      case 1:
        fragment.showReminderDialog();
        return;
      case 2:
        // Undo.
        if (!ShopHelper.isCategoryAvailable(Feature.UndoRedo)) {
          if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
            paywall.CursorUtils.launchPaywall(fragment.requireActivity(), fragment.shopLauncher);
          } else {
            ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.UndoRedoLite, fragment);
          }
        } else if (fragment.undoHead.previous != null) {
          fragment.snapshotItems();
          // The affected item's id is read before undoing, because undo replaces undoHead with the
          // node it returns.
          Long undoItemId = fragment.getAffectedItemId(fragment.undoHead);
          fragment.undoHead = fragment.undoHead.undo(fragment.noteItems);
          fragment.splitItemsByChecked();
          fragment.updateAllCheckedState();
          fragment.refreshActivityMenu();
          fragment.updateUndoRedoButtons();
          fragment.refreshList(false, false);
          fragment.refreshSearch(true);
          // The item id is handed to a posted runnable so it runs after the refreshes above have
          // been queued.
          ThemeHelper.postToMainThread(new ScheduledCallRunnable(fragment, undoItemId, 0));
        }
        return;
      case 3:
        int color = fragment.getNote().getNote().getColor();
        int[] startId = Note2.getCurrentThemeColors();
        int[] endId = Note2.getDefaultColors();
        // The tab's colour is passed to the picker only when the tab-colour option is on.
        // Otherwise it stays null.
        if (RenvoVoOptions.useTabColor()) {
          num = Integer.valueOf(((NewGenericFragmentActivity) fragment.requireActivity()).noteViewModel.editableNote.getNote().getColor());
        }
        ColorTarget colorTarget = ColorTarget.Note;
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(colorTarget, 0L, startId, endId, num, color);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "COLOR_PICKER_DIALOG_FRAGMENT");
        return;
      case 4:
        fragment.clearAllFocus();
        return;
      case 5:
        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
        // Toggles the bottom sheet between states 3 and 4. Opening it also clears the recording
        // label's drawables when recording is available.
        if (bottomSheetBehavior.getState() != 3) {
          if (fragment.recordingLabel != null && ShopHelper.isCategoryAvailable(Feature.Recording)) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(fragment.recordingLabel, 0, 0, 0, 0);
            fragment.recordingLabel = null;
          }
          fragment.bottomSheetBehavior.setState(3);
        } else {
          bottomSheetBehavior.setState(4);
        }
        AppUtils.hideKeyboard(fragment.rootView);
        return;
      case 6:
        // The system photo picker is used when the remote flag allows it and the device supports
        // it, and it needs no storage permission.
        if (FeatureFlags.getInstance().getBoolean("use_photo_picker") && PickVisualMedia.isPhotoPickerAvailable()) {
          fragment.bottomSheetBehavior.setState(4);
          fragment.ignoreResumePasswordPrompt = true;
          fragment.ignorePauseHide = true;
          fragment.clearAllFocus();
          PickVisualMedia.ImageOnly mediaType = PickVisualMedia.ImageOnly.INSTANCE;
          androidx.activity.result.PickVisualMediaRequest pickRequest = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
          fragment.pickImagesLauncher.launch(pickRequest);
          return;
        }
        String str;
        int requestCode;
        // The permission and request code depend on the platform level: 73 with READ_MEDIA_IMAGES
        // from API 33, and 7 with READ_EXTERNAL_STORAGE before that.
        if (Build.VERSION.SDK_INT >= 33) {
          str = "android.permission.READ_MEDIA_IMAGES";
          requestCode = 73;
        } else {
          str = "android.permission.READ_EXTERNAL_STORAGE";
          requestCode = 7;
        }
        Context context = fragment.requireContext();
        if (ContextCompat.checkSelfPermission(context, str) == 0) {
          fragment.startImagePicker();
          return;
        }
        // When a rationale should be shown, the request is deferred to a dialog whose OK and
        // cancel handlers both carry the request code and permission.
        if (fragment.shouldShowRequestPermissionRationale(str)) {
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
          builder.setMessage(2131952033);
          MaterialAlertDialogBuilder alertParams = builder;
          alertParams.setCancelable(true);
          builder.setPositiveButton(android.R.string.ok, new DialogClickListener(requestCode, 0, fragment, str));
          alertParams.setOnCancelListener(new DialogCancelListener(requestCode, 0, fragment, str));
          builder.create().show();
          return;
        } else {
          fragment.ignoreResumePasswordPrompt = true;
          fragment.ignorePauseHide = true;
          fragment.requestPermissions(new String[]{str}, requestCode);
          return;
        }
      case 7:
        fragment.bottomSheetBehavior.setState(4);
        // Each failed check shows a toast and stops, in order: free storage, data directory,
        // camera folder, then output URI.
        if (!fragment.attachmentViewModel.hasEnoughStorage()) {
          AppUtils.showLongToastResource(2131952600);
          return;
        } else if (!AppUtils.hasDataDirectory()) {
          AppUtils.showLongToastResource(2131952603);
          return;
        } else if (!AppUtils.isAttachmentAvailable(AppFolder.Camera)) {
          AppUtils.showLongToastResource(2131952603);
          return;
        } else {
          Uri uri = ImageUtils.getCameraImageUri();
          if (uri == null) {
            AppUtils.showLongToastResource(2131952603);
            return;
          }
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
          intent.putExtra("output", uri);
          intent.setFlags(1);
          // Old platforms need explicit URI grants for every camera app.
          if (Build.VERSION.SDK_INT <= 19) {
            Context cameraContext = fragment.requireContext();
            for (ResolveInfo resolveInfo : cameraContext.getPackageManager().queryIntentActivities(intent, 65536)) {
              cameraContext.grantUriPermission(resolveInfo.activityInfo.packageName, uri, 3);
            }
          }
          // Set before starting the camera and reset in the catch block, so the flags do not stay
          // set when no camera app exists.
          fragment.ignoreResumePasswordPrompt = true;
          fragment.ignorePauseHide = true;
          try {
            fragment.startActivityForResult(intent, 5);
            return;
          } catch (ActivityNotFoundException e) {
            fragment.ignoreResumePasswordPrompt = false;
            fragment.ignorePauseHide = false;
            AppUtils.showLongToastResource(2131952603);
            e.getMessage();
            return;
          }
        }
      case 8:
        fragment.bottomSheetBehavior.setState(4);
        FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "start");
        Intent intent2 = new Intent(fragment.requireContext(), DrawingActivity.class);
        intent2.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
        fragment.ignorePauseHide = true;
        fragment.startActivityForResult(intent2, 18);
        return;
      case 9:
        // When recording is not available the sheet is collapsed and the user is sent to the
        // paywall or shop.
        if (!ShopHelper.isCategoryAvailable(Feature.Recording)) {
          fragment.bottomSheetBehavior.setState(4);
          if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
            paywall.CursorUtils.launchPaywall(fragment.requireActivity(), fragment.shopLauncher);
            return;
          } else {
            ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.RecordingLite, fragment);
            return;
          }
        }
        // Playback is stopped before any permission step or recording starts.
        fragment.stopPlayback();
        Context recordContext = fragment.requireContext();
        if (ContextCompat.checkSelfPermission(recordContext, "android.permission.RECORD_AUDIO") != 0) {
          if (fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(recordContext);
            builder2.setMessage(2131952034);
            MaterialAlertDialogBuilder alertParams2 = builder2;
            alertParams2.setCancelable(true);
            builder2.setPositiveButton(android.R.string.ok, new PermissionClickListener(fragment, 1));
            alertParams2.setOnCancelListener(new RecordPermissionDeniedListener(fragment, 1));
            builder2.create().show();
            return;
          }
          fragment.ignoreResumePasswordPrompt = true;
          fragment.ignorePauseHide = true;
          // Request code 26 matches the one PermissionClickListener uses after the rationale
          // dialog.
          fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 26);
          return;
        }
        fragment.startRecording();
        return;
      case 10:
        // When notifications are enabled the app settings screen is opened. Otherwise the
        // notification settings are opened.
        if (AppUtils.areNotificationsEnabled()) {
          AppUtils.launchAppSettings(fragment.notificationSettingsLauncher);
          return;
        } else {
          AppUtils.launchNotificationSettings(fragment.notificationSettingsLauncher, 0);
          return;
        }
      case 11:
        AppUtils.requestExactAlarm(fragment.resultLauncher);
        return;
      case 12:
        // Reads the tab list once from the activity-scoped NotesViewModel and passes it to the
        // label dialog callback.
        AppUtils.observeOnce(((NotesViewModel) new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) fragment.requireActivity()).get(NotesViewModel.class)).tabInfosLiveData, fragment, new LabelDialogCallback(fragment));
        return;
      default:
        // Redo.
        if (!ShopHelper.isCategoryAvailable(Feature.UndoRedo)) {
          if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
            paywall.CursorUtils.launchPaywall(fragment.requireActivity(), fragment.shopLauncher);
          } else {
            ShopHelper.showShopDialog(fragment.getParentFragmentManager(), PurchaseProduct.UndoRedoLite, fragment);
          }
        } else if (fragment.undoHead.canRedo()) {
          fragment.snapshotItems();
          UndoNode currentAction = fragment.undoHead;
          Long undoItemId2;
          // A TextChangeAction with an edit after its current one is reapplied itself and stays current.
          // Otherwise the next action in the chain is applied and becomes current.
          if (currentAction instanceof TextChangeAction && (EditNode) ((EditNode) ((TextChangeAction) currentAction).history.current).next != null) {
            TextChangeAction itemCommand = (TextChangeAction) currentAction;
            undoItemId2 = fragment.getAffectedItemId(itemCommand);
            itemCommand.redo(fragment.noteItems);
          } else {
            UndoNode nextAction = (UndoNode) currentAction.next;
            undoItemId2 = fragment.getAffectedItemId(nextAction);
            nextAction.redo(fragment.noteItems);
            fragment.undoHead = nextAction;
          }
          fragment.splitItemsByChecked();
          fragment.updateAllCheckedState();
          fragment.refreshActivityMenu();
          fragment.updateUndoRedoButtons();
          fragment.refreshList(false, false);
          fragment.refreshSearch(true);
          // Posts the id of the item that was redone, as undo does.
          ThemeHelper.postToMainThread(new ScheduledCallRunnable(fragment, undoItemId2, 1));
        }
        return;
    }
  }
}
