/*
 * Navigation directions for the toSignUpDone action, carrying one RegisterInfo argument. The
 * constructor rejects null and stores the value in an arguments map. GetArguments turns that map
 * into a Bundle for the navigation component. Equals, hashCode and toString work from the same
 * stored value plus the action id.
 */
package app.cloud.account;

import android.os.Bundle;
import android.os.Parcelable;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RegisterInfo;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ToSignUpDoneAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToSignUpDoneAction(RegisterInfo registerInfo) {
        if (registerInfo == null) {
            throw new IllegalArgumentException("Argument \"registerInfo\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("registerInfo", registerInfo);
        }
    }

    @Override
    public final int getActionId() {
        return R.id.toSignUpDone;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("registerInfo")) {
            RegisterInfo registerInfo = (RegisterInfo) this.arguments.get("registerInfo");
            // The type test picks the Bundle form. Parcelable is preferred, and a null value also
            // takes this branch because casting null succeeds. Otherwise RegisterInfo must be
            // Serializable, or this method throws.
            if (Parcelable.class.isAssignableFrom(RegisterInfo.class) || registerInfo == null) {
                bundle.putParcelable("registerInfo", (Parcelable) Parcelable.class.cast(registerInfo));
            } else {
                if (!Serializable.class.isAssignableFrom(RegisterInfo.class)) {
                    throw new UnsupportedOperationException(RegisterInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("registerInfo", (Serializable) Serializable.class.cast(registerInfo));
            }
        }

        return bundle;
    }

    public final RegisterInfo getRegisterInfo() {
        return (RegisterInfo) this.arguments.get("registerInfo");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ToSignUpDoneAction.class == object.getClass()) {
            ToSignUpDoneAction that = (ToSignUpDoneAction) object;
            // Both sides are the same class and so share the action id, so equality rests on
            // whether each holds the key and on RegisterInfo.equals.
            if (this.arguments.containsKey("registerInfo") != that.arguments.containsKey("registerInfo")) {
                return false;
            } else {
                return this.getRegisterInfo() != null ? this.getRegisterInfo().equals(that.getRegisterInfo()) : that.getRegisterInfo() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Starting from 1, the hash is 31*(31 + infoHash) + actionId, and a null RegisterInfo
        // contributes 0.
        result = 31 * result + (this.getRegisterInfo() != null ? this.getRegisterInfo().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public final String toString() {
        int actionId = this.getActionId();
        return "ToSignUpDoneAction(actionId=" + actionId + "){registerInfo=" + this.getRegisterInfo() + "}";
    }
}
