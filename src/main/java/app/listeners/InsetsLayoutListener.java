package app.listeners;

import T.u0_2;
import T.u_2;
import T.w0_2;

import android.view.View;
import android.view.ViewGroup;

import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

import J.c_2;

public final class InsetsLayoutListener
    implements
      Callback,
      u_2 {
  public final OnBoardingFragmentActivity activity;

  public InsetsLayoutListener(OnBoardingFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    // Call only after both plan views have been laid out; before layout getHeight returns 0 and
    // both plans would get height 0.
    OnBoardingFragmentActivity activity = this.activity;
    // Give both plan views the height of the taller one.
    int height = Math.max(activity.yearlyPlanView.getHeight(), activity.monthlyPlanView.getHeight());
    // The same params object is changed in place and set back so the view picks up the new height.
    ViewGroup.LayoutParams layoutParams = activity.yearlyPlanView.getLayoutParams();
    layoutParams.height = height;
    activity.yearlyPlanView.setLayoutParams(layoutParams);
    layoutParams = activity.monthlyPlanView.getLayoutParams();
    layoutParams.height = height;
    activity.monthlyPlanView.setLayoutParams(layoutParams);
  }

  @Override
  public w0_2 q(View v, w0_2 insets) {
    u0_2 impl = insets.a;
    c_2 systemBars = impl.f(1);
    c_2 navigationBars = impl.f(2);
    // Pad the layout by the top and bottom bar insets, then consume the insets.
    View contentView = activity.findViewById(2131362593);
    // Left and right padding keep their current values; only top and bottom come from the insets.
    contentView.setPadding(
        contentView.getPaddingLeft(),
        systemBars.b,
        contentView.getPaddingRight(),
        navigationBars.d);
    return w0_2.b;
  }
}
