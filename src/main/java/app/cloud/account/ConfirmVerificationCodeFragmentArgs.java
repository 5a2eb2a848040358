/*
 * Wraps a map of navigation arguments for the confirm-code screen, read back through
 * getSignUpResponse, which yields null when the signUpResponse key is absent. Equals, hashCode and
 * toString all go through that getter.
 */
package app.cloud.account;

import com.melsavo.renvovo.cloud.SignUpResponse;

import java.util.HashMap;

public final class ConfirmVerificationCodeFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final SignUpResponse getSignUpResponse() {
        return (SignUpResponse) this.arguments.get("signUpResponse");
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && ConfirmVerificationCodeFragmentArgs.class == object.getClass()) {
            ConfirmVerificationCodeFragmentArgs that = (ConfirmVerificationCodeFragmentArgs) object;
            // Two instances differ if only one holds the key, even when the other stores null.
            // When both agree on the key, the stored responses are compared, and null counts as
            // equal to null.
            if (this.arguments.containsKey("signUpResponse") != that.arguments.containsKey("signUpResponse")) {
                return false;
            } else {
                return this.getSignUpResponse() != null ? this.getSignUpResponse().equals(that.getSignUpResponse()) : that.getSignUpResponse() == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = 31 * result + (this.getSignUpResponse() != null ? this.getSignUpResponse().hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "RenvoVoCloudConfirmVerificationCodeFragmentArgs{signUpResponse=" + this.getSignUpResponse() + "}";
    }
}
