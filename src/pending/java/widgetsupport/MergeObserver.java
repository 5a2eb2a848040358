package widgetsupport;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.dialog.WidgetConfigUpdate;
import app.model.WidgetSettings;

/**
 * Source observer of a note list widget's MediatorLiveData. The widget's config drives two
 * sources: the count of notes its tab shows (kind 0) and whether its custom tab still exists
 * (kind 1). Each change is paired with the other source's current value and the current config;
 * nothing is sent until both sources have a value.
 */
public final class MergeObserver implements Observer<Object> {
    public final MediatorLiveData<Object> mediator;
    public final LiveData<?> source;
    public final LiveData<?> configSource;
    public final LiveData<?> otherSource;
    public final int kind;

    public MergeObserver(MediatorLiveData<Object> mediator, LiveData<?> source, LiveData<?> configSource, LiveData<?> otherSource, int kind) {
        this.mediator = mediator;
        this.source = source;
        this.configSource = configSource;
        this.otherSource = otherSource;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        Object other = otherSource.getValue();
        if (value == null || other == null) {
            return;
        }
        Integer count = (Integer) (kind == 0 ? value : other);
        Boolean tabExists = (Boolean) (kind == 0 ? other : value);
        mediator.setValue(new WidgetConfigUpdate((WidgetSettings) configSource.getValue(), count, tabExists));
    }
}
