/*
 * Pager adapter that creates a DemoImageFragment2 for each position and gives every page the full
 * list and its own index in a Bundle.
 */
package app.demo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DemoImagePagerAdapter extends FragmentStatePagerAdapter
{
    public final ArrayList images;

    public DemoImagePagerAdapter(FragmentManager fm, List images)
    {
        // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fm, 0);
        // The list is copied so the page count does not follow later changes to the caller's list.
        this.images = new ArrayList(images);
    }

    @Override
    public final int getCount()
    {
        return images.size();
    }

    @Override
    public final Fragment getItem(int index)
    {
        Fragment fragment;

        fragment = new DemoImageFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("INTENT_EXTRA_DEMO_IMAGES", images);
        bundle.putInt("INTENT_EXTRA_INDEX", index);
        fragment.setArguments(bundle);

        return fragment;
    }
}
