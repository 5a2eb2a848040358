package app.listeners;

import android.content.res.ColorStateList;

import com.google.android.gms.internal.measurement.J1_2;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;
import com.melsavo.renvovo.paywall.PaywallFragmentActivity;
import com.melsavo.renvovo.paywall.PromoteDiscountFragmentActivity;

import g.m_2;

import java.io.IOException;

/**
 * Mode 0, 1 and 2 toggle the purchase controls of one screen each; any other mode runs the default
 * branch on the target from the second constructor.
 */
public final class ActionRunnable implements Runnable {
  public final Object target;
  public final boolean enabled;
  public final int mode;

  public ActionRunnable(m_2 activity, boolean enabled, int mode) {
    this.mode = mode;
    this.target = activity;
    this.enabled = enabled;
  }

  /**
   * This constructor always selects the default branch with forceRefresh false.
   */
  public ActionRunnable(e5.d_2 installations) {
    this.target = installations;
    enabled = false;
    mode = 3;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        // The cast requires the target to match the mode; a mismatch throws ClassCastException.
        OnBoardingFragmentActivity activity = (OnBoardingFragmentActivity) target;
        if (enabled) {
          ColorStateList colorStateList = ColorStateList.valueOf(
              activity.getResources().getColor(2131100062));
          activity.purchaseButton.setBackgroundTintList(colorStateList);
          // The alternate button and both plan views may be null, so each is checked;
          // purchaseButton is not.
          if (activity.alternatePurchaseButton != null)
            activity.alternatePurchaseButton.setBackgroundTintList(colorStateList);
        } else {
          ColorStateList colorStateList = ColorStateList.valueOf(
              activity.getResources().getColor(2131099778));
          activity.purchaseButton.setBackgroundTintList(colorStateList);
          if (activity.alternatePurchaseButton != null)
            activity.alternatePurchaseButton.setBackgroundTintList(colorStateList);
        }
        // A true flag disables the controls.
        activity.purchaseButton.setEnabled(!enabled);
        if (activity.alternatePurchaseButton != null)
          activity.alternatePurchaseButton.setEnabled(!enabled);
        if (activity.yearlyPlanView != null)
          activity.yearlyPlanView.setEnabled(!enabled);
        if (activity.monthlyPlanView != null)
          activity.monthlyPlanView.setEnabled(!enabled);
        break;
      }
      case 1: {
        PaywallFragmentActivity activity = (PaywallFragmentActivity) target;
        if (enabled) {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131100062)));
        } else {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131099778)));
        }
        activity.purchaseButton.setEnabled(!enabled);
        activity.findViewById(R.id.terms_of_service).setEnabled(!enabled);
        activity.findViewById(R.id.privacy_policy).setEnabled(!enabled);
        break;
      }
      case 2: {
        PromoteDiscountFragmentActivity activity = (PromoteDiscountFragmentActivity) target;
        if (enabled) {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131100062)));
        } else {
          activity.purchaseButton.setBackgroundTintList(ColorStateList.valueOf(
              activity.getResources().getColor(2131099778)));
        }
        activity.purchaseButton.setEnabled(!enabled);
        activity.findViewById(R.id.terms_of_service).setEnabled(!enabled);
        activity.findViewById(R.id.privacy_policy).setEnabled(!enabled);
        break;
      }
      default: {
        e5.d_2 installations = (e5.d_2) target;
        boolean forceRefresh = enabled;
        f5.a_2 prefsEntry;
        // Read the persisted installation under the process and cross-process locks.
        synchronized (e5.d_2.m) {
          x4.f_2 firebaseApp = installations.a;
          firebaseApp.a();
          J1_2 lock = J1_2.g(firebaseApp.a);
          try {
            prefsEntry = installations.c.m();
          } finally {
            // The lock may be null, so it is released only when obtained; finally releases it even
            // if reading throws.
            if (lock != null) {
              lock.r();
            }
          }
        }
        f5.a_2 registrationEntry;
        try {
          // REGISTER_ERROR and UNREGISTERED entries always go through i, whatever forceRefresh
          // says.
          if (prefsEntry.b == f5.c_2.REGISTER_ERROR
              || prefsEntry.b == f5.c_2.UNREGISTERED) {
            registrationEntry = installations.i(prefsEntry);
          } else {
            // Without forceRefresh the run stops here when d.a rejects the entry, so f, m, k and j
            // are not called.
            if (!forceRefresh &&
                !installations.d.a(prefsEntry)) {
              return;
            }
            registrationEntry = installations.c(prefsEntry);
          }
        } catch (e5.f_2 ex) {
          installations.j(ex);
          return;
        }
        // f and m run for every result state, before the state checks below.
        installations.f(registrationEntry);
        installations.m(prefsEntry, registrationEntry);
        if (registrationEntry.b == f5.c_2.REGISTERED) {
          installations.l(registrationEntry.a);
        }
        // A final REGISTER_ERROR, NOT_GENERATED or ATTEMPT_MIGRATION state is reported to j as an
        // error; every other state goes to k.
        if (registrationEntry.b == f5.c_2.REGISTER_ERROR) {
          installations.j(new e5.f_2());
        } else if (registrationEntry.b != f5.c_2.NOT_GENERATED
            && registrationEntry.b != f5.c_2.ATTEMPT_MIGRATION) {
          installations.k(registrationEntry);
        } else {
          installations.j(
              new IOException(
                  "Installation ID could not be validated with the Firebase servers (maybe it was "
                      + "deleted). Firebase Installations will need to create a new Installation ID and auth"
                      + " token. Please retry your last request."));
        }
        break;
      }
    }
  }
}
