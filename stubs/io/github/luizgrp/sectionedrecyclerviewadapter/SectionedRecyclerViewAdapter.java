// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter, which
// no registry reachable here serves): one RecyclerView adapter over a row of sections.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.sticky.StickyIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    public static final int VIEW_TYPE_LOADING = 3;
    public static final int VIEW_TYPE_FAILED = 4;
    public static final int VIEW_TYPE_EMPTY = 5;

    /**
     * View types per section: each section owns VIEW_TYPE_QTY consecutive view types.
     */
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final IdentityHashMap<Section, Integer> viewTypeBases = new IdentityHashMap<>();
    private final HashMap<Integer, Section> sectionsByViewTypeBase = new HashMap<>();
    private int nextViewTypeBase = 0;

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        if (!viewTypeBases.containsKey(section)) {
            viewTypeBases.put(section, nextViewTypeBase);
            sectionsByViewTypeBase.put(nextViewTypeBase, section);
            nextViewTypeBase += VIEW_TYPE_QTY;
        }
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(Section section) {
        String found = null;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (entry.getValue() == section) {
                found = entry.getKey();
                break;
            }
        }
        if (found != null) {
            sections.remove(found);
        }
    }

    public void removeAllSections() {
        sections.clear();
    }

    public int getSectionCount() {
        return sections.size();
    }

    /**
     * The index of the section among the adapter's sections, hidden ones included, or -1.
     */
    public int getSectionIndex(Section section) {
        int index = 0;
        for (Section each : sections.values()) {
            if (each == section) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    /**
     * The adapter position of the section's first row (its header when it has one).
     */
    public int getSectionPosition(Section section) {
        int position = 0;
        for (Section each : sections.values()) {
            if (!each.isVisible()) {
                continue;
            }
            if (each == section) {
                return position;
            }
            position += each.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Section is not in the adapter or not visible");
    }

    /**
     * The adapter position of the content row at positionInSection of the section.
     */
    public int getPositionInAdapter(Section section, int positionInSection) {
        return getSectionPosition(section) + (section.hasHeader() ? 1 : 0) + positionInSection;
    }

    /**
     * The adapter position of the icon at positionInSection of the section tagged with the icon's
     * category name, as the sticky icon picker adds its sections.
     */
    public int getPosition(StickyIcon icon, int positionInSection) {
        // The library has no such method. Here the section is found by the tag equal to the
        // category enum's name(). A category whose section was added under another tag gives null,
        // and getSectionPosition then throws IllegalArgumentException.
        return getPositionInAdapter(getSection(icon.stickyIconCategory.name()), positionInSection);
    }

    public Section getSectionForPosition(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                return section;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The kind of row at the position: one of the VIEW_TYPE_* constants.
     */
    public int getSectionItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        return VIEW_TYPE_HEADER;
                    }
                    offset--;
                }
                if (offset >= section.getContentRowCount()) {
                    return VIEW_TYPE_FOOTER;
                }
                switch (section.getState()) {
                    case LOADING:
                        return VIEW_TYPE_LOADING;
                    case FAILED:
                        return VIEW_TYPE_FAILED;
                    case EMPTY:
                        return VIEW_TYPE_EMPTY;
                    default:
                        return VIEW_TYPE_ITEM_LOADED;
                }
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The index within the section's content of the row at the adapter position.
     */
    public int getPositionInSection(int position) {
        Section section = getSectionForPosition(position);
        return position - getSectionPosition(section) - (section.hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        Section section = getSectionForPosition(position);
        return viewTypeBases.get(section) + getSectionItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int type = viewType % VIEW_TYPE_QTY;
        Section section = sectionsByViewTypeBase.get(viewType - type);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case VIEW_TYPE_HEADER:
                return section.getHeaderViewHolder(inflate(inflater, section.getHeaderResourceId(), parent));
            case VIEW_TYPE_FOOTER:
                return section.getFooterViewHolder(inflate(inflater, section.getFooterResourceId(), parent));
            case VIEW_TYPE_LOADING:
                return section.getLoadingViewHolder(inflate(inflater, section.getLoadingResourceId(), parent));
            case VIEW_TYPE_FAILED:
                return section.getFailedViewHolder(inflate(inflater, section.getFailedResourceId(), parent));
            case VIEW_TYPE_EMPTY:
                return section.getEmptyViewHolder(inflate(inflater, section.getEmptyResourceId(), parent));
            default:
                return section.getItemViewHolder(inflate(inflater, section.getItemResourceId(), parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section section = getSectionForPosition(position);
        switch (getSectionItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                section.onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_FOOTER:
                section.onBindFooterViewHolder(holder);
                break;
            case VIEW_TYPE_LOADING:
                section.onBindLoadingViewHolder(holder);
                break;
            case VIEW_TYPE_FAILED:
                section.onBindFailedViewHolder(holder);
                break;
            case VIEW_TYPE_EMPTY:
                section.onBindEmptyViewHolder(holder);
                break;
            default:
                section.onBindItemViewHolder(holder, getPositionInSection(position), payloads);
                break;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        Section section = sectionsByViewTypeBase.get(viewType - viewType % VIEW_TYPE_QTY);
        if (section != null) {
            section.onViewRecycled(holder);
        }
    }
}
