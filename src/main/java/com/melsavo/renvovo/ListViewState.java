package com.melsavo.renvovo;

/**
 * What a notes list screen shows: the progress bar while its first page loads, the empty view
 * with its add button, or the list.
 */
public enum ListViewState {
    Loading,
    Empty,
    Loaded
}
