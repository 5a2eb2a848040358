package app.cloud.account;

import com.melsavo.renvovo.cloud.ResetPasswordResponse;

import java.util.HashMap;

/**
 * Holds the password-reset code screen's single argument under the key resetPasswordResponse.
 */
public final class ResetPasswordResponseArgs {
    public final HashMap arguments = new HashMap();

    public final ResetPasswordResponse getResetPasswordResponse() {
        return (ResetPasswordResponse) this.arguments.get("resetPasswordResponse");
    }
}
