/*
 * Shows the notes sort options (CheckMode) as a vertical list, with up and down buttons when
 * RenvoVoOptions.useSortOptions() is true. onCreate builds the OptionAdapter from the bundle
 * PickerPagerAdapter fills. onCreateView finds the views, wires the buttons to SortButtonListener,
 * sets their enabled state and attaches the adapter. onResume scrolls once to the selection.
 * Button clicks hand the selection to the parent fragment and do not reorder this list here.
 */
package app.colorbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.runnables.IndexRunnable;

import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import sortdialog.OptionAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SortPickerFragment extends Fragment {

    public OptionAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout buttonsLayout;
    public Button upButton;
    public Button downButton;
    public boolean needsScroll = true;

    // The move buttons are only enabled while the selected sort info is one of the listed ones
    public final void updateButtons() {
        // In this file it is called only from onCreateView after the buttons are found, so
        // upButton and downButton are non-null there.
        OptionAdapter optionAdapter = this.adapter;
        CheckMode selectedSortInfo = (CheckMode) optionAdapter.selected;
        boolean canMove = false;
        // The match uses identity (==), unlike the equals-based indexOf in onResume. An equal but
        // separate CheckMode instance leaves both buttons disabled.
        Iterator<CheckMode> it = Collections.unmodifiableList((List) optionAdapter.items).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Example: if the selection is the very object at position 1, the loop stops there and
            // both buttons are enabled; a null selection in a list without null items leaves them
            // disabled.
            CheckMode sortInfo = it.next();
            if (selectedSortInfo == sortInfo) {
                canMove = true;
                break;
            }
        }
        // Both buttons get one shared state, whatever the selection's position in the list.
        this.upButton.setEnabled(canMove);
        this.downButton.setEnabled(canMove);
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle holding both sort keys, as
        // PickerPagerAdapter does.
        this.adapter = new OptionAdapter(this, args.getParcelableArrayList("INTENT_EXTRA_SORT_INFOS"), (CheckMode) args.getParcelable("INTENT_EXTRA_SELECTED_SORT_INFO"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.navigation_tab_sort_picker, viewGroup, false);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.buttonsLayout = root.findViewById(R.id.buttons_linear_layout);
        this.upButton = root.findViewById(R.id.up_button);
        this.downButton = root.findViewById(R.id.down_button);
        // When sort options are off the button row is GONE, takes no space, and the buttons get no
        // listeners or enabled state.
        if (RenvoVoOptions.useSortOptions()) {
            this.buttonsLayout.setVisibility(View.VISIBLE);
            this.upButton.setOnClickListener(new SortButtonListener(this, 0));
            this.downButton.setOnClickListener(new SortButtonListener(this, 1));
            // Reads only the adapter built in onCreate, so it can run before the adapter is
            // attached to the list.
            updateButtons();
        } else {
            this.buttonsLayout.setVisibility(View.GONE);
        }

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
        // Runs once per fragment instance, so later onResume calls do not scroll the list back to the
        // selection.
        if (this.needsScroll) {
            this.needsScroll = false;
            View view = getView();
            if (view != null) {
                // Requests a layout pass before the scroll is posted.
                view.requestLayout();
            }
            OptionAdapter optionAdapter = this.adapter;
            CheckMode selectedSortInfo = (CheckMode) optionAdapter.selected;
            if (selectedSortInfo != null) {
                // For a selection equal to the third item, idx is 2 and an IndexRunnable with 2
                // and code 8 is posted; an unlisted selection gives -1 and nothing is posted.
                int idx = Collections.unmodifiableList((List) optionAdapter.items).indexOf(selectedSortInfo);
                if (idx >= 0) {
                    // Scroll the list to the selected sort info once it is laid out
                    this.recyclerView.post(new IndexRunnable(idx, 8, this));
                }
            }
        }
    }
}
