/*
 * Holds the arguments for the reset-password screen in a string-keyed map and exposes the optional
 * email from it. Equality, hashing and the text form all depend on that one entry alone.
 */
package app.cloud.account;

import java.util.HashMap;

public final class ResetPasswordFragmentArgs {
    /**
     * Nothing in this class puts entries here. With no "email" key, getEmail returns null.
     */
    public final HashMap values = new HashMap();

    public String getEmail() {
        return (String) this.values.get("email");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = getClass();
            Class cls2 = obj.getClass();
            if (cls == cls2) {
                ResetPasswordFragmentArgs renvoVoCloudResetPasswordFragmentArgs = (ResetPasswordFragmentArgs) obj;
                // A missing key and a key mapped to null both read as a null email, so key
                // presence is compared first to tell them apart.
                if (this.values.containsKey("email") != renvoVoCloudResetPasswordFragmentArgs.values.containsKey("email")) {
                    return false;
                }
                if (getEmail() != null) {
                    if (getEmail().equals(renvoVoCloudResetPasswordFragmentArgs.getEmail())) {
                        return true;
                    }
                    return false;
                } else if (renvoVoCloudResetPasswordFragmentArgs.getEmail() == null) {
                    return true;
                } else {
                    return false;
                }

            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the email is hashed, so a null email gives 31. Objects that equals treats as equal
        // always share the email, so their hashes match.
        return (31 + (getEmail() != null ? getEmail().hashCode() : 0));
    }

    @Override
    public String toString() {
        return "RenvoVoCloudResetPasswordFragmentArgs{email=" + getEmail() + "}";
    }
}
