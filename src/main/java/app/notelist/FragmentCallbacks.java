/*
 * One object serving three TrashFragment callbacks. As a fragment result listener, it forwards the
 * chosen SelectAction. As a Selectable, it opens a tapped note, going through the lock LiveData
 * first when the note is locked. As an activity result callback, it routes paywall results, where
 * mode picks the handler; the other two callbacks ignore mode.
 */
package app.notelist;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoApplication;

import app.renvovo.dispatch.SwitchCallback;
import app.model.NoteBundle;
import app.notes.LockRepository;
import app.notes.WorkHelper;
import app.select.SelectAction;

public final class FragmentCallbacks implements ActivityResultCallback, FragmentResultListener, Selectable
{
    public final int mode;
    public final TrashFragment fragment;

    public FragmentCallbacks(TrashFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String key, Bundle data) {
        // A bundle without this key gives a null SelectAction to onSelectAction.
        this.fragment.onSelectAction((SelectAction) data.getParcelable("INTENT_EXTRA_SELECTED_SELECT"));
    }

    @Override
    public void accept(Object object) {
        NoteBundle note = (NoteBundle) object;
        Fragment fragment = this.fragment;
        // A null note is ignored.
        if (note != null) {
            // A locked note is not opened here; the lock LiveData is observed once with the
            // fragment as owner, and a SwitchCallback with code 21 then receives the note.
            if (note.getNote().isLocked()) {
                AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new SwitchCallback(fragment, 21, note));
            } else {
                AppUtils.requireTrue(true);
                RenvoVoApplication.instance.clearForegroundState();
                // Opens the note for the Trash screen, then refreshes the activity's options menu.
                WorkHelper.openFragmentActivity(fragment, note, (MainActivity) fragment.requireActivity(), FragmentType.Trash);
                ((MainActivity) fragment.requireActivity()).invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        // mode 0 hands the result back to the fragment; any other mode also passes the activity
        // and archiveLauncher to the handler.
        switch (this.mode) {
            case 0: {
                paywall.CursorUtils.deliverPaywallResult(result, this.fragment);
                break;
            }
            default: {
                paywall.CursorUtils.handlePaywallResult(this.fragment.requireActivity(), result, this.fragment.archiveLauncher, this.fragment);
            }
        }
    }
}
