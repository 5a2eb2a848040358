/*
 * Runs a MediaRecorder for as long as the dialog lives, while a main-thread handler updates the
 * elapsed time once a second. onStart begins recording only when no recorder exists, so a later
 * onStart leaves the running recording alone. onDismiss, reached by the stop button or any other
 * dismissal, stops the tick and the ripple, tells the target fragment, then stops and releases the
 * recorder. recorder and startTime are shared between these callbacks, and a null recorder means
 * nothing is being recorded.
 */
package app.recording;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.notes.RecordingUtils;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.recording.RippleBackground;

import java.io.File;
import java.io.IOException;

import ripple.RippleState;

/**
 * Records the microphone into the recording file (RecordingUtils.getRecordingPath) while it is
 * shown, with the elapsed time and a pulsing ripple. Stop, or dismissing the dialog, ends the
 * recording; the target fragment, a RecordingListener, then picks the file up.
 */
public final class RecordingDialogFragment extends DialogFragment {

    /**
     * Bound to the main looper so the tick can change timeView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaRecorder recorder;
    public long startTime;
    public TextView timeView;
    public RippleBackground ripple;

    /**
     * Each run shows the time since startTime, for example 65000 ms after the start, then posts
     * itself again one second later until stopRecording removes it.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(RecordingUtils.formatDuration(SystemClock.elapsedRealtime() - startTime));
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog attaches it as its content.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.recording_dialog, null);
        timeView = view.findViewById(R.id.recording_time);
        ripple = view.findViewById(R.id.recording_ripple);
        view.findViewById(R.id.recording_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after the dialog returns from the background. The null check keeps
        // the current recording instead of starting over.
        if (recorder == null) {
            startRecording();
        }
    }

    public void startRecording() {
        // The path is fixed, so each recording replaces the last; the old file is deleted before
        // writing.
        File file = new File(RecordingUtils.getRecordingPath());
        AppUtils.ensureDirectoryPath(file.getParent());
        file.delete();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Calls out of order throw IllegalStateException, which the catch below
            // handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The microphone is taken or missing: nothing is recorded.
            recorder.release();
            recorder = null;
            AppUtils.showToastResource(2131952419);
            // The dismissal reaches onDismiss, where stopRecording returns at once because
            // recorder is already null.
            dismiss();
            return;
        }
        // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
        // changes, so the label stays accurate.
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
        // The ripple view scales from 1.0 to rippleScale over the ripple's duration. The state
        // fields are set here by hand and cleared again in stopRecording.
        ripple.animatorSet.playTogether(RippleBackground.createScaleAnimators(ripple.rippleView, 1.0f,
                ripple.rippleScale, ripple.duration));
        ripple.isRunning = true;
        ripple.rippleState = RippleState.Running;
        ripple.animatorSet.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stopRecording();
        super.onDismiss(dialog);
    }

    public void stopRecording() {
        // Returns after a failed start or a second dismissal.
        if (recorder == null) {
            return;
        }
        // The tick stops first, so the label keeps the last elapsed time.
        handler.removeCallbacks(tick);
        ripple.isRunning = false;
        ripple.rippleState = RippleState.Stopped;
        ripple.animatorSet.end();
        // The target watches the file again before the recorder closes it, so it sees the write
        // end and imports the recording.
        Fragment target = getTargetFragment();
        if (target instanceof RecordingListener) {
            ((RecordingListener) target).onRecordingFinished();
        }
        try {
            // stop throws a RuntimeException when no valid audio was written.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio arrived: the file holds no recording.
            new File(RecordingUtils.getRecordingPath()).delete();
        }
        // Released on both paths. The null makes later calls return early.
        recorder.release();
        recorder = null;
    }
}
