/*
 * Handles a text change of kind 8 on a SearchView: it stores the text of F in o0, passes whether
 * that text is non-empty to x, sets the visibility of K and M, and then calls t and w.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Kind 8 of SwitchTextWatcher.onTextChanged: AppCompat SearchView's own text watcher, which the
 * shrinker had merged in, kept word for word.
 */
public final class SwitchTextWatcherInternals {
    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
        switch (kind)
        {
            case 8:
            {
                SearchView this_ = (SearchView) target;
                CharSequence charSequence = this_.F.getText();
                this_.o0 = charSequence;
                boolean isEmpty = TextUtils.isEmpty(charSequence);
                this_.x(!isEmpty);
                int visibility = View.GONE;
                // M becomes VISIBLE and K becomes GONE only when n0 is true, g0 is false and the
                // text is empty; in every other case M stays GONE and K is left as it was.
                if (this_.n0 && !this_.g0 && isEmpty)
                {
                    this_.K.setVisibility(View.GONE);
                    visibility = View.VISIBLE;
                }

                this_.M.setVisibility(visibility);
                this_.t();
                this_.w();
                sequence.toString();
            }
        }
    }
}
