/*
 * Search screen activity. onCreate applies the search theme, chooses a light or dark edge-to-edge
 * system-bar style from the theme's windowLightStatusBar flag, inflates the layout, attaches two
 * listeners to the SearchView's callback lists, sets the toolbar as action bar with an Up arrow,
 * and adds or recovers the SearchResultsFragment. It then installs a window-insets listener seeded
 * with the toolbar's padding and schedules work for after the search view's layout. Up goes
 * through onBackPressed, and finish drops the closing animation.
 */
package com.melsavo.renvovo.search;

import androidx.core.view.ViewCompat;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.backup2.SearchQueryListener;

import K8.PaddingListener;

import adapters.ListenerAdapter;

import app.pagelist.SearchResultsFragment;
import app.pagelist.SearchKeyboardHider;

import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

public class SearchFragmentActivity extends AppCompatActivity
{
    public static final int NONE;

    public Toolbar toolbar;
    public SearchView searchView;
    public SearchResultsFragment searchFragment;

    public final SearchQueryListener backPressedCallback = new SearchQueryListener(this, 1);
    public final SearchKeyboardHider searchListener = new SearchKeyboardHider();
    public boolean lightStatusBar = false;

    static
    {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so views inflated afterwards resolve attributes
        // from it.
        setTheme(ThemeHelper.getThemeStyle(ActivityTheme.Search));

        super.onCreate(savedInstanceState);
        // windowLightStatusBar exists from API 23; on older devices lightStatusBar stays false and
        // the dark style is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int[] array = {android.R.attr.windowLightStatusBar};
            TypedArray a = getTheme().obtainStyledAttributes(array);
            try
            {
                lightStatusBar = a.getBoolean(0, false);
            }
            finally
            {
                // Recycled in finally so the TypedArray is returned even if the read throws.
                a.recycle();
            }
        }
        if (lightStatusBar)
        {
            // The light style draws dark bar icons over a transparent scrim; the dark style below
            // draws light icons.
            int statusBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            int navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this, SystemBarStyle.light(statusBarColor, navigationBarColor));
        }
        else
        {
            int scrimColor = ContextCompat.getColor(this, android.R.color.transparent);
            EdgeToEdge.enable(this, SystemBarStyle.dark(scrimColor));
        }
        setContentView(R.layout.search_activity_layout);

        searchView = findViewById(R.id.search_activity_search_view);

        // Register each listener only once.
        CopyOnWriteArrayList textWatcherListeners = (CopyOnWriteArrayList) searchView.textWatcher.callbacks;
        // The casts assume both callback holders keep a CopyOnWriteArrayList; any other list type
        // would throw ClassCastException here.
        if (!textWatcherListeners.contains(backPressedCallback))
        {
            textWatcherListeners.add(backPressedCallback);
        }
        CopyOnWriteArrayList stateListeners = (CopyOnWriteArrayList) searchView.stateHolder.callbacks;
        if (!stateListeners.contains(searchListener))
        {
            stateListeners.add(searchListener);
        }
        toolbar = findViewById(R.id.search_activity_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the FragmentManager restores the fragment itself, so replacing again would
        // stack a second one; instead it is looked up by container id, and findFragmentById
        // returns null if none is there.
        if (savedInstanceState == null)
        {
            searchFragment = new SearchResultsFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.search_activity_fragment_container_view, searchFragment, null);
            transaction.commit();
        }
        else
        {
            searchFragment = (SearchResultsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.search_activity_fragment_container_view);
        }

        // Captured before any insets arrive and passed to the insets listener as the toolbar's
        // layout padding.
        final Rect initialPadding = new Rect(
                toolbar.getPaddingLeft(),
                toolbar.getPaddingTop(),
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        View view = findViewById(android.R.id.content);
        PaddingListener listener = new PaddingListener(this, 12, initialPadding);
        
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);

        AppUtils.runOnLayout(searchView, new ListenerAdapter(6, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Up is routed through onBackPressed so it follows the same back handling as the
                // system Back button.
                onBackPressed();
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void finish()
    {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
