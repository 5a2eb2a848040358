package app.patternlock;

import java.util.ArrayList;

/**
 * Stand-in for the PatternLockView library's listener (not served): told when a pattern is
 * started, when it is finished, with its dots in drawing order, and when it is cleared.
 */
public interface PatternListener {
    void onStarted();

    void onComplete(ArrayList pattern);

    void onCleared();
}
