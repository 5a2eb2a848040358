package D0;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.notes3.NoteListFragment;
import app.notes3.NotesFragment;

/**
 * The colour filter bar above a notes list slides up out of sight while the list scrolls down, and
 * comes back as soon as it scrolls up. Kind 1 serves NoteListFragment (its bannerContainer), kind
 * 2 NotesFragment (its filterBar).
 */
public final class FilterBarScrollListener extends RecyclerView.OnScrollListener {

    public final Fragment fragment;
    public final int kind;

    public FilterBarScrollListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    private View bar() {
        switch (kind) {
            case 1:
                return ((NoteListFragment) fragment).bannerContainer;
            default:
                return ((NotesFragment) fragment).filterBar;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View bar = bar();
        if (bar == null || dy == 0) {
            return;
        }
        float hidden = -bar.getHeight();
        float target = dy > 0 ? hidden : 0f;
        if (bar.getTranslationY() != target) {
            bar.animate().cancel();
            bar.animate().translationY(target).setDuration(150L).start();
        }
    }
}
