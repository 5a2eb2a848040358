/*
 * Seek bar listener whose mode picks the target: mode 0 refreshes an ImageBorderDialogFragment
 * preview on each progress change and ignores touch tracking, while any other mode drives a
 * SeekBarPreference. For the preference, h0 is set on touch start and cleared on touch stop, and
 * each progress change either goes to its F method or only updates the shown number.
 */
package app.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void ignoreStartTracking(SeekBar seekBar) {}

    private final void ignoreStopTracking(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final Object target = this.target;
        switch (mode) {
            case 0: {
                ((ImageBorderDialogFragment)target).updatePreview();
                break;
            }
            default: {
                SeekBarPreference seekBarPreference = (SeekBarPreference) target;
                // F is called for a user change when m0 is set or h0 is false, meaning no touch is
                // between start and stop; otherwise only j0, if present, is updated with progress
                // plus e0, e.g. progress 10 and e0 5 show "15".
                if ((seekBarPreference.m0 || !seekBarPreference.h0) && fromUser) {
                    seekBarPreference.F(seekBar);
                } else {
                    int newProgress = progress + seekBarPreference.e0;
                    TextView preview = seekBarPreference.j0;
                    if (preview != null) {
                        preview.setText(String.valueOf(newProgress));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        final Object target = this.target;
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                ((SeekBarPreference)target).h0 = true;
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final Object target = this.target;
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                SeekBarPreference seekBarPreference = (SeekBarPreference) target;
                seekBarPreference.h0 = false;
                // After a drag ends, F runs only if progress plus e0 differs from d0, so releasing
                // on that same value calls nothing.
                if (seekBar.getProgress() + seekBarPreference.e0 != seekBarPreference.d0) {
                    seekBarPreference.F(seekBar);
                }
                break;
            }
        }
    }
}
