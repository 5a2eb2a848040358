/*
 * Reads a persisted entry under two guards, decides from its status which installation call
 * produces a new entry, then stores the entry and reports the outcome. The constructor sets mode
 * to 3 and enabled to false. run's switch has only a default branch, so every mode takes the same
 * path.
 */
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
 * The Firebase Installations case that the shrinker had merged into ActionRunnable, kept word for
 * word: its constructor and the default branch of run.
 */
public final class ActionRunnableInternals {
  public ActionRunnable(e5.d_2 installations) {
    this.target = installations;
    // The flag is read into forceRefresh by run, so with false, run returns early unless
    // installations.d.a accepts the entry.
    enabled = false;
    mode = 3;
  }

  public final void run() {
    switch (mode) {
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
            // J1_2.g may give null, so r() is only called on a real object, and finally calls it
            // even when reading the entry throws.
            if (lock != null) {
              lock.r();
            }
          }
        }
        f5.a_2 registrationEntry;
        try {
          // Entries in REGISTER_ERROR or UNREGISTERED always go through i; any other status goes
          // through c, but only when forced or when d.a returns true.
          if (prefsEntry.b == f5.c_2.REGISTER_ERROR
              || prefsEntry.b == f5.c_2.UNREGISTERED) {
            registrationEntry = installations.i(prefsEntry);
          } else {
            if (!forceRefresh &&
                !installations.d.a(prefsEntry)) {
              return;
            }
            registrationEntry = installations.c(prefsEntry);
          }
        } catch (e5.f_2 ex) {
          // An e5.f_2 from either call is passed to j, and run stops before f and m, so nothing is
          // stored.
          installations.j(ex);
          return;
        }
        installations.f(registrationEntry);
        installations.m(prefsEntry, registrationEntry);
        if (registrationEntry.b == f5.c_2.REGISTERED) {
          installations.l(registrationEntry.a);
        }
        // REGISTER_ERROR reports a new e5.f_2, and NOT_GENERATED or ATTEMPT_MIGRATION report the
        // IOException; any other status, REGISTERED included, goes to k.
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
