/*
 * A Runnable whose kind picks one of two jobs. For kind 0 it redraws a CountdownView's flip digits
 * each second until an hour after the view's start time, reposting itself on the view. For the
 * other kinds each run counts as a tap, and the host activity shows a snackbar when two taps come
 * less than two seconds apart. The timestamp field is the only mutable state, so one instance must
 * be reused across runs for either the tap timing or the countdown chain to work.
 */
package app.paywall;

import androidx.core.view.ViewCompat;


import app.checklist.ChecklistAdapter;
import app.notes3.NoteFragment;

import com.xenione.digit.TabDigit;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.paywall.CountdownView;

import java.util.WeakHashMap;


/**
 * What timestamp means depends on kind: the run id for kind 0, the last tap time for kinds 1, 2
 * and the default.
 */
public final class CountdownTask implements Runnable {

    public final int kind;
    public final Object target;
    /**
     * The tap kinds overwrite this on every run; kind 0 only reads it.
     */
    public long timestamp;

    /**
     * Starts timestamp at 0, so for the tap kinds the first run's gap from 0 is far over two
     * seconds and shows nothing.
     */
    public CountdownTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = 0;
    }

    public CountdownTask(Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                CountdownView countdownView = (CountdownView)this.target;
                // A task whose stored value no longer equals the view's tick, or that runs while
                // the view is paused, does nothing and does not repost, which ends its chain.
                if (this.timestamp == countdownView.tick && !countdownView.paused) {
                    long countdownStartMillis = countdownView.startTimestamp;
                    long elapsedMillis = (System.currentTimeMillis() - countdownStartMillis);
                    // Counts down from 3,600,000 ms (one hour) after startTimestamp, clamped at 0;
                    // for example, 90,000 ms elapsed leaves 3,510,000.
                    long remainingMillis = Math.max(0L, 3600000L - elapsedMillis);
                    CharSequence tmpCharSequence = CountdownView.formatDuration(remainingMillis);
                    int charAmount = tmpCharSequence.length();
                    // Each character needs a matching entry in digits, and each must be a decimal
                    // digit for parseInt.
                    for (int t = 0; t < charAmount; t++) {
                        TabDigit tmpTabDigit = countdownView.digits[t];
                        char c = tmpCharSequence.charAt(t);
                        int tmpInt1 = Integer.parseInt(String.valueOf(c));
                        // Positions 2 and 4 hold the tens of minutes and seconds, which only go up to 5.
                        if (t == 2 || t == 4) {
                            // Same rule as below on a 0 to 5 scale: showing 0 (index 5) while
                            // needing 5 is the wraparound that start() handles.
                            int tmpInt2 = 5 - tmpTabDigit.getCurrIndex();
                            if (tmpInt2 == 0 && tmpInt1 == 5 || tmpInt2 == tmpInt1 + 1)
                                tmpTabDigit.start();
                            else {
                                tmpTabDigit.sync();
                                tmpTabDigit.setChar(5 - tmpInt1);
                            }
                        } else {
                            // The tab shows 9 minus its index. A drop of exactly one, or the wrap
                            // from 0 to 9, calls start(); anything else calls sync() and jumps
                            // with setChar(9 - digit). For example, index 5 shows 4, and a target
                            // of 3 gives 4 == 3 + 1, so start() is called.
                            int tmpInt3 = 9 - tmpTabDigit.getCurrIndex();
                            if (tmpInt3 == 0 && tmpInt1 == 9 || tmpInt3 == tmpInt1 + 1) {
                                tmpTabDigit.start();
                            } else {
                                tmpTabDigit.sync();
                                tmpTabDigit.setChar(9 - tmpInt1);
                            }
                        }
                    }
                    // Reposts this same instance, keeping its timestamp, one second later; once
                    // nothing remains the chain stops.
                    if (remainingMillis > 0L) {
                        CountdownView countdownView2 = countdownView.self;

                        ViewCompat.postOnAnimationDelayed(countdownView2, this, 1000L);
                    }
                }
                break;
            case 1: {
                // The message is shown only for a second tap within two seconds.
                long previous = this.timestamp;
                // The new time is stored on every run, so the gap is always measured from the
                // previous tap. Taps at 10,000 and 11,500 ms show the snackbar (1,500 < 2,000); a
                // third tap at 14,000 does not (2,500).
                if ((this.timestamp = System.currentTimeMillis()) - previous < 2000L) {
                    // Kind 1 reaches the activity through the ChecklistAdapter's fragment, and the
                    // cast requires it to be a NewGenericFragmentActivity.
                    NewGenericFragmentActivity activity = (NewGenericFragmentActivity) ((ChecklistAdapter) this.target).fragment.requireActivity();
                    if (activity != null) {
                        activity.showSnackbar(activity.getString(2131951909), 0, false, null);
                    }
                }
                break;
            }
            case 2: {
                long previous = this.timestamp;
                if ((this.timestamp = System.currentTimeMillis()) - previous < 2000L) {
                    // For kind 2 the target is itself the activity.
                    NewGenericFragmentActivity activity = (NewGenericFragmentActivity) this.target;
                    activity.showSnackbar(activity.getString(2131951909), 0, false, null);
                }
                break;
            }
            default: {
                long previous = this.timestamp;
                if ((this.timestamp = System.currentTimeMillis()) - previous < 2000L) {
                    // The default kind takes the activity from a NoteFragment target.
                    NewGenericFragmentActivity activity = (NewGenericFragmentActivity) ((NoteFragment) this.target).requireActivity();
                    if (activity != null) {
                        activity.showSnackbar(activity.getString(2131951909), 0, false, null);
                    }
                }
            }
        }
    }

}
