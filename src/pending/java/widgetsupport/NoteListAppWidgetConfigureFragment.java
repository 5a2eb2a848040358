package widgetsupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.NoteAdapter;
import app.model.TabInfo;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;

/**
 * The tabs a note list widget can show; a tap on one picks it for the widget being configured.
 */
public final class NoteListAppWidgetConfigureFragment extends Fragment {

    public final ArrayList<TabInfo> tabs = new ArrayList<>();
    public NoteAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NoteAdapter(this, tabs);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RenvoVoRoomDatabase.getInstance().getTabInfoDao().getLiveTabs()
                .observe(getViewLifecycleOwner(), loaded -> {
                    tabs.clear();
                    tabs.addAll(loaded);
                    adapter.notifyDataSetChanged();
                });
    }
}
