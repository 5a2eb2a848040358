package app.sticky;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.demo.Feature;
import app.demo.ShopHelper;
import app.renvovo.dispatch.SwitchCallback;

import browse.BrowseSection;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.sticky.StickyIconCategory;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The sticky icons by category, one grid section each; premium categories show a lock until they
 * are bought. A tapped icon becomes the chosen one, which the sticky icon dialog hands on.
 */
public final class StickyIconFragment extends Fragment {

    private static final String ARG_ICON = "INTENT_EXTRA_STICKY_ICON";
    private static final String ARG_COLOR = "INTENT_EXTRA_STICKY_COLOR";
    private static final String STATE_SELECTED = "SELECTED_STICKY_ICON";

    public StickyIcon stickyIcon;
    public int color;
    public boolean locked;
    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter adapter;

    public static StickyIconFragment newInstance(StickyIcon stickyIcon, int color) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ICON, stickyIcon);
        arguments.putInt(ARG_COLOR, color);
        StickyIconFragment fragment = new StickyIconFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        stickyIcon = savedInstanceState != null
                ? (StickyIcon) savedInstanceState.getParcelable(STATE_SELECTED)
                : (StickyIcon) arguments.getParcelable(ARG_ICON);
        color = arguments.getInt(ARG_COLOR);
        locked = !ShopHelper.isCategoryAvailable(Feature.StickIcon);
        View view = inflater.inflate(R.layout.sticky_icon_fragment, container, false);
        recyclerView = view.findViewById(R.id.sticky_icon_recycler_view);
        adapter = new SectionedRecyclerViewAdapter();
        // Each section is tagged with its category's name, which getPosition looks up.
        for (StickyIconCategory category : StickyIconCategory.values()) {
            adapter.addSection(category.name(), new BrowseSection(this, category));
        }
        // The grid's columns depend on the list's width, so it is built once the list is laid out.
        AppUtils.runOnLayout(recyclerView, new SwitchCallback(this, 2, stickyIcon));
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_SELECTED, stickyIcon);
    }

    public void onIconClicked(StickyIcon icon) {
        stickyIcon = icon;
        adapter.notifyDataSetChanged();
    }
}
