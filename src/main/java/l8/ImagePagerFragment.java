/*
 * Shows the demo images passed in the arguments in a ViewPager and keeps a title line matched to
 * the page on screen.
 */
package l8;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.demo.DemoImagePagerAdapter;
import app.demo.DemoShopItem;

import com.melsavo.renvovo.R;

import java.util.ArrayList;

/**
 * Pages through the demo images of its arguments (INTENT_EXTRA_DEMO_IMAGES), starting at
 * INTENT_EXTRA_INDEX, with the title of the image shown.
 */
public class ImagePagerFragment extends Fragment
{
    public ImagePagerFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_image_pager, container, false);
        Bundle arguments = requireArguments();
        // This is a raw list: every element must be a DemoShopItem, because titles are read from
        // it by casting.
        ArrayList images = arguments.getParcelableArrayList("INTENT_EXTRA_DEMO_IMAGES");
        // getInt gives 0 when the index is absent, so the first image is shown.
        int index = arguments.getInt("INTENT_EXTRA_INDEX");

        TextView titleTextView = view.findViewById(R.id.title_text_view);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new DemoImagePagerAdapter(getChildFragmentManager(), images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                titleTextView.setText(((DemoShopItem) images.get(position)).title);
            }
        });
        // setCurrentItem fires onPageSelected only when the page changes, so for index 0 the
        // listener stays silent; the next line sets the first title either way. The index must lie
        // inside the list, or get throws.
        viewPager.setCurrentItem(index);
        titleTextView.setText(((DemoShopItem) images.get(index)).title);
        return view;
    }
}
