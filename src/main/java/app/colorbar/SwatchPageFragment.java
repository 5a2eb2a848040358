/*
 * Shows one page of colour swatches in a two-column grid, loading colour counts from the note
 * database either for all notes or for the label in the arguments. The grid starts hidden behind a
 * progress bar. The counts LiveData is handed to AppUtils.observeOnce with an ItemsObserver that
 * holds this fragment, the arguments and the progress bar. On the first resume, scrollToSelected
 * scrolls to the item whose colour equals the adapter's selected colour.
 */
package app.colorbar;

import androidx.lifecycle.LiveData;

import listeners.ItemsObserver;


import app.runnables.IndexRunnable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.Collections;
import java.util.List;

public class SwatchPageFragment extends Fragment {

    public RecyclerView recyclerView;

    /**
     * loaded makes onResume scroll only once per fragment instance; scrollScheduled records that a
     * scroll was posted.
     */
    public boolean loaded = false;
    public boolean scrollScheduled = false;
    public SwatchAdapter adapter;

    /**
     * Needs adapter to be set; without it nothing is posted and scrollScheduled keeps its value.
     */
    public final void scrollToSelected() {
        SwatchAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        List items = Collections.unmodifiableList(adapter.items);
        Integer selectedColor = adapter.selectedColor;
        // Falls back to position 0 when no item matches; if several items share the colour, the
        // first one wins.
        int selectedPosition = 0;
        for (int index = 0, size = items.size(); index < size; ++index) {
            SwatchItem item = (SwatchItem) items.get(index);
            if (AppUtils.objectsEqual(selectedColor, item.color)) {
                selectedPosition = index;
                break;
            }
        }

        RecyclerView recyclerView = this.recyclerView;
        // Posted so the scroll runs later on the UI thread, after this call returns, rather than
        // right away.
        recyclerView.post(new IndexRunnable(selectedPosition, 6, this));

        scrollScheduled = true;
    }

    @Nullable
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.swatch_page, container, false);

        Bundle arguments = getArguments();

        String label = arguments.getString("INTENT_EXTRA_LABEL");
        LiveData counts;
        // A null label selects counts across all notes; otherwise the counts are limited to that
        // label.
        if (label == null) {
            counts = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getAllColorCounts();
        }
        else {
            counts = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getColorCounts(label);
        }

        ProgressBar progressBar = rootView.findViewById(R.id.color_swatch_progress_bar);
        recyclerView = rootView.findViewById(R.id.color_swatch_recycler_view);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);

        requireContext();
        int spanCount = 2;
        GridLayoutManager itemLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        recyclerView.setLayoutManager(itemLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new SwatchSpacingDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        Fragment fragment = this;
        ItemsObserver observer = new ItemsObserver(fragment, arguments, progressBar, 8);

        AppUtils.observeOnce(
                counts,
                getViewLifecycleOwner(),
                observer);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The flag is set even when scrollToSelected returns early because the adapter is missing,
        // so later resumes do not call it again.
        if (!loaded) {
            loaded = true;
            scrollToSelected();
        }
    }
}
