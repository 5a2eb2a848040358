/*
 * Checks a finished lock pattern in InputPatternDialog. The dots become a string of grid indices
 * compared first with the dialog's password, then with an active temporary password of type
 * Pattern; either match unlocks. A mismatch shows the error mode, counts the attempt and, when
 * recovery is enabled, reads the backup LiveData once into a ResultCallback of mode 0, which sets
 * the recovery link; otherwise the link is hidden.
 */
package app.callbacks;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import com.andrognito.patternlockview.PatternLockView;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

import app.model.PasswordType;

import app.patternlock.Dot;
import app.patternlock.PatternListener;

public final class PatternCompleteListener implements PatternListener {

    public final InputPatternDialog fragment;

    public PatternCompleteListener(InputPatternDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ArrayList patternView) {
        // Encode each dot as its index in the grid.
        StringBuilder stringBuilder = new StringBuilder();
        for (Dot dot : (ArrayList<Dot>) patternView) {
            int dotCount = PatternLockView.dotCount;
            // Index is row * dotCount + column; with dotCount 3, dots (0,0), (1,1), (2,2) give 0,
            // 4, 8 and the string 048.
            stringBuilder.append(Integer.toString(dot.row * dotCount + dot.column));
        }
        String pattern = stringBuilder.toString();
        InputPatternDialog inputPatternDialog = this.fragment;
        if (pattern.equals(inputPatternDialog.password.getPassword())) {
            inputPatternDialog.patternLockView.setViewMode(0);
            inputPatternDialog.onUnlocked();
        } else {
            PasswordSession passwordSession = RenvoVoOptions.INSTANCE.getTemporaryPassword();
            if (passwordSession != null && passwordSession.isActive() && passwordSession.getLockPassword().getType() == PasswordType.Pattern && pattern.equals(passwordSession.getLockPassword().getPassword())) {
                inputPatternDialog.patternLockView.setViewMode(0);
                inputPatternDialog.onUnlocked();
                return;
            }
            inputPatternDialog.patternLockView.setViewMode(2);
            inputPatternDialog.failedAttempts++;
            if (inputPatternDialog.recoveryEnabled) {
                AppUtils.observeOnce(RenvoVoRoomDatabase.getInstance().recoveryEmailDao().getBackupLiveData(), inputPatternDialog, new ResultCallback(inputPatternDialog, 0));
            } else {
                inputPatternDialog.recoveryView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onCleared() {
    }

}
