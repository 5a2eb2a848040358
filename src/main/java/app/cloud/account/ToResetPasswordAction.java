package app.cloud.account;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.melsavo.renvovo.R;

/**
 * From sign in to the password reset, with the email typed so far (null when it is not valid).
 */
public final class ToResetPasswordAction implements NavDirections {
    public final String email;

    public ToResetPasswordAction(String email) {
        this.email = email;
    }

    @Override
    public final int getActionId() {
        return R.id.toResetPassword;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        return bundle;
    }
}
