package app.dialog;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Hardware;
import com.melsavo.renvovo.widget.AppWidgetIdType;

import app.archive.DispatchingObserver;
import app.checklist.FileChangeObserver;
import app.recording.RecordingDialogFragment;
import app.recording.RecordingListener;
import app.recording.RecordingViewModel;

/**
 * Records a voice note from a widget or shortcut: the recording dialog opens over the launcher,
 * and once the recorded file is closed it is imported and opened as a new text note in the editor
 * (DispatchingObserver kind 13). When nothing can be recorded the launcher closes.
 */
public class RecordingLauncherFragment extends Fragment implements RecordingListener {
    public final DispatchingObserver resultObserver = new DispatchingObserver(this, 13);
    public String label;
    public YearMonthDay yearMonthDay;
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    public AppWidgetIdType appWidgetIdType;
    public RecordingViewModel taskViewModel;
    public FileChangeObserver fileWatcher;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        label = arguments.getString("INTENT_EXTRA_LABEL");
        yearMonthDay = arguments.getParcelable("INTENT_EXTRA_YEAR_MONTH_DAY");
        appWidgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        appWidgetIdType = arguments.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
        taskViewModel = new ViewModelProvider(requireActivity()).get(RecordingViewModel.class);
        taskViewModel.state.removeObservers(this);
        taskViewModel.state.observe(this, resultObserver);

        // The dialog is shown only on first creation; a restored one comes back by itself.
        if (savedInstanceState == null) {
            // The same checks as the editor's recording button, each with its toast.
            if (!taskViewModel.hasEnoughStorage()) {
                AppUtils.showToastResource(2131952600);
                finishLauncher();
                return;
            }
            if (!AppUtils.isNotInCall() || !AppUtils.isAvailable(Hardware.Mic)) {
                AppUtils.showToastResource(2131952419);
                finishLauncher();
                return;
            }
            RecordingDialogFragment dialog = new RecordingDialogFragment();
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), "RECORDING_DIALOG_FRAGMENT");
        }
    }

    /**
     * Called as the dialog stops its recorder: the file is watched again so that its close starts
     * the import.
     */
    @Override
    public final void onRecordingFinished() {
        if (fileWatcher == null) {
            fileWatcher = new FileChangeObserver(this);
        }
        fileWatcher.stopWatching();
        fileWatcher.startWatching();
    }

    /**
     * Closes only this launcher's screen.
     */
    public final void finishLauncher() {
        requireActivity().finish();
    }
}
