package com.melsavo.renvovo;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The toolbar's drawer button of the main window. Opening the drawer closes the window's
 * snackbar and ends a selection, so neither shows over or behind the drawer.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
    public final MainActivity owner;

    public MainDrawerToggle(Activity activity, MainActivity owner, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
        this.owner = owner;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        owner.dismissSnackbar();
        owner.dismissProgress();
    }
}
