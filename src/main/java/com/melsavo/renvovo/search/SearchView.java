/*
 * Plain search field with a clear button. Text edits go to the SearchTextWatcher, whose callback
 * list SearchFragmentActivity adds to, and stateHolder holds a second callback list; expanding as
 * an action view widens the view and shows the keyboard, while collapsing empties the text and
 * hides the keyboard.
 */
package com.melsavo.renvovo.search;

import handlers.ClickHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import app.pagelist.SearchCallbackList;
import app.pagelist.SearchTextWatcher;

import androidx.appcompat.view.CollapsibleActionView;

import androidx.appcompat.widget.LinearLayoutCompat;

public class SearchView extends LinearLayoutCompat implements CollapsibleActionView
{
    public final EditText editText;
    public final ImageView clearButton;

    /**
     * Initialized after the superclass constructor and before the constructor body, so it already
     * exists when attached to editText.
     */
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this);
    public final SearchCallbackList stateHolder = new SearchCallbackList();

    public SearchView(Context context)
    {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.searchViewStyle);

        View.OnClickListener clearClickListener = new ClickHandler(10, this);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.search_view, this, true);

        // The edit text is found by the same id the in-note search layout uses.
        editText = findViewById(R.id.in_note_screen_toolbar_search_edit_text);
        clearButton = findViewById(R.id.search_view_clear_imageview);

        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(clearClickListener);

        editText.addTextChangedListener(textWatcher);
    }

    public String getSearchedKeyword()
    {
        // Returned untrimmed, unlike the in-note search view.
        return editText.getText().toString();
    }

    public void setText(String text)
    {
        editText.setText(text);
    }

    @Override
    public final void onActionViewExpanded()
    {
        ViewGroup.LayoutParams params = getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        requestLayout();
        AppUtils.showKeyboard(editText.getContext(), editText);
    }

    @Override
    public final void onActionViewCollapsed()
    {
        TextView view = editText;
        // Setting null empties the field and still fires textWatcher.
        view.setText(null);
        AppUtils.hideKeyboard(view);
    }
}
