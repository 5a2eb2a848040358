package app.pagelist;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

public final class EventViewModel extends W_2 {
    public final D_2 events;

    public EventViewModel() {
        // One events holder is created per model and kept for its lifetime.
        this.events = new D_2();
    }
}
