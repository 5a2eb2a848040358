/*
 * Applies observed values to a BackupViewFragment, with kind deciding how each value is read: a
 * Boolean lock flag, a message String or a PageLoadRequest. The lock branch shows the host
 * activity's progress bar and blocks touches on the list. The page branch copies three lists into
 * the fragment, sets each section's state and header, then dispatches a DiffUtil result computed
 * in advance. Each instance has its own touch blocker, so lock and unlock must reach the same
 * instance for the blocker to be removed.
 */
package app.backup2;

import app.tasks.ChecklistFragment;

import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.Observer;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import app.checklist.StableIdProvider;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;

import app.pagelist.PageGroup;
import app.pagelist.PageLoadRequest;
import kotlin.Triple;

import java.util.ArrayList;
import java.util.List;

public final class BackupStateObserver implements Observer
{
    public BackupStateObserver(BackupViewFragment fragment, int index)
    {
        this.kind = index;
        this.fragment = fragment;
    }

    public final int kind;

    public final BackupViewFragment fragment;

    /**
     * Returning true from onInterceptTouchEvent claims every touch for this listener, so rows and
     * scrolling receive none while it is attached.
     */
    private final androidx.recyclerview.widget.RecyclerView.OnItemTouchListener lockTouchBlocker = new androidx.recyclerview.widget.RecyclerView.SimpleOnItemTouchListener()
    {
        @Override
        public boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView rv, android.view.MotionEvent e)
        {
            return true;
        }
    };

    @Override
    public final void onChanged(Object o)
    {
        switch(this.kind)
        {
            case 0:
            {
                // Unboxing throws on null, so this branch needs a non-null Boolean.
                boolean locked = (Boolean)o;

                BackupViewFragment fragment = this.fragment;

                if (locked)
                {
                    BackupViewFragmentActivity activity = (BackupViewFragmentActivity) fragment.requireActivity();
                    activity.progressBar.setVisibility(View.VISIBLE);

                    fragment.recyclerView.setEnabled(false);
                    // Removing the blocker first keeps it from being added twice when true arrives
                    // more than once in a row.
                    fragment.recyclerView.removeOnItemTouchListener(lockTouchBlocker);
                    fragment.recyclerView.addOnItemTouchListener(lockTouchBlocker);
                }
                else
                {
                    BackupViewFragmentActivity activity = (BackupViewFragmentActivity) fragment.requireActivity();
                    activity.progressBar.setVisibility(View.GONE);

                    fragment.recyclerView.setEnabled(true);
                    fragment.recyclerView.removeOnItemTouchListener(lockTouchBlocker);
                }

                break;
            }
            case 1:
            {
                String message = (String) o;

                BackupViewFragmentActivity activity = (BackupViewFragmentActivity) fragment.requireActivity();
                com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(activity.findViewById(R.id.coordinator_layout), message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
                snackbar.show();
                // Storing the snackbar on the activity replaces any earlier reference held there.
                activity.snackbar = snackbar;

                break;
            }
            default:
            {
                PageLoadRequest result = (PageLoadRequest)o;

                BackupViewFragment fragment = this.fragment;

                PageGroup query = result.query;

                // Ignore results of an outdated load request
                long loadCount = fragment.loadSequence;
                if (result.requestId != loadCount)
                    break;

                // Only a result whose requestId equals loadSequence gets this far. For example,
                // with loadSequence at 5, a late result for request 4 was dropped above.
                fragment.currentPage = query;
                Triple listData = result.paging;
                List notes = (List)listData.getFirst();

                ArrayList allNotesList = fragment.notesList;
                // The identity check matters. If the result carries the fragment's own list, clear
                // would empty the source before addAll, leaving the list empty.
                if (notes != allNotesList)
                {
                    allNotesList.clear();
                    allNotesList.addAll((List)listData.getFirst());
                }

                ArrayList archivedList = fragment.archivedList;
                List archived = (List)listData.getSecond();
                if (archived != archivedList)
                {
                    archivedList.clear();
                    archivedList.addAll(archived);
                }

                ArrayList trashedList = fragment.trashedList;
                List trashed = (List)listData.getThird();
                if (trashed != trashedList)
                {
                    trashedList.clear();
                    trashedList.addAll(trashed);
                }

                ChecklistFragment listData2 = result.listData;
                fragment.notesSection.setState((LoadState) listData2.notesState);
                // The notes section never shows a header. Archive and trash take theirs from the
                // result.
                fragment.notesSection.hasHeader = false;
                fragment.archiveSection.setState((LoadState) listData2.archiveState);
                fragment.archiveSection.hasHeader = listData2.archiveVisible;
                fragment.trashSection.setState((LoadState) listData2.trashState);
                fragment.trashSection.hasHeader = listData2.trashVisible;
                fragment.loadState = result.loadState;
                fragment.allNotesSection.visible = result.fromCache;
                fragment.updateLayoutManager();

                LoadState notesStatus = fragment.notesSection.state;

                LoadState loaded = LoadState.LOADED;
                // Every section must now be LOADED, except that the notes section may also be
                // EMPTY. requireTrue checks this before the diff is applied.
                AppUtils.requireTrue(notesStatus == loaded || notesStatus == LoadState.EMPTY);
                AppUtils.requireTrue(fragment.archiveSection.state == loaded);
                AppUtils.requireTrue(fragment.trashSection.state == loaded);

                // Keep the scroll position while the changes are dispatched
                Parcelable state = null;
                if (result.isRefresh)
                {
                    androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
                    // The state is saved only on refresh. A load that is not a refresh lets the
                    // dispatched inserts and removals move the scroll position as they would.
                    state = layoutManager.onSaveInstanceState();
                }

                StableIdProvider adapter = fragment.adapter;
                androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = result.layoutState;
                // The diff arrives ready in the request, so only its dispatch runs here. It must
                // describe the lists copied above, or the adapter's counts will not match.
                diffResult.dispatchUpdatesTo(adapter);

                if (result.isRefresh)
                {
                    androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
                    layoutManager.onRestoreInstanceState(state);
                }

                break;
            }
        }

    }
}
