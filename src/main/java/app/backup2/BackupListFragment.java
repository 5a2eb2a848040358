/*
 * Shows the local backups as a sectioned list: a BackupAdapter section over the backups list,
 * followed by a ColumnSection, both inside one SectionedRecyclerViewAdapter. Data arrives through
 * an activity-scoped LocalBackupViewModel, whose values are observed with the view lifecycle
 * owner. syncBackups snapshots the current records and section state into visibleBackups,
 * showFooter and listState. onCreate must run before onCreateView, because the observers read
 * viewModel. A file picked under request code 27 is handed to ImportTask on DbRestore.executor.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import java.util.ArrayList;

import app.listeners.ClickDispatcher;
import app.model.ChangeRecord;
import app.model.LocalBackupViewModel;
import app.notes.DbRestore;
import app.archive.DispatchingObserver;
import column.ColumnSection;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import app.theme2.ThemeHelper;

public class BackupListFragment extends androidx.fragment.app.Fragment
{
    public final DispatchingObserver stateObserver = new DispatchingObserver(this, 1);

    public LocalBackupViewModel viewModel;

    /**
     * BackupAdapter reads this list for counting and binding. visibleBackups holds the copies made
     * by syncBackups.
     */
    public final ArrayList backups = new ArrayList<>();
    public final ArrayList visibleBackups = new ArrayList<>();

    /**
     * These fields are snapshots taken by syncBackups: hasLoaded mirrors stateAdapter.visible,
     * showFooter mirrors the adapter's hasHeader, and listState mirrors its LoadState.
     */
    public boolean hasLoaded;

    public boolean showFooter;
    public LoadState listState;

    public LinearLayout containerLayout;
    public RecyclerView recyclerView;
    public Button actionButton;

    public SectionedRecyclerViewAdapter adapterGroup;
    public BackupAdapter backupAdapter;
    public ColumnSection stateAdapter;

    /**
     * Raises the container by 4dp when there are backups and clears its elevation when the list is
     * empty. Below Lollipop it does nothing, because View elevation does not exist there.
     */
    public final void updateElevation()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        if (backups.isEmpty())
            ApiCompat.clearElevation(containerLayout);
        else
            containerLayout.setElevation(AppUtils.dpToPxInt(4.0F));
    }

    /**
     * Installs a LinearLayoutManager unless the current manager is exactly that class. A subclass
     * such as GridLayoutManager fails the equals check and is replaced. The method returns early
     * if the view has not been created yet.
     */
    public final void ensureLinearLayout()
    {
        if (recyclerView == null)
            return;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Class layoutManagerClass = layoutManager == null ? null : layoutManager.getClass();

        if (LinearLayoutManager.class.equals(layoutManagerClass))
            return;

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    public final void syncBackups()
    {
        hasLoaded = stateAdapter.visible;

        visibleBackups.clear();

        ArrayList list = new ArrayList<>();

        // Each record is rebuilt from its fields and given the same id, so visibleBackups holds
        // ChangeRecord objects distinct from those in backups.
        for(ChangeRecord backupInfo : (ArrayList<ChangeRecord>) backups)
        {
            ChangeRecord copy = new ChangeRecord(backupInfo.kind, backupInfo.state, backupInfo.timestamp, backupInfo.version, backupInfo.token);
            copy.id = backupInfo.id;
            list.add(copy);
        }

        visibleBackups.addAll(list);

        showFooter = backupAdapter.hasHeader;
        listState = backupAdapter.state;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The provider is scoped to the activity, so every fragment in the same activity gets the
        // same LocalBackupViewModel instance.
        ViewModelProvider multiHolder = new ViewModelProvider(requireActivity());
        viewModel = (LocalBackupViewModel)multiHolder.get(LocalBackupViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(2131558444, container, false);

        containerLayout = view.findViewById(R.id.container);
        recyclerView = view.findViewById(R.id.recycler_view);
        actionButton = view.findViewById(R.id.action_button);

        adapterGroup = new SectionedRecyclerViewAdapter();
        backupAdapter = new BackupAdapter(this);
        stateAdapter = new ColumnSection(ThemeHelper.getBaseSpacing());

        // The order of addSection sets the display order: backup rows first, then the column
        // section.
        adapterGroup.addSection(backupAdapter);
        adapterGroup.addSection(stateAdapter);
        recyclerView.setAdapter(adapterGroup);

        updateElevation();

        // The list starts in LOADING with no header until data arrives.
        backupAdapter.setState(LoadState.LOADING);
        backupAdapter.hasHeader = false;

        /*
            Hide everything at start
         */
        actionButton.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);

        AppUtils.applyTypefaceRecursive(actionButton, Fonts.primaryTypeface);

        TextView messageText = view.findViewById(R.id.message_text);
        TextView messageExtraText = view.findViewById(R.id.message_extra_text);

        AppUtils.applyTypefaceRecursive(messageText, Fonts.tertiaryTypeface);
        AppUtils.applyTypefaceRecursive(messageExtraText, Fonts.tertiaryTypeface);

        if (backupAdapter.state == LoadState.LOADED)
            stateAdapter.visible = true;
        else
            stateAdapter.visible = false;

        ensureLinearLayout();

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        syncBackups();

        LifecycleOwner owner = getViewLifecycleOwner();

        // Calling removeObservers before each observe leaves at most one observer per value for
        // this view owner. The three status values each get a BackupFragmentObserver with its own
        // index.
        viewModel.backups.removeObservers(owner);
        viewModel.backups.observe(owner, stateObserver);

        viewModel.backupStatus.removeObservers(owner);
        viewModel.backupStatus.observe(owner, new BackupFragmentObserver(this, 0));

        viewModel.backupLock.removeObservers(owner);
        viewModel.backupLock.observe(owner, new BackupFragmentObserver(this, 1));

        viewModel.restoreStatus.removeObservers(owner);
        viewModel.restoreStatus.observe(owner, new BackupFragmentObserver(this, 2));

        actionButton.setOnClickListener(new ClickDispatcher(this,9));

        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        requireActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            case 27:
            {
                // A cancelled or failed picker result returns here without touching backupStatus.
                if(resultCode != Activity.RESULT_OK)
                    return;

                Uri uri = data.getData();

                // backupStatus is set to true before ImportTask is queued, so observers see the
                // busy state before the import work starts.
                viewModel.backupStatus.setValue(true);
                DbRestore.executor.execute(new ImportTask(viewModel, uri, 0));
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
