package app.model;

import com.melsavo.renvovo.R;

/**
 * How the app lock is entered: a text password, a four-digit PIN or a pattern on the 3x3 grid.
 * code is what the database stores in password.type.
 */
public enum PasswordType {
    Text(0, R.string.password_type_text),
    Pin(1, R.string.password_type_pin),
    Pattern(2, R.string.password_type_pattern);

    public final int code;
    /**
     * The name the settings show for a lock of this kind.
     */
    public final int stringResourceId;

    PasswordType(int code, int stringResourceId) {
        this.code = code;
        this.stringResourceId = stringResourceId;
    }
}
