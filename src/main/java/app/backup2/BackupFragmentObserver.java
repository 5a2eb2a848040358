/*
 * Observer for a backup list fragment whose kind, fixed at construction, picks how each emitted
 * value is handled. Kind 0 takes a Boolean loading flag: it shows or hides the activity's progress
 * bar, turns the action button and the list on or off, and attaches or removes a touch blocker on
 * the list. Kind 1 shows a String in a long Snackbar on the drawer layout. Any other kind takes a
 * Pair2 of a File and a ChangeRecord and opens a share chooser for that file as a zip. Each
 * instance owns its own blocker.
 */
package app.backup2;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.backup.BackupFragmentActivity;

import java.io.File;

import app.model.ChangeRecord;
import com.google.android.material.snackbar.Snackbar;
import app.util.Pair2;

public final class BackupFragmentObserver implements Observer {
    public final BackupListFragment fragment;
    public final int kind;

    /**
     * Intercepting every touch event makes the RecyclerView take all touches itself, so no item
     * sees a tap or a scroll while the blocker is attached.
     */
    private final androidx.recyclerview.widget.RecyclerView.OnItemTouchListener lockTouchBlocker = new androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView rv, android.view.MotionEvent e) {
            return true;
        }
    };

    public BackupFragmentObserver(BackupListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        BackupListFragment fragment = this.fragment;
        int kind = this.kind;

        switch (kind) {
            case 0:
                // The value is unboxed, so a null Boolean would throw NullPointerException here.
                boolean isLoading = (Boolean) object;

                if (isLoading) {
                    ((BackupFragmentActivity) fragment.requireActivity()).progressBar.setVisibility(View.VISIBLE);
                    fragment.actionButton.setEnabled(false);
                    fragment.recyclerView.setEnabled(false);
                    // Removing the blocker before adding it keeps exactly one registration, even
                    // when true arrives twice in a row.
                    fragment.recyclerView.removeOnItemTouchListener(lockTouchBlocker);
                    fragment.recyclerView.addOnItemTouchListener(lockTouchBlocker);
                }
                else {
                    ((BackupFragmentActivity) fragment.requireActivity()).progressBar.setVisibility(View.GONE);
                    fragment.actionButton.setEnabled(true);
                    fragment.recyclerView.setEnabled(true);
                    // Removing a listener that was never added just leaves the list unchanged, so
                    // false can arrive without a matching true.
                    fragment.recyclerView.removeOnItemTouchListener(lockTouchBlocker);
                }
                break;
            case 1:
                String message = (String) object;

                Snackbar.make(
                        ((BackupFragmentActivity) fragment.requireActivity()).findViewById(R.id.drawer_layout),
                        message, Snackbar.LENGTH_LONG)
                        .show();
                break;
            default:
                Pair2 pair = (Pair2) object;

                File file = (File) pair.first;

                ChangeRecord changeRecord = (ChangeRecord) pair.second;
                // A null file means there is nothing to share, and the record is only read inside
                // this branch.
                if(file != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("application/zip");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                    // The subject is built from the file name and the record's version, formatted
                    // short.
                    intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.export_subject, file.getName(),
                            AppUtils.formatTimeShort(changeRecord.version)));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // The file is exposed through FileProvider under this authority. getUriForFile
                    // throws IllegalArgumentException if the file lies outside the paths the
                    // provider is configured to share.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.requireContext(), "com.melsavo.renvovo.fileprovider", file));
                    // The read grant lets the app the user picks open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_this_backup_via)));
                }
                break;
        }
    }
}
