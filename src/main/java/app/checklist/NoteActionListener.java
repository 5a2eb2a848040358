package app.checklist;

import app.attachment.ImageUtils;
import app.colorpicker.ColorPickerDialog;
import app.colorpicker.ColorTarget;
import config.FeatureFlags;
import app.renvovo.misc.MultiHolder;
import logging.Logger;
import media.AttachmentInfo;
import app.model.Note2;
import app.model.NotesViewModel;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.theme2.ThemeHelper;
import undo.ItemCommand;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * One click listener class shared by many editor buttons. action picks the behavior, and any value
 * not listed falls through to redo.
 */
public final class NoteActionListener implements View.OnClickListener {

  public final int action;
  public final NoteEditorFragment fragment;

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
        AppUtils.recordScreen(fragment.analyticsScreen);
        fragment.M0().finish();
        return;
      case 1:
        fragment.checkReminderPermission();
        return;
      case 2:
        // Undo.
        if (!ShopHelper.isCategoryAvailable(Feature.UndoRedo)) {
          if (com.bumptech.glide.c_2.M()) {
            com.bumptech.glide.c_2.J(fragment.M0(), fragment.mediaPermissionCallback);
          } else {
            ShopHelper.showShopDialog(fragment.Q0(), PurchaseProduct.UndoRedoLite, fragment);
          }
        } else if (fragment.undoRedoAction.q != null) {
          // Lists are rebuilt before the undo step and split again after it, so the sections match
          // noteItems. The item id is read before the undo chain moves.
          fragment.rebuildLists();
          Long undoItemId = fragment.getUndoItemId(fragment.undoRedoAction);
          fragment.undoRedoAction = fragment.undoRedoAction.r(fragment.noteItems);
          fragment.splitItemsByChecked();
          fragment.updateSelectionState();
          fragment.refreshActivityMenu();
          fragment.updateUndoRedoButtons();
          fragment.refreshList(false, false);
          fragment.refreshSearch(true);
          ThemeHelper.postToMainThread(new ScheduledCallRunnable(fragment, undoItemId, 0));
        }
        return;
      case 3:
        int color = fragment.getNote().getNote().getColor();
        long startId = Note2.getColorPickerStartId();
        long endId = Note2.getColorPickerEndId();
        if (RenvoVoOptions.useTabColor()) {
          num = Integer.valueOf(((NewGenericFragmentActivity) fragment.M0()).noteState.currentNote.getNote().getColor());
        }
        ColorTarget colorTarget = ColorTarget.Note;
        ColorPickerDialog dialog = ColorPickerDialog.newInstance(colorTarget, 0L, startId, endId, num, color);
        dialog.G1(0, fragment);
        dialog.O1(fragment.Q0(), "COLOR_PICKER_DIALOG_FRAGMENT");
        return;
      case 4:
        fragment.discardEdits();
        return;
      case 5:
        BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheet;
        // 3 and 4 are BottomSheetBehavior.STATE_EXPANDED and STATE_COLLAPSED. Expanding first
        // clears the recording label once, when recording is available.
        if (bottomSheetBehavior.F != 3) {
          if (fragment.recordingLabel != null && ShopHelper.isCategoryAvailable(Feature.Recording)) {
            X.q_2.f(fragment.recordingLabel, 0, 0, 0, 0);
            fragment.recordingLabel = null;
          }
          fragment.bottomSheet.A(3);
        } else {
          bottomSheetBehavior.A(4);
        }
        AppUtils.recordScreen(fragment.analyticsScreen);
        return;
      case 6:
        // The photo picker needs both the "use_photo_picker" flag and platform support. Otherwise
        // a storage read permission is checked.
        if (FeatureFlags.getInstance().getBoolean("use_photo_picker") && ImageUtils.isPhotoPickerAvailable()) {
          fragment.bottomSheet.A(4);
          fragment.permissionRequestPending = true;
          fragment.suppressLockOnResume = true;
          fragment.discardEdits();
          e.c_2 mediaType = e.c_2.a;
          androidx.activity.result.j_2 pickRequest = new androidx.activity.result.j_2();
          pickRequest.a = mediaType;
          fragment.photoPickerLauncher.a(pickRequest);
          return;
        }
        String str;
        int requestCode;
        // API 33 and up uses READ_MEDIA_IMAGES with request code 73, older versions
        // READ_EXTERNAL_STORAGE with 7. The same code is given to the dialog listeners.
        if (Build.VERSION.SDK_INT >= 33) {
          str = "android.permission.READ_MEDIA_IMAGES";
          requestCode = 73;
        } else {
          str = "android.permission.READ_EXTERNAL_STORAGE";
          requestCode = 7;
        }
        Context context = fragment.O0();
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (G.k_2.a(context, str) == 0) {
          fragment.openImagePicker();
          return;
        }
        // When I1 returns true, a rationale dialog is shown before the request. Otherwise the
        // permission is requested directly.
        if (fragment.I1(str)) {
          D3.c_2 builder = new D3.c_2(context);
          builder.f(2131952033);
          g.i_2 alertParams = (g.i_2) builder.r;
          alertParams.n = true;
          builder.l(android.R.string.ok, new DialogClickListener(requestCode, 0, fragment, str));
          alertParams.o = new DialogCancelListener(requestCode, 0, fragment, str);
          builder.a().show();
          return;
        } else {
          fragment.permissionRequestPending = true;
          fragment.suppressLockOnResume = true;
          fragment.requestPermissionsForCode(requestCode, new String[]{str});
          return;
        }
      case 7:
        fragment.bottomSheet.A(4);
        if (!fragment.fileDownloadViewModel.isReady()) {
          AppUtils.showLongToastResource(2131952600);
          return;
        } else if (!AppUtils.hasDataDirectory()) {
          AppUtils.showLongToastResource(2131952603);
          return;
        } else if (!AppUtils.isAttachmentAvailable(AppFolder.Camera)) {
          AppUtils.showLongToastResource(2131952603);
          return;
        } else {
          Uri uri = ImageUtils.createCameraUri();
          if (uri == null) {
            AppUtils.showLongToastResource(2131952603);
            return;
          }
          Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
          intent.putExtra("output", uri);
          // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
          intent.setFlags(1);
          // Old platforms need explicit URI grants for every camera app.
          if (Build.VERSION.SDK_INT <= 19) {
            Context cameraContext = fragment.O0();
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY.
            for (ResolveInfo resolveInfo : cameraContext.getPackageManager().queryIntentActivities(intent, 65536)) {
              cameraContext.grantUriPermission(resolveInfo.activityInfo.packageName, uri, 1);
            }
          }
          fragment.permissionRequestPending = true;
          fragment.suppressLockOnResume = true;
          try {
            fragment.startActivityForResult(intent, 5);
            return;
          } catch (ActivityNotFoundException e) {
            fragment.permissionRequestPending = false;
            fragment.suppressLockOnResume = false;
            AppUtils.showLongToastResource(2131952603);
            e.getMessage();
            return;
          }
        }
      case 8:
        fragment.bottomSheet.A(4);
        Logger.getInstance().log("DrawingActivity", "start");
        Intent intent2 = new Intent(fragment.O0(), DrawingActivity.class);
        intent2.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
        fragment.suppressLockOnResume = true;
        // Request code 18 for the drawing result, and 5 for the camera result.
        fragment.startActivityForResult(intent2, 18);
        return;
      case 9:
        if (!ShopHelper.isCategoryAvailable(Feature.Recording)) {
          fragment.bottomSheet.A(4);
          if (com.bumptech.glide.c_2.M()) {
            com.bumptech.glide.c_2.J(fragment.M0(), fragment.mediaPermissionCallback);
            return;
          } else {
            ShopHelper.showShopDialog(fragment.Q0(), PurchaseProduct.RecordingLite, fragment);
            return;
          }
        }
        fragment.stopMediaPlayer();
        Context recordContext = fragment.O0();
        if (G.k_2.a(recordContext, "android.permission.RECORD_AUDIO") != 0) {
          if (fragment.I1("android.permission.RECORD_AUDIO")) {
            D3.c_2 builder2 = new D3.c_2(recordContext);
            builder2.f(2131952034);
            g.i_2 alertParams2 = (g.i_2) builder2.r;
            alertParams2.n = true;
            builder2.l(android.R.string.ok, new PermissionClickListener(fragment, 1));
            alertParams2.o = new RecordPermissionDeniedListener(fragment, 1);
            builder2.a().show();
            return;
          }
          fragment.permissionRequestPending = true;
          fragment.suppressLockOnResume = true;
          fragment.requestPermissionsForCode(26, new String[]{"android.permission.RECORD_AUDIO"});
          return;
        }
        fragment.startRecording();
        return;
      case 10:
        if (AppUtils.areNotificationsEnabled()) {
          AppUtils.openAppDetailsSettings(fragment.fragmentManager);
          return;
        } else {
          AppUtils.launchNotificationSettings(fragment.fragmentManager, 0);
          return;
        }
      case 11:
        AppUtils.requestExactAlarm(fragment.fragmentManager);
        return;
      case 12:
        AppUtils.observeOnce(((NotesViewModel) new MultiHolder((androidx.lifecycle.a0_2) fragment.M0()).getViewModel(NotesViewModel.class)).noteLiveData, fragment, new ActivityResultHandler(fragment, 4));
        return;
      default:
        // Redo.
        if (!ShopHelper.isCategoryAvailable(Feature.UndoRedo)) {
          if (com.bumptech.glide.c_2.M()) {
            com.bumptech.glide.c_2.J(fragment.M0(), fragment.mediaPermissionCallback);
          } else {
            ShopHelper.showShopDialog(fragment.Q0(), PurchaseProduct.UndoRedoLite, fragment);
          }
        } else if (fragment.undoRedoAction.c()) {
          fragment.rebuildLists();
          D0.A_2 currentAction = fragment.undoRedoAction;
          Long undoItemId2;
          // An ItemCommand whose payload has a parent is reapplied itself and stays current.
          // Otherwise the next action in the chain is applied and becomes current.
          if (currentAction instanceof ItemCommand && (AttachmentInfo) ((AttachmentInfo) ((ItemCommand) currentAction).payload.value).parent != null) {
            ItemCommand itemCommand = (ItemCommand) currentAction;
            undoItemId2 = fragment.getUndoItemId(itemCommand);
            itemCommand.p(fragment.noteItems);
          } else {
            D0.A_2 nextAction = (D0.A_2) currentAction.r;
            undoItemId2 = fragment.getUndoItemId(nextAction);
            nextAction.p(fragment.noteItems);
            fragment.undoRedoAction = nextAction;
          }
          fragment.splitItemsByChecked();
          fragment.updateSelectionState();
          fragment.refreshActivityMenu();
          fragment.updateUndoRedoButtons();
          fragment.refreshList(false, false);
          fragment.refreshSearch(true);
          ThemeHelper.postToMainThread(new ScheduledCallRunnable(fragment, undoItemId2, 1));
        }
        return;
    }
  }
}
