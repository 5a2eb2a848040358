package util;

/**
 * The main window's UI state holder.
 */
public final class UiState {
}
