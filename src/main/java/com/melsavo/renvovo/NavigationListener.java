package com.melsavo.renvovo;

/**
 * The main window as the navigation sees it: it loads what its pages show, such as the holidays.
 */
public interface NavigationListener {
    void onLoad();
}
