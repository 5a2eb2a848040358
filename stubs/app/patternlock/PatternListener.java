// Stand-in for the PatternLockView library's listener (com.andrognito.patternlockview, which no
// registry reachable here serves), under the name the lock screens import: told when a pattern
// is started, when it is finished, with its dots in drawing order, and when it is cleared.
package app.patternlock;

import java.util.ArrayList;

public interface PatternListener {
    void onStarted();

    void onComplete(ArrayList pattern);

    void onCleared();
}
