/*
 * Toolbar search field for the in-note screen. The constructor reads two theme colors, inflates
 * the layout and wires the edit text and the clear and back buttons to listener objects. As a
 * collapsible action view it widens and shows the keyboard on expand, notifying the
 * SearchListener; on collapse it notifies, drops that listener, clears the text and hides the
 * keyboard, so setSearchInfo must run again before the next expansion for events to reach a
 * listener.
 */
package com.melsavo.renvovo.search;

import app.callbacks.SwitchTextWatcher;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsavo.renvovo.FontType;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import app.pagelist.SearchNavClickListener;
import app.pagelist.SearchFocusListener;
import app.pagelist.SearchListener;

import androidx.appcompat.view.CollapsibleActionView;

import androidx.appcompat.widget.LinearLayoutCompat;

public class InNoteSearchView extends LinearLayoutCompat implements CollapsibleActionView
{
    public final int normalColor;
    public final int accentColor;
    public final EditText editText;
    public final TextView titleView;
    public final ImageButton clearButton;
    public final ImageButton backButton;

    public SearchListener listener;

    public InNoteSearchView(Context context)
    {
        super(context, null, android.R.attr.searchViewStyle);

        SearchFocusListener focusListener = new SearchFocusListener(this, 0);
        SwitchTextWatcher textWatcher = new SwitchTextWatcher(this, 3);
        Context themedContext = getContext();
        // One TypedValue serves both lookups, so each color is read straight after its
        // resolveAttribute call, before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = themedContext.getTheme();

        theme.resolveAttribute(R.attr.toolbarIconColor, typedValue, true);
        normalColor = typedValue.data;

        theme.resolveAttribute(R.attr.addBackgroundColor, typedValue, true);
        accentColor = typedValue.data;

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.in_note_screen_toolbar_search, this, true);

        editText = findViewById(R.id.in_note_screen_toolbar_search_edit_text);
        titleView = findViewById(R.id.in_note_screen_toolbar_title_textview);
        clearButton = findViewById(R.id.in_note_screen_toolbar_search_clear_imagebutton);
        backButton = findViewById(R.id.in_note_screen_toolbar_search_back_imagebutton);

        AppUtils.applyTypefaceRecursive(titleView, FontType.PRIMARY.typeface);
        clearButton.setEnabled(false);
        backButton.setEnabled(false);

        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new SearchNavClickListener(this, 0));
        backButton.setOnClickListener(new SearchNavClickListener(this, 1));
    }

    public String getSearchedKeyword()
    {
        // Trimmed, so input made only of spaces yields an empty keyword.
        return editText.getText().toString().trim();
    }

    @Override
    public final void onActionViewExpanded()
    {
        // getLayoutParams is null until the view has a parent, so this expects the view to be
        // attached when the action view expands.
        ViewGroup.LayoutParams params = getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        requestLayout();
        AppUtils.showKeyboard(editText.getContext(), editText);

        if (listener != null)
        {
            listener.onFocusGained();
        }
    }

    @Override
    public final void onActionViewCollapsed()
    {
        if (listener != null)
        {
            listener.onSearchClosed();
        }

        // Cleared after onSearchClosed so a later collapse does not notify the old listener again.
        listener = null;

        // Setting null leaves the field empty and also fires the attached text watcher.
        editText.setText(null);
        AppUtils.hideKeyboard(editText);
    }

    public void setSearchInfo(SearchListener searchInfo)
    {
        this.listener = searchInfo;
    }
}
