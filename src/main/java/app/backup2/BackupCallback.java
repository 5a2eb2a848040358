/*
 * Routes three kinds of results back into a BackupViewFragment: a fragment result carrying a
 * SelectAction, a consumed value whose type depends on index, and an activity result that goes to
 * the paywall helpers. The index is fixed at construction, so each instance handles one branch of
 * accept and one of onActivityResult. onFragmentResult ignores the index altogether.
 */
package app.backup2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;

import app.backup.BackupHelper;
import app.model.Alarm;
import app.model.BackupRecord;
import app.model.ChangeRecord;
import app.model.NoteBundle;
import app.pagelist.PageGroup;
import app.calendar.LockHelper;
import app.select.SelectAction;
import app.callbacks.PasswordAction;

/**
 * One class for a fragment result, a consumer and an activity result. index picks the branch for
 * accept and onActivityResult.
 */
public final class BackupCallback implements Selectable, androidx.activity.result.ActivityResultCallback, FragmentResultListener
{

    public final int index;

    public final BackupViewFragment fragment;

    public BackupCallback(BackupViewFragment fragment, int i)
    {
        index = i;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result)
    {
        // Reads the parcelable stored under INTENT_EXTRA_SELECTED_SELECT. The cast assumes the
        // sender put a SelectAction there, and any other type throws ClassCastException.
        this.fragment.onSelectAction((SelectAction)result.getParcelable("INTENT_EXTRA_SELECTED_SELECT"));
    }

    @Override
    public void accept(Object o)
    {
        BackupViewFragment fragment;
        switch(index)
        {
            case 0:
            {
                fragment = this.fragment;
                NoteBundle note = (NoteBundle)o;
                BackupRecord frag = fragment.backupViewModel;
                ChangeRecord info = fragment.backupInfo;
                // restoreDatabaseAsync takes a list, so the single NoteBundle is wrapped in a
                // one-element list and passed with the fragment's view model and current backup
                // record.
                ArrayList list = new ArrayList<>();
                list.add(note);
                BackupHelper.restoreDatabaseAsync(frag, info, list);

                break;
            }
            case 3:
            {
                fragment = this.fragment;
                PageGroup query = (PageGroup)o;
                // The received PageGroup is passed to loadPageIfNeeded together with a fixed true
                // argument.
                fragment.loadPageIfNeeded(query, true);
                break;
            }
            default:
            {
                fragment = this.fragment;
                Alarm alarm = (Alarm)o;

                // A null Alarm opens no dialog. Otherwise the password dialog opens for the
                // RestoreBackup action, hosted by the fragment with request value 21.
                if (alarm != null)
                {
                    LockHelper.showPasswordDialog(alarm, PasswordAction.RestoreBackup, null, fragment, 21, TaskAffinity.Default, null);
                }

            }
        }

    }

    @Override
    public void onActivityResult(Object o)
    {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)o;

        switch(this.index)
        {
            case 1:
            {
                BackupViewFragment fragment = this.fragment;

                // Index 1 hands the raw ActivityResult to deliverPaywallResult. Every other index
                // uses handlePaywallResult, which also receives the fragment's activity and import
                // launcher.
                paywall.CursorUtils.deliverPaywallResult(activityResult, fragment);

                break;
            }
            default:
            {
                BackupViewFragment fragment = this.fragment;

                paywall.CursorUtils.handlePaywallResult(fragment.requireActivity(), activityResult, fragment.importLauncher, fragment);

                break;
            }
        }

    }
}
