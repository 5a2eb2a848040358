/*
 * Builds the pager's pages on demand from the host's WelcomePage array, read through the host each
 * time it is needed. Kind 3 adds one page past the array, inflated from the paywall layout and
 * wired to the onboarding activity's fields. Each page is a plain view that is added to the
 * container when built and removed when the pager drops it.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

import welcome.WelcomePage;

/**
 * The welcome pages: kind 3 the onboarding, one page per welcome page and then the paywall, whose
 * plan options and purchase button go to the activity, which binds the prices; kind 4 the cloud
 * welcome, its pages alone.
 */
public final class WelcomePagerAdapter extends PagerAdapter {

    public final int kind;
    public final Object host;

    public WelcomePagerAdapter(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    public final WelcomePage[] getPages() {
        // Any kind other than 3 treats the host as the cloud welcome fragment, so a host of
        // another type fails the cast.
        return kind == 3 ? ((OnBoardingFragmentActivity) host).pages : ((RenvoVoCloudWelcomeFragment) host).pages;
    }

    @Override
    public final int getCount() {
        // With 4 welcome pages, kind 3 counts 5, and position 4 is the paywall.
        return kind == 3 ? getPages().length + 1 : getPages().length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view;
        // Only kind 3 counts a position past the array, which is why the cast to the onboarding
        // activity below holds.
        if (position < getPages().length) {
            WelcomePage page = getPages()[position];
            view = inflater.inflate(R.layout.onboarding_page, container, false);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(page.iconResourceId);
            ((TextView) view.findViewById(R.id.title)).setText(page.titleResourceId);
            ((TextView) view.findViewById(R.id.description)).setText(page.descriptionResourceId);
        } else {
            OnBoardingFragmentActivity activity = (OnBoardingFragmentActivity) host;
            view = inflater.inflate(R.layout.onboarding_paywall_page, container, false);
            // Each build of the paywall page overwrites these fields, so they point at the newest
            // view. The click reads selectedPlan at tap time, not at build time.
            activity.paywallView = view;
            activity.yearlyOption = view.findViewById(R.id.yearly_option);
            activity.monthlyOption = view.findViewById(R.id.monthly_option);
            activity.sheetSubscribeButton = view.findViewById(R.id.purchase_button);
            activity.sheetSubscribeButton.setOnClickListener(v -> activity.startSubscribe(activity.selectedPlan));
            activity.bindPaywallView(view);
            activity.updateSubscribeText(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
