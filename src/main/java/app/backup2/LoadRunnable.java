/*
 * Computes a DiffUtil result for a page load and posts it to one of three fragments, wrapped in a
 * PageLoadRequest with the other load inputs. kind is fixed at construction and decides whether
 * the fragment is a BackupViewFragment, a NotesListFragment or a NoteListFragment, and which of
 * its fields receives the request. Passing a fragment of another type makes run throw
 * ClassCastException.
 */
package app.backup2;

import app.tasks.ChecklistFragment;

import app.dialog.NoteListFragment;
import app.dialog.NotesListFragment;
import app.footer.FooterInfo;
import app.pagelist.PageDiffCallback;
import app.pagelist.PageGroup;
import app.pagelist.PageLoadRequest;
import kotlin.Triple;

public final class LoadRunnable implements Runnable
{
    public final PageDiffCallback source;
    public final PageGroup config;
    public final Triple lists;

    public final ChecklistFragment states;
    public final FooterInfo options;
    public final boolean refresh;
    public final long timestamp;
    public final boolean force;

    /**
     * All load inputs are stored as given and passed on unchanged. Only source is used here, by
     * calculateDiff.
     */
    public LoadRunnable(androidx.fragment.app.Fragment fragment, PageDiffCallback source, PageGroup config, Triple lists, ChecklistFragment states, FooterInfo options, boolean refresh, long timestamp, boolean force, int i)
    {
        this.kind = i;
        this.fragment = fragment;

        this.source = source;
        this.config = config;
        this.lists = lists;
        this.states = states;
        this.options = options;
        this.refresh = refresh;
        this.timestamp = timestamp;
        this.force = force;
    }

    public final int kind;

    public final androidx.fragment.app.Fragment fragment;

    @Override
    public final void run()
    {
        switch(this.kind)
        {
            case 0:
            {
                BackupViewFragment fragment = (BackupViewFragment)this.fragment;

                // calculateDiff compares the old and new lists through source. Because this
                // happens inside run, the comparison takes place on whatever thread executes the
                // runnable.
                androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(source);

                PageLoadRequest result = new PageLoadRequest(this.config, this.lists, this.states, this.options, this.refresh, this.timestamp, diff, this.force);
                // The three branches build the same request and differ only in the target field:
                // lifecycleObserver here, then scheduler and swipeHelper.
                fragment.lifecycleObserver.postValue(result);

                break;
            }
            case 1:
            {
                NotesListFragment fragment = (NotesListFragment)this.fragment;

                androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(source);

                PageLoadRequest result = new PageLoadRequest(this.config, this.lists, this.states, this.options, this.refresh, this.timestamp, diff, this.force);
                fragment.scheduler.postValue(result);
                break;
            }
            default:
            {
                NoteListFragment fragment = (NoteListFragment)this.fragment;

                androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(source);

                PageLoadRequest result = new PageLoadRequest(this.config, this.lists, this.states, this.options, this.refresh, this.timestamp, diff, this.force);
                fragment.swipeHelper.postValue(result);
            }
        }
    }
}
