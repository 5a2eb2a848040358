// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform,
// which no registry reachable here serves). Its ConsentInformation keeps the status the last
// request answered: no consent is required here, so no consent form is ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static final LocalConsentInformation consentInformation = new LocalConsentInformation();

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /**
     * No request here answers that a form is required, so the listener is told at once that
     * nothing was shown.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    private static final class LocalConsentInformation implements ConsentInformation {

        private int consentStatus = UNKNOWN;

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean canRequestAds() {
            return consentStatus == NOT_REQUIRED || consentStatus == OBTAINED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            consentStatus = NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }
}
