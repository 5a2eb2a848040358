/*
 * Builds the theme picker dialog in code from the arguments that newInstance stores.
 * onCreateDialog reads the theme list, the white themes and the selected index back from the
 * bundle, then stacks a hidden back button above a ViewAnimator that holds two vertical lists.
 * Only the first list gets an adapter here. The views and the two slide animations are kept in
 * public fields.
 */
package app.themes;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.listeners.ClickDispatcher;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;

/**
 * The theme picker. Page 0 lists the themes; picking one that has Black variants slides to page 1,
 * which lists them in recyclerView and shows the back button (ClickDispatcher 27 goes back). The picked theme goes to the target
 * fragment's ThemeListener.onThemeSelected.
 */
public class ThemeDialogFragment extends DialogFragment {
    private static final String INTENT_EXTRA_THEMES = "INTENT_EXTRA_THEMES";
    private static final String INTENT_EXTRA_WHITE_THEMES = "INTENT_EXTRA_WHITE_THEMES";
    private static final String INTENT_EXTRA_SELECTED_INDEX = "INTENT_EXTRA_SELECTED_INDEX";

    public ViewAnimator viewAnimator;
    public RecyclerView themeRecyclerView;
    /**
     * The variant page's list.
     */
    public RecyclerView recyclerView;
    public Button backButton;
    public Animation slideIn;
    public Animation slideOut;

    /**
     * Use this factory to create the fragment: onCreateDialog calls requireArguments, which throws
     * if no arguments were set. Both lists must be non-null, because they are read back and
     * iterated without checks.
     */
    public static ThemeDialogFragment newInstance(ArrayList<NoteColor> themes, ArrayList<NoteColor> whiteThemes, int selectedIndex) {
        ThemeDialogFragment fragment = new ThemeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(INTENT_EXTRA_THEMES, themes);
        args.putParcelableArrayList(INTENT_EXTRA_WHITE_THEMES, whiteThemes);
        args.putInt(INTENT_EXTRA_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ArrayList<Parcelable> themeList = args.getParcelableArrayList(INTENT_EXTRA_THEMES);
        ArrayList<Parcelable> whiteList = args.getParcelableArrayList(INTENT_EXTRA_WHITE_THEMES);
        // The Parcelable lists come back untyped, so each element is cast back to NoteColor,
        // keeping the order of themes.
        NoteColor[] themes = new NoteColor[themeList.size()];
        for (int i = 0; i < themes.length; i++)
            themes[i] = (NoteColor) themeList.get(i);
        // A set gives quick membership checks. Duplicate entries collapse according to NoteColor's
        // equals and hashCode.
        HashSet<NoteColor> whiteThemes = new HashSet<>();
        for (Parcelable theme : whiteList)
            whiteThemes.add((NoteColor) theme);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        backButton = new Button(requireContext(), null, android.R.attr.borderlessButtonStyle);
        backButton.setText(R.string.back);
        // Starts hidden, because the ViewAnimator first shows child 0, the theme list, where going
        // back has no meaning.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new ClickDispatcher(this, 27));
        root.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewAnimator = new ViewAnimator(requireContext());
        themeRecyclerView = new RecyclerView(requireContext());
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        themeRecyclerView.setAdapter(new ThemeAdapter(this, themes, whiteThemes, false, args.getInt(INTENT_EXTRA_SELECTED_INDEX)));
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The add order fixes the page indexes: the theme list is child 0, shown first, and the
        // variant list is child 1. Swapping these two lines would change which page opens first.
        viewAnimator.addView(themeRecyclerView);
        viewAnimator.addView(recyclerView);
        root.addView(viewAnimator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These animations are loaded once but not attached to the ViewAnimator here.
        slideIn = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_in_left);
        slideOut = AnimationUtils.loadAnimation(requireContext(), android.R.anim.slide_out_right);

        // The dialog has a title and the built layout but no buttons, so a choice is made by
        // tapping a list item.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.theme_dialog_title)
                .setView(root)
                .create();
    }
}
