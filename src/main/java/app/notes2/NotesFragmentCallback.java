/*
 * One callback class plays several roles, chosen by kind. As a Selectable, accept forwards the
 * list to onNotesLoaded whatever its kind; refreshNotes uses kind 0. As an ActivityResultCallback,
 * kind 1 passes the result to deliverPaywallResult. Any other kind calls handlePaywallResult with
 * the host activity, the result and the fragment's activityLauncher.
 */
package app.notes2;

import com.melsavo.renvovo.Selectable;

import java.util.List;

public final class NotesFragmentCallback implements Selectable, androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final BaseNotesFragment fragment;

    public NotesFragmentCallback(BaseNotesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object note_list_raw) {
        List note_list = (List) note_list_raw;
        BaseNotesFragment fragment1 = this.fragment;
        fragment1.onNotesLoaded(note_list);
    }

    @Override
    public void onActivityResult(Object activity_result_raw) {
        // The fragment registers only kinds 1 and 2 as result callbacks, so kind 2 always takes
        // the else branch.
        int kind = this.kind;
        androidx.activity.result.ActivityResult activity_result = (androidx.activity.result.ActivityResult) activity_result_raw;
        if (kind == 1) {
            BaseNotesFragment fragment1 = this.fragment;
            paywall.CursorUtils.deliverPaywallResult(activity_result, fragment1);
        } else {
            BaseNotesFragment fragment2 = this.fragment;
            paywall.CursorUtils.handlePaywallResult(fragment2.requireActivity(), activity_result, fragment2.activityLauncher, fragment2);
        }
    }

}
