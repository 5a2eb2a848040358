package app.settings;

/**
 * The step a permission or consent flow runs once it may go on. Returns whether the step was
 * taken.
 */
public interface ItemTextWatcher {
    boolean run();
}
