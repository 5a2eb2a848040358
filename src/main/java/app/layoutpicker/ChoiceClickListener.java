/*
 * Turns a click on a dialog list row into one of three actions, picked by the kind given at
 * construction: handing the chosen ViewMode to a listener, submitting values through NoteFragment,
 * or opening a URL. host, data and extra are stored as given and cast per branch inside onClick,
 * so each kind must be built with matching types or the casts throw ClassCastException.
 */
package app.layoutpicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AndroidRuntimeException;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;

import java.io.Serializable;

import app.account.NoteFragment;

import app.notes3.UrlChooserDialog;

import app.layout.ViewMode;

/**
 * One listener class for three dialogs, chosen by kind: 0 for LayoutPickerDialog, 1 for
 * NoteFragment, anything else for UrlChooserDialog. data and extra are cast differently
 * for each kind.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds an Activity for kind 0, a String for kind 1 and, for any other kind, a String array
     * indexed by the clicked position.
     */
    public final Object extra;
    /**
     * A ViewMode array for kind 0, a String for kind 1, and the URL text for any other kind.
     */
    public final Serializable data;
    public final DialogFragment host;
    public final int kind;

    /**
     * The third argument, named dialog, becomes extra, while the first becomes host.
     */
    public ChoiceClickListener(DialogFragment host, Serializable complex, Object dialog, int kind) {
        this.kind = kind;
        this.host = host;
        data = complex;
        extra = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    
        Object object = extra;
        Serializable complex = data;
        DialogFragment dialog = host;
        LayoutSelectListener listener;

        switch(kind) {
    
            case 0:
            {
                Fragment pickerDialog = (LayoutPickerDialog) dialog;
                ViewMode[] layouts = (ViewMode[]) complex;
                // n is the row position, and layouts is the same array the adapter shows, so
                // layouts[n] is the row the user tapped.
                ViewMode layout = layouts[n];

                // The target fragment wins; the activity gets the choice only when the target is
                // not a LayoutSelectListener, and if neither is one, the click does nothing.
                Fragment fragment = pickerDialog.getTargetFragment();

                if(fragment instanceof LayoutSelectListener) {

                    listener = (LayoutSelectListener) fragment;
                    listener.onLayoutSelected(layout);
                } else {

                    object = (Activity) object;
                    if(object instanceof LayoutSelectListener) {

                        listener = (LayoutSelectListener) object;
                        listener.onLayoutSelected(layout);
                    }
                } break;
            }

            case 1:
            {
                NoteFragment choiceDialog = (NoteFragment) dialog;
                // content is read at click time, so the value submitted is the fragment's current
                // one.
                float value = choiceDialog.content;
                choiceDialog.submit((String) complex, (String) object, value);
                break;
            }

            default:
            {
                Fragment urlDialog = (UrlChooserDialog) dialog;

                // Only the first row opens the URL.
                if(n == 0) {

                    Context context = urlDialog.getContext();
                    AppLogger logger = AppUtils.defaultSortOption;
                    Uri uri = Uri.parse((String) complex);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);

                    // With the fragment detached there is no context, so the application instance
                    // starts the activity and the intent gets an extra flag.
                    if(context == null) {

                        context = RenvoVoApplication.instance;
                        intent.setFlags(268435456);
                    }

                    intent.putExtra("com.android.browser.application_id", context.getPackageName());

                    // A failed launch, such as no app handling the URI, shows a toast with the
                    // exception message instead of crashing.
                    try {
                        context.startActivity(intent);
                    } catch (SecurityException | AndroidRuntimeException | ActivityNotFoundException e) {
                        AppUtils.showToast(context.getString(2131951974, e.getMessage()));
                    }
                }

                String choice = ((String[]) object)[n];
                break;
            }
        }
        
    }
}
