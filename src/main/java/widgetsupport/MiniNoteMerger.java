package widgetsupport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.dialog.MiniNoteWidgetData;
import app.dialog.NoteEntryPair;
import app.model.NoteBundle;
import app.model.NoteIdentity;
import app.model.NoteWidgetConfig;

/**
 * Source observer of a mini note (kind 0) or sticky note (kind 1) widget's MediatorLiveData: each
 * note that the mapped source delivers is paired with the widget's current config row of
 * configSource (mini_note_config or sticky_note_config).
 */
public final class MiniNoteMerger implements Observer<Object> {
    public final MediatorLiveData<Object> mediator;
    public final LiveData<?> source;
    public final LiveData<?> configSource;
    public final int kind;

    public MiniNoteMerger(MediatorLiveData<Object> mediator, LiveData<?> source, LiveData<?> configSource, int kind) {
        this.mediator = mediator;
        this.source = source;
        this.configSource = configSource;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object note) {
        switch (kind) {
            case 0:
                mediator.setValue(new MiniNoteWidgetData((NoteIdentity) configSource.getValue(), (NoteBundle) note));
                break;
            default:
                mediator.setValue(new NoteEntryPair((NoteWidgetConfig) configSource.getValue(), (NoteBundle) note));
                break;
        }
    }
}
