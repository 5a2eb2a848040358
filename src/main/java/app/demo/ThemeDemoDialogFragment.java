/*
 * Dialog that pages through theme previews. The pager is backed by a ContentPagerAdapter, whose
 * items are cast to the NoteColor array that gives each page its title. A page-change listener
 * sets the title again on every swipe, and the first title is set by hand because the initial page
 * raises no page-selected event.
 */
package app.demo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;

/**
 * Pages through the premium themes (ContentPagerAdapter's demo pages), titled with the theme
 * shown.
 */
public class ThemeDemoDialogFragment extends DialogFragment
{
    public ThemeDemoDialogFragment()
    {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, so it is called here on the
        // new dialog rather than in onCreateView.
        dialog.getWindow().requestFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);
        TextView titleTextView = view.findViewById(R.id.title_text_view);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        ContentPagerAdapter adapter = new ContentPagerAdapter(getChildFragmentManager());
        // adapter.items must be a NoteColor[] with one entry per page, or this cast fails; page
        // positions index it directly.
        NoteColor[] themes = (NoteColor[]) adapter.items;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                titleTextView.setText(themes[position].stringResourceId);
            }
        });
        // Assumes at least one theme; an empty array throws here.
        titleTextView.setText(themes[0].stringResourceId);
        titleTextView.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        return view;
    }
}
