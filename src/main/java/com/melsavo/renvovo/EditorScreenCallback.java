package com.melsavo.renvovo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.demo.Feature;
import app.demo.ShopHelper;
import app.model.NoteBundle;
import app.notes.NoteCallback;
import app.notes.WorkHelper;
import app.renvovo.dispatch.SwitchCallback;

/**
 * NewGenericFragmentActivity's callbacks, picked by kind. Kinds 0 (finish) and 2 (a pause that
 * finishes the screen) run once the edited note is saved: the home-screen widgets redraw it, and
 * SwitchCallback drops the files of removed pictures and recordings. Kind 1
 * is the shop's result: the menu is prepared again, and a search bought there opens at once.
 */
public final class EditorScreenCallback implements NoteCallback, ActivityResultCallback<ActivityResult> {
    public final NewGenericFragmentActivity activity;
    public final int kind;

    public EditorScreenCallback(NewGenericFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onComplete(NoteBundle note) {
        AppUtils.requireTrue(kind == 0 || kind == 2);
        WorkHelper.refresh();
        new SwitchCallback(activity, kind, activity.noteViewModel.originalNote).onComplete(note);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        AppUtils.requireTrue(kind == 1);
        activity.invalidateOptionsMenu();
        if (ShopHelper.isCategoryAvailable(Feature.Search) && activity.searchItem != null) {
            activity.searchItem.expandActionView();
        }
    }
}
