package com.melsavo.renvovo.search;

import D1.G_2;
import D1.P_2;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeResources;
import com.melsavo.renvovo.RenvoVoUtils;

import d.I_2;
import d.J_2;
import d.m_2;

import j.k;

import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.BackPressedCallback;

import listeners.WindowInsetsListener;

import adapters.ListenerAdapter;

import searchui.SearchFragment;
import searchui.SearchListener;

import r1.e_2;

import theme.ColorMath;

public class SearchFragmentActivity extends k
{
    public static final int NONE;

    public Toolbar toolbar;
    public SearchView searchView;
    public SearchFragment searchFragment;

    public final BackPressedCallback backPressedCallback = new BackPressedCallback(this, 1);
    public final SearchListener searchListener = new SearchListener();
    public boolean lightStatusBar = false;

    static
    {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setTheme(ColorMath.getThemeRes(ThemeResources.Search));

        super.onCreate(savedInstanceState);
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
                a.recycle();
            }
        }
        if (lightStatusBar)
        {
            int statusBarColor = e_2.c(this, android.R.color.transparent);
            int navigationBarColor = e_2.c(this, android.R.color.transparent);
            m_2.a(this, new J_2(statusBarColor, navigationBarColor, 1, I_2.z));
        }
        else
        {
            int scrimColor = e_2.c(this, android.R.color.transparent);
            m_2.a(this, J_2.a(scrimColor));
        }
        setContentView(R.layout.search_activity_layout);

        searchView = findViewById(R.id.search_activity_search_view);

        // Register each listener only once.
        CopyOnWriteArrayList textWatcherListeners = (CopyOnWriteArrayList) searchView.textWatcher.listeners;
        if (!textWatcherListeners.contains(backPressedCallback))
        {
            textWatcherListeners.add(backPressedCallback);
        }
        CopyOnWriteArrayList stateListeners = (CopyOnWriteArrayList) searchView.stateHolder.listeners;
        if (!stateListeners.contains(searchListener))
        {
            stateListeners.add(searchListener);
        }
        toolbar = findViewById(R.id.search_activity_toolbar);

        K(toolbar);
        I().F(true);

        if (savedInstanceState == null)
        {
            searchFragment = new SearchFragment();

            T_2 fragmentManager = F();
            a_2 transaction = new a_2(fragmentManager);

            transaction.j(R.id.search_activity_fragment_container_view, searchFragment, null);
            transaction.e(false);
        }
        else
        {
            searchFragment = (SearchFragment) F()
                    .B(R.id.search_activity_fragment_container_view);
        }

        final Rect initialPadding = new Rect(
                toolbar.getPaddingLeft(),
                toolbar.getPaddingTop(),
                toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        View view = findViewById(android.R.id.content);
        WindowInsetsListener listener = new WindowInsetsListener(this, 12, initialPadding);
        WeakHashMap viewMap = P_2.a;

        G_2.l(view, listener);

        RenvoVoUtils.runOnLayout(searchView, new ListenerAdapter(6, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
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
