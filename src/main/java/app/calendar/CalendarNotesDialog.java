/*
 * Shows the notes of a single day in a dialog. newInstance packs the notes, the day-start
 * timestamp and a title into the arguments, and onCreate reads them back together with the theme's
 * background color and dialog style. onCreateDialog then inflates the view, builds a one-section
 * adapter and picks the layout manager from the calendar view mode. The dialog also acts as the
 * SectionHost of that section, handing it the argument notes and fixed answers that turn off
 * swipe, selection, labels and highlighting. onCreate must run before onCreateDialog, which reads
 * the fields it fills.
 */
package app.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.checklist.StableIdProvider;
import app.decoration.NoteItemDecoration;
import app.delegate.MultiTypeDelegate;
import app.dispatch.LayoutCallback;
import app.highlight.HighlightState;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import app.model.NoteBundle;
import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;
import app.theme2.ThemeHelper;
import app.layout.LabelType;
import app.layout.ViewMode;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

public class CalendarNotesDialog extends DialogFragment implements SectionHost
{
    /**
     * Handed to the section through getActionHandler.
     */
    public final MultiTypeDelegate changeListener = new MultiTypeDelegate(this, 2);
    public View emptyView;
    public TextView dateText;
    public TextView titleText;
    public RecyclerView recyclerView;
    public Button addButton;
    public Button closeButton;
    /**
     * Read from the arguments in onCreate and returned by getNoteBundles for the only section.
     */
    public ArrayList<NoteBundle> liteNotes;
    public long startOfDayTimestamp;
    public String title;
    public int backgroundColor;
    public int themeResId;
    public NoteListAdapter notesItem;
    public StableIdProvider adapter;
    /**
     * Tracks which linear mode was last applied: mode 3 sets it true and mode 2 sets it false, and
     * switching between the two with a linear manager already present triggers a full adapter
     * refresh.
     */
    public boolean pendingRefresh;

    /**
     * The data travels in the arguments Bundle rather than fields, so a fragment recreated by the
     * framework still finds it; onCreate reads the same three keys.
     */
    public static CalendarNotesDialog newInstance(
            long startOfDayTimestamp,
            String title,
            ArrayList<NoteBundle> liteNotes)
    {
        Bundle b = new Bundle();
        b.putParcelableArrayList("INTENT_EXTRA_LITE_NOTES", liteNotes);
        b.putLong("INTENT_EXTRA_START_OF_DAY_TIMESTAMP", startOfDayTimestamp);
        b.putString("INTENT_EXTRA_TINY_TITLE", title);
        CalendarNotesDialog ins = new CalendarNotesDialog();
        ins.setArguments(b);
        return ins;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        FragmentActivity activity = requireActivity();
        View v = LayoutInflater.from(activity).inflate(R.layout.calendar_notes_dialog, null);

        emptyView = v.findViewById(R.id.empty_view_linearlayout);
        dateText = v.findViewById(R.id.dialog_header_calendar_notes_date);
        titleText = v.findViewById(R.id.dialog_header_calendar_notes_title);
        recyclerView = v.findViewById(R.id.recyclerview_reminder);
        // Horizontal padding is one base spacing; vertical padding is double minus base spacing,
        // e.g. base 8 and double 16 give 8 at top and bottom.
        recyclerView.setPadding(
                ThemeHelper.getBaseSpacing(),
                ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing(),
                ThemeHelper.getBaseSpacing(),
                ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing());
        addButton = v.findViewById(R.id.dialog_button_calendar_notes_add);
        closeButton = v.findViewById(R.id.dialog_button_calendar_notes_close);
        AppUtils.applyTypefaceRecursive(dateText, Fonts.Regular);
        AppUtils.applyTypefaceRecursive(titleText, Fonts.Regular);

        // A single section holds every note of the day.
        adapter = new StableIdProvider(1);
        notesItem = new NoteListAdapter(this, R.layout.note2_list_row_view, SectionType.Notes, false);
        adapter.addSection(notesItem);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new NoteItemDecoration());

        // Set before any layout pass, so the section renders only note rows and reports no header
        // or footer.
        notesItem.setState(LoadState.LOADED);
        notesItem.hasHeader = false;
        notesItem.hasFooter = false;

        // The add and close buttons share one listener class, told apart by the second argument.
        addButton.setOnClickListener(new ReminderStatementPool(this, 0));
        closeButton.setOnClickListener(new ReminderStatementPool(this, 1));

        RecyclerView rv = recyclerView;
        if (rv != null)
        {
            if (notesItem.state != LoadState.LOADED)
            {
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
                {
                    RecyclerView localRV = recyclerView;
                    Context context = requireContext();
                    localRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                }
            }
            else
            {
                ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(LabelType.Calendar);
                // Chooses the layout manager by the ordinal of the calendar's view mode.
                switch (viewMode.ordinal())
                {
                    case 0:
                    {
                        // A grid manager is rebuilt only when the current one is not a
                        // GridLayoutManager or its span count differs from the configured count,
                        // so an unchanged setting keeps the existing manager and scroll state.
                        if (!GridLayoutManager.class.equals(this.getLayoutManagerClass())
                                || AppUtils.getGridSpanCount(LabelType.Calendar) != this.getSpanCount())
                        {
                            Context context = requireContext();
                            int gridSpanCount = AppUtils.getGridSpanCount(LabelType.Calendar);
                            GridLayoutManager tmpLayoutManager = new GridLayoutManager(context, gridSpanCount);
                            // The lookup gives view type 2 one span and every other view type the
                            // whole row.
                            tmpLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, tmpLayoutManager, 0));
                            recyclerView.setLayoutManager(tmpLayoutManager);
                        }
                        break;
                    }
                    case 1:
                    {
                        if (!GridLayoutManager.class.equals(this.getLayoutManagerClass())
                                || AppUtils.getGridSpanCount(LabelType.Calendar) != this.getSpanCount())
                        {
                            Context context = requireContext();
                            int localSpanCount = AppUtils.getGridSpanCount(LabelType.Calendar);
                            GridLayoutManager tmpLayoutManager = new GridLayoutManager(context, localSpanCount);
                            tmpLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, tmpLayoutManager, 1));
                            recyclerView.setLayoutManager(tmpLayoutManager);
                        }
                        break;
                    }
                    case 2:
                    {
                        if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
                        {
                            RecyclerView localRV = recyclerView;
                            Context context = requireContext();
                            localRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        }
                        else if (pendingRefresh)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        pendingRefresh = false;
                        break;
                    }
                    case 3:
                    {
                        if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
                        {
                            RecyclerView localRV = recyclerView;
                            Context context = requireContext();
                            localRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        }
                        else if (!pendingRefresh)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        pendingRefresh = true;
                        break;
                    }
                    case 4:
                    {
                        // Rebuilt under the same conditions as the grid modes, but no span lookup
                        // is attached.
                        if (!StaggeredGridLayoutManager.class.equals(this.getLayoutManagerClass())
                                || AppUtils.getGridSpanCount(LabelType.Calendar) != this.getSpanCount())
                        {
                            int localSpanCount = AppUtils.getGridSpanCount(LabelType.Calendar);
                            StaggeredGridLayoutManager tmpLayoutManager = new StaggeredGridLayoutManager(localSpanCount, StaggeredGridLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(tmpLayoutManager);
                        }
                        break;
                    }
                    default:
                        AppUtils.requireTrue(false);
                        break;
                }
            }
        }

        recyclerView.setItemAnimator(null);

        AppUtils.runOnLayout(recyclerView, new LayoutCallback(this, 16));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, themeResId);
        builder.setView(v);
        Dialog dialog = builder.create();

        long currentTimeMillis = System.currentTimeMillis();
        dateText.setText(AppUtils.formatDateSmart(startOfDayTimestamp, currentTimeMillis));
        // A blank title leaves the title view with the text from its layout.
        if (!AppUtils.isBlank(title))
        {
            titleText.setText(title);
        }
        // Tints the window background with the color resolved in onCreate; SRC_ATOP keeps the
        // drawable's shape and alpha and replaces its color.
        dialog.getWindow().getDecorView().getBackground().setColorFilter(
                backgroundColor,
                PorterDuff.Mode.SRC_ATOP);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both attributes are resolved into one reused TypedValue, so each data value is copied to
        // its field before the next resolve overwrites it.
        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        int colorAttrId = R.attr.bgTodoColor;
        theme.resolveAttribute(colorAttrId, typedValue, true);
        backgroundColor = typedValue.data;
        int styleAttrId = R.attr.renvovoDialogTheme;
        theme.resolveAttribute(styleAttrId, typedValue, true);
        themeResId = typedValue.data;
        // requireArguments throws IllegalStateException when no arguments are set, so the dialog
        // has to be created through newInstance.
        Bundle bundle = requireArguments();
        liteNotes = bundle.getParcelableArrayList("INTENT_EXTRA_LITE_NOTES");
        startOfDayTimestamp = bundle.getLong("INTENT_EXTRA_START_OF_DAY_TIMESTAMP");
        title = bundle.getString("INTENT_EXTRA_TINY_TITLE");
    }

    public ItemTouchHelper getEmptyView()
    {
        return null;
    }

    @Override
    public LabelType getLayoutKey()
    {
        return LabelType.Calendar;
    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    @Override
    public List getNoteBundles(NoteListAdapter noteListAdapter)
    {
        return liteNotes;
    }

    @Override
    public HighlightState getHighlightState()
    {
        return null;
    }

    @Override
    public boolean isSwipeEnabled()
    {
        return false;
    }

    @Override
    public boolean isSelectionEnabled()
    {
        return false;
    }

    @Override
    public boolean isLabelVisible()
    {
        return false;
    }

    @Override
    public CharSequence getSectionTitle(NoteListAdapter noteListAdapter)
    {
        return null;
    }

    @Override
    public AppLogger getSettings()
    {
        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    @Override
    public ActiveDateMode getActiveDateMode()
    {
        return ActiveDateMode.TIME;
    }

    @Override
    public boolean isHighlightedPosition(NoteListAdapter noteListAdapter, int fromIndex)
    {
        return false;
    }

    /**
     * The day-start timestamp doubles as the id of the only section.
     */
    @Override
    public long getSectionId(NoteListAdapter noteListAdapter)
    {
        return startOfDayTimestamp;
    }

    /**
     * invalidateSpanAssignments makes a staggered grid recompute item placement; other layout
     * managers need nothing here.
     */
    @Override
    public void refreshStaggeredLayout()
    {
        RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
        if (recyclerLayoutManager instanceof StaggeredGridLayoutManager)
        {
            ((StaggeredGridLayoutManager) recyclerLayoutManager).invalidateSpanAssignments();
        }
    }

    @Override
    public boolean isSelectionMode()
    {
        return false;
    }

    public boolean isExpanded()
    {
        return true;
    }

    @Override
    public SectionedRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }

    /**
     * Returns -1 when no manager is set. Only exact class matches count, so a subclass of either
     * grid reaches requireTrue(false); onCreateDialog calls this only after its class check
     * passes.
     */
    public final int getSpanCount()
    {
        RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
        if (recyclerLayoutManager == null)
        {
            return -1;
        }
        if (StaggeredGridLayoutManager.class.equals(recyclerLayoutManager.getClass()))
        {
            return ((StaggeredGridLayoutManager) recyclerLayoutManager).getSpanCount();
        }
        if (GridLayoutManager.class.equals(recyclerLayoutManager.getClass()))
        {
            return ((GridLayoutManager) recyclerLayoutManager).getSpanCount();
        }
        AppUtils.requireTrue(false);
        return -1;
    }

    @Override
    public int getSectionOffset(NoteListAdapter noteListAdapter)
    {
        return 0;
    }

    @Override
    public int getHeaderCount(NoteListAdapter noteListAdapter)
    {
        return 0;
    }

    /**
     * Null means no manager yet; the class checks in onCreateDialog call equals on the constant
     * class, so null just counts as a mismatch.
     */
    public final Class getLayoutManagerClass()
    {
        RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
        if (recyclerLayoutManager == null)
        {
            return null;
        }
        return recyclerLayoutManager.getClass();
    }

    @Override
    public void onItemRecycled(ItemHolder2 itemHolder2)
    {
    }

    @Override
    public void clearHighlight()
    {
    }

    @Override
    public ListCallback getActionHandler()
    {
        return changeListener;
    }

    @Override
    public View.OnClickListener getClickListener()
    {
        return null;
    }
}
