/*
 * Keeps the onboarding layout in shape in two ways. call gives the yearly and monthly plan views
 * one shared height, and onApplyWindowInsets pads a content view so it clears the bars.
 */
package app.listeners;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.ViewGroup;

import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

import androidx.core.graphics.Insets;

public final class InsetsLayoutListener
    implements
      Callback,
      OnApplyWindowInsetsListener {
  public final OnBoardingFragmentActivity activity;

  public InsetsLayoutListener(OnBoardingFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    OnBoardingFragmentActivity activity = this.activity;
    // Give both plan views the height of the taller one.
    int height = Math.max(activity.yearlyOption.getHeight(), activity.monthlyOption.getHeight());
    ViewGroup.LayoutParams layoutParams = activity.yearlyOption.getLayoutParams();
    layoutParams.height = height;
    activity.yearlyOption.setLayoutParams(layoutParams);
    layoutParams = activity.monthlyOption.getLayoutParams();
    layoutParams.height = height;
    activity.monthlyOption.setLayoutParams(layoutParams);
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    WindowInsetsCompat impl = insets;
    Insets systemBars = impl.getInsets(1);
    Insets navigationBars = impl.getInsets(2);
    // Pad the layout by the top and bottom bar insets, then consume the insets.
    View contentView = activity.findViewById(2131362593);
    // Left and right padding are kept. Top comes from the type 1 insets and bottom from the type 2
    // insets, replacing the earlier top and bottom padding on each pass.
    contentView.setPadding(
        contentView.getPaddingLeft(),
        systemBars.top,
        contentView.getPaddingRight(),
        navigationBars.bottom);
    // Returning CONSUMED stops these insets from reaching child views, so they are not applied
    // twice.
    return WindowInsetsCompat.CONSUMED;
  }
}
