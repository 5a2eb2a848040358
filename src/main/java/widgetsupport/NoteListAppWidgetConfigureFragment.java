/*
 * Builds the tab picker's view in code: a RecyclerView and a centred ProgressBar stacked in a
 * FrameLayout. Once the view exists, the database's live tab list is observed through
 * DispatchingObserver kind 12, which is handed this fragment. The adapter, recyclerView and
 * loadingView fields are public.
 */
package widgetsupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.archive.DispatchingObserver;
import app.dialog.NoteAdapter;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * The tabs a note list widget can show; a tap on one picks it for the widget being configured.
 * A progress bar shows until DispatchingObserver kind 12 has the tabs and sets the adapter.
 */
public final class NoteListAppWidgetConfigureFragment extends Fragment {

    public NoteAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        // The list starts hidden, so only the spinner shows in the shared frame.
        recyclerView.setVisibility(View.GONE);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(requireContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view's lifecycle owner ties the observer to this view. It stops when
        // the view is destroyed, and a recreated view gets its own observer rather than a second
        // one on the old view.
        RenvoVoRoomDatabase.getInstance().getTabInfoDao().getLiveTabs()
                .observe(getViewLifecycleOwner(), new DispatchingObserver(this, 12));
    }
}
