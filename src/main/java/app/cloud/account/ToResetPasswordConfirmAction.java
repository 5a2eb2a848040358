/*
 * A navigation action that moves to the reset-password confirmation step and carries a required
 * ResetPasswordResponse. The constructor stores the response in a map. getArguments copies it into
 * a Bundle, choosing Parcelable or Serializable from the response class. equals, hashCode and
 * toString work from that one value together with the fixed action id.
 */
package app.cloud.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.melsavo.renvovo.cloud.ResetPasswordResponse;

import java.io.Serializable;
import java.util.HashMap;

public final class ToResetPasswordConfirmAction implements NavDirections {
    public final HashMap values = new HashMap();

    /**
     * Null is rejected at construction. As long as the public map is not changed elsewhere, the
     * key is present and getResetPasswordResponse returns a non-null value.
     */
    public ToResetPasswordConfirmAction(ResetPasswordResponse resetPasswordResponse) {
        if (resetPasswordResponse != null) {
            this.values.put("resetPasswordResponse", resetPasswordResponse);
            return;
        }
        throw new IllegalArgumentException("Argument \"resetPasswordResponse\" is marked as non-null but was passed a null value.");
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = getClass();
            Class cls2 = obj.getClass();
            if (cls == cls2) {
                ToResetPasswordConfirmAction toResetPasswordConfirmAction = (ToResetPasswordConfirmAction) obj;
                // Key presence is compared before the values, because a missing key and a null
                // value both read back as null.
                if (this.values.containsKey("resetPasswordResponse") != toResetPasswordConfirmAction.values.containsKey("resetPasswordResponse")) {
                    return false;
                }
                if (getResetPasswordResponse() != null) {
                    if (getResetPasswordResponse().equals(toResetPasswordConfirmAction.getResetPasswordResponse())) {
                        return true;
                    }
                    return false;
                } else if (toResetPasswordConfirmAction.getResetPasswordResponse() == null) {
                    return true;
                } else {
                    return false;
                }

            }
            return false;
        }
        return false;
    }

    @Override public int getActionId() {
        // This navigation action id is also repeated literally in hashCode and toString, so all
        // three must change together.
        return 2131362874;
    }

    @SuppressWarnings("unchecked")
    public ResetPasswordResponse getResetPasswordResponse() {
        return (ResetPasswordResponse) this.values.get("resetPasswordResponse");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.values.containsKey("resetPasswordResponse")) {
            ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) this.values.get("resetPasswordResponse");
            // The test is on the class, not the instance, so whether ResetPasswordResponse
            // implements Parcelable fixes the branch. A null value also takes the Parcelable
            // branch, since casting null always succeeds.
            if (Parcelable.class.isAssignableFrom(ResetPasswordResponse.class) || resetPasswordResponse == null) {
                bundle.putParcelable("resetPasswordResponse", (Parcelable) Parcelable.class.cast(resetPasswordResponse));
                return bundle;
            } else if (Serializable.class.isAssignableFrom(ResetPasswordResponse.class)) {
                bundle.putSerializable("resetPasswordResponse", (Serializable) Serializable.class.cast(resetPasswordResponse));
                return bundle;
            } else {
                // Reached only when the response class implements neither interface, in which case
                // the value cannot be put in a Bundle.
                throw new UnsupportedOperationException(ResetPasswordResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // With no key in the map, an empty Bundle is returned.
        return bundle;
    }

    @Override
    public int hashCode() {
        // Computed as (h + 31) * 31 + id. For a null response that is 961 + 2131362874 =
        // 2131363835, which still fits in an int.
        return ((((getResetPasswordResponse() != null ? getResetPasswordResponse().hashCode() : 0) + 31) * 31) + 2131362874);
    }

    @Override
    public String toString() {
        return "ToResetPasswordConfirmAction(actionId=2131362874){resetPasswordResponse=" + getResetPasswordResponse() + "}";
    }
}
