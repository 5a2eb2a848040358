/*
 * Feeds a ViewPager in one of two modes fixed by the constructor: a preview mode with one
 * demo-image page per listed note color, and a tab mode with exactly a notes tab followed by a
 * calendar tab. Every override switches on mode, and the cache and items fields hold different
 * types in each mode. Each cast must therefore match the mode the constructor set. In tab mode,
 * the fragments in use are tracked by position through weak references, added on instantiate and
 * dropped on destroy.
 */
package app.demo;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NoteColor;

import app.calendar.CalendarFragment2;
import app.model.TabInfo;
import app.model.TabType;
import app.notes3.NotesFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContentPagerAdapter extends FragmentPagerAdapter {

    /**
     * 0 means demo images and 1 means tabs; getItem and getCount treat any non-zero value as tabs.
     */
    public final int mode;
    /**
     * In mode 0 this holds the demo item list, cast to ArrayList in getItem; in mode 1 it holds a
     * SparseArray of weak fragment references keyed by position.
     */
    public final Cloneable cache;
    public final Object items;

    public ContentPagerAdapter(@NonNull FragmentManager fm) {
        // Behavior 0 is the user-visible-hint mode; the tab constructor passes 1, so only the
        // current page's fragment is resumed.
        super(fm, 0);
        this.mode = 0;
        this.cache = ShopHelper.getDemoItems(Feature.Theme);
        // The page count in this mode comes from these nine colors, not from the size of the demo
        // list, so getCount returns 9.
        this.items = new NoteColor[]{NoteColor.White, NoteColor.Purple,
                NoteColor.PurpleBlack, NoteColor.Yellow, NoteColor.YellowBlack,
                NoteColor.Red, NoteColor.Blue, NoteColor.Green,
                NoteColor.PureDark};
    }

    public ContentPagerAdapter(
            @NonNull FragmentManager fm,
            @NonNull List<TabInfo> tabInfos) {
        super(fm, 1);
        this.mode = 1;
        this.cache = new SparseArray<WeakReference<Fragment>>();

        // Made read-only so the adapter cannot change it; the checks below then fix the layout at
        // two tabs, notes first and calendar second.
        items = Collections.unmodifiableList(TabInfo.copyAll(tabInfos));
        AppUtils.requireTrue(((List<TabInfo>) items).size() == 2);

        TabType type1 = ((List<TabInfo>) items).get(0).type;
        TabType type2 = ((List<TabInfo>) items).get(1).type;

        AppUtils.requireTrue(type1 == TabType.All || type1 == TabType.Custom);
        AppUtils.requireTrue(type2 == TabType.Calendar);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (mode) {
            case 0: {
                ArrayList items = (ArrayList) cache;

                final DemoImageFragment2 fragment = new DemoImageFragment2();
                final Bundle args = new Bundle();
                // Each page gets the whole demo list plus its own position, so page 3 carries
                // index 3.
                args.putParcelableArrayList("INTENT_EXTRA_DEMO_IMAGES", items);
                args.putInt("INTENT_EXTRA_INDEX", position);
                fragment.setArguments(args);
                return fragment;
            }
            default: {
                TabInfo tabInfo = ((List<TabInfo>)items).get(position);
                TabType type = tabInfo.type;
                Fragment fragment;
                if (type == TabType.All || type == TabType.Custom) {
                    fragment = new NotesFragment();
                    final Bundle args = new Bundle();
                    args.putParcelable("INTENT_EXTRA_TAB_INFO", tabInfo);
                    fragment.setArguments(args);
                } else {
                    // In tab mode the constructor allows only a calendar tab as the non-notes tab,
                    // so this check only fails if items changed the layout.
                    AppUtils.requireTrue(type == TabType.Calendar);
                    fragment = new app.calendar.CalendarFragment2();
                }
                return fragment;
            }
        }
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0: {
                return ((NoteColor[])items).length;
            }
            default:
                return ((List<TabInfo>)items).size();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        switch (mode) {
            case 1: {
                // The fixed slots match the two-tab layout checked in the constructor, so after a
                // data change both fragments stay at their positions instead of being destroyed
                // and recreated.
                if (object instanceof NotesFragment) {
                    return 0;
                } else {
                    AppUtils.requireTrue(object instanceof app.calendar.CalendarFragment2);
                    return 1;
                }
            }
            default:
                return super.getItemPosition(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (mode) {
            case 1: {
                TabInfo info = ((List<TabInfo>)items).get(position);
                return AppUtils.getNavigationTitle(info);
            }
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 1: {
                TabInfo info = ((List<TabInfo>)items).get(position);
                // FragmentPagerAdapter builds each fragment's tag from this id. That makes the tab
                // id, not the position, decide which stored fragment is found again.
                return info.id;
            }
            default:
                return super.getItemId(position);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        switch (mode) {
            case 1: {
                // super may return a fragment the FragmentManager already holds. The weak
                // reference records it without keeping it alive after it is torn down.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                ((SparseArray<WeakReference<Fragment>>)cache).put(position, new WeakReference<Fragment>(fragment));
                return fragment;
            }
            default:
                return super.instantiateItem(container, position);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        switch (mode) {
            case 1: {
                ((SparseArray<WeakReference<Fragment>>)cache).remove(position);
                super.destroyItem(container, position, object);
                break;
            }
            default:
                super.destroyItem(container, position, object);
        }
    }
}
