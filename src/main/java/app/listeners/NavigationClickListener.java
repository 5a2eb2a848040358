package app.listeners;

import android.view.View;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

// Mode 0 closes the screen; any other mode moves to the next page, or purchases on the last one.
public final class NavigationClickListener implements View.OnClickListener {
  /**
   * Mode is fixed at construction; 0 closes the screen and every other value takes the
   * page-advancing path.
   */
  public final int mode;
  public final OnBoardingFragmentActivity activity;

  public NavigationClickListener(OnBoardingFragmentActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    OnBoardingFragmentActivity activity = this.activity;
    switch (mode) {
      case 0:
        activity.finish();
        break;
      default:
        // On the last page the tap buys the selected plan instead of advancing; elsewhere the
        // pager moves one page and the activity is notified.
        OnBoardingFragmentActivity.onSubscribeButtonClick(activity);
        break;
    }
  }
}
