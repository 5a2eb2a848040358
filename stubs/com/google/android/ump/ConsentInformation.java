// Stand-in for Google's User Messaging Platform ConsentInformation
// (com.google.android.ump:user-messaging-platform, which no registry reachable here serves). There
// is no consent service here: the status is unknown until it is asked for, and every request
// answers that no consent is required, after which ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    int UNKNOWN = 0;
    int NOT_REQUIRED = 1;
    int REQUIRED = 2;
    int OBTAINED = 3;

    int getConsentStatus();

    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
