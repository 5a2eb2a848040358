package app.checklist;

import androidx.lifecycle.D_2;

import app.model.Recording;

/**
 * Every kind passes the recording to liveData.l unchanged.
 */
public final class LiveDataPostRunnable implements Runnable {

    public final int kind;
    public final D_2 liveData;
    public final Recording recording;

    public LiveDataPostRunnable(D_2 liveData, Recording recording, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.recording = recording;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.liveData.l(this.recording);
                return;
            }
            case 1: {
                this.liveData.l(this.recording);
                return;
            }
            default: {
                this.liveData.l(this.recording);
            }
        }
    }
}
