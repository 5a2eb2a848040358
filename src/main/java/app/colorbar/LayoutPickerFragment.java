/*
 * Shows the ViewMode layout choices as a vertical RecyclerView list and scrolls to the chosen one
 * the first time it resumes. onCreate builds the OptionAdapter from the arguments bundle that
 * PickerPagerAdapter fills. onCreateView attaches that adapter to the inflated list. onResume
 * posts an IndexRunnable with the selection's index. The lifecycle runs onCreate before
 * onCreateView, so the adapter exists when it is attached.
 */
package app.colorbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.ViewMode;
import app.runnables.IndexRunnable;

import com.melsavo.renvovo.R;

import sortdialog.OptionAdapter;

import java.util.Collections;
import java.util.List;

public class LayoutPickerFragment extends Fragment {

    public OptionAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Ensures the list scrolls to the selection on the first onResume call only, not each time.
     */
    public boolean needsScroll = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment must be created with an arguments bundle holding both layout keys, as
        // PickerPagerAdapter does.
        Bundle args = getArguments();
        this.adapter = new OptionAdapter(this, args.getParcelableArrayList("INTENT_EXTRA_LAYOUTS"), (ViewMode) args.getParcelable("INTENT_EXTRA_SELECTED_LAYOUT"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.frame_layout, viewGroup, false);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView1 = this.recyclerView;
        requireContext();
        recyclerView1.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.recyclerView.setAdapter(this.adapter);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.needsScroll) {
            this.needsScroll = false;
            View view = getView();
            if (view != null) {
                // Requests a layout pass before the scroll is posted.
                view.requestLayout();
            }
            OptionAdapter optionAdapter = this.adapter;
            ViewMode selectedLayout = (ViewMode) optionAdapter.selected;
            if (selectedLayout != null) {
                // indexOf matches by equals, so a selected ViewMode missing from the list gives -1
                // and no scroll is posted.
                int idx = Collections.unmodifiableList((List) optionAdapter.items).indexOf(selectedLayout);
                if (idx >= 0) {
                    // Scroll the list to the selected layout once it is laid out
                    this.recyclerView.post(new IndexRunnable(idx, 7, this));
                }
            }
        }
    }
}
