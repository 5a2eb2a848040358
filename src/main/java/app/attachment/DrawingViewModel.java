package app.attachment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries a saved drawing (a NoteEvent) to the screen that launched the drawing, across
 * re-creation of that screen.
 */
public final class DrawingViewModel extends ViewModel {
    public final MutableLiveData drawingResult = new MutableLiveData();
}
