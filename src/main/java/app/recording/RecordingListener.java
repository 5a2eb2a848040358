package app.recording;

/**
 * The target of the recording dialog: told when the dialog has finished with the recording file.
 */
public interface RecordingListener {

    void onRecordingFinished();
}
