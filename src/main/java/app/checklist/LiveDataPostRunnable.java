/*
 * Pairs a MutableLiveData with a Recording in a Runnable. Because setValue must be called on the
 * main thread, run has to execute there, and observers see the recording during that call.
 */
package app.checklist;

import androidx.lifecycle.MutableLiveData;

import app.model.Recording;

/**
 * Every kind passes the recording to liveData.setValue unchanged.
 */
public final class LiveDataPostRunnable implements Runnable {

    public final int kind;
    /**
     * This is a raw MutableLiveData, so the recording is set without a type check and its
     * observers must expect a Recording.
     */
    public final MutableLiveData liveData;
    public final Recording recording;

    public LiveDataPostRunnable(MutableLiveData liveData, Recording recording, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.recording = recording;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.liveData.setValue(this.recording);
                return;
            }
            case 1: {
                this.liveData.setValue(this.recording);
                return;
            }
            default: {
                this.liveData.setValue(this.recording);
            }
        }
    }
}
