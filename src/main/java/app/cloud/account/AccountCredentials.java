/*
 * Holds an email and password pair that Gson serializes under the keys email and password. Both
 * constructors go through the two-string one, which checks each value with the cloud helper's
 * validators before the final fields are set.
 */
package app.cloud.account;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import com.google.gson.annotations.SerializedName;

public final class AccountCredentials {
    @SerializedName("email")
    public final String email;

    @SerializedName("password")
    public final String password;

    public AccountCredentials(RegisterInfo registerInfo) {
        this(registerInfo.getEmail(), registerInfo.getPassword());
    }

    public AccountCredentials(String email, String password) {
        AppUtils.requireTrue(RenvoVoCloudHelper.isValidEmail(email));
        AppUtils.requireTrue(RenvoVoCloudHelper.isValidPassword(password));

        this.email = email;
        this.password = password;
    }
}
