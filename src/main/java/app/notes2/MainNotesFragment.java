/*
 * Main notes screen: because of this subclass, onNotesLoaded also drops Calendar tabs. It updates
 * the host toolbar, and its casts require the host activity to be a MainActivity.
 */
package app.notes2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;

public class MainNotesFragment extends BaseNotesFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is refreshed only after the base class has built the list and its adapters.
        View res = super.onCreateView(inflater, container, savedInstanceState);
        MainActivity activity = (MainActivity) this.requireActivity();
        activity.refreshToolbar();
        return res;
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivity res = (MainActivity) this.requireActivity();
        FragmentType type = FragmentType.Notes;
        // The toolbar title and type are set again on every resume.
        String title = res.getString(2131952071);
        res.setToolbarForType(type, title);
    }

}
