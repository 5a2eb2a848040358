package app.model;

/**
 * How the app lock is entered: a text password, a four-digit PIN or a pattern on the 3x3 grid.
 * code is what the database stores in password.type.
 */
public enum PasswordType {
    Text(0),
    Pin(1),
    Pattern(2);

    public final int code;

    PasswordType(int code) {
        this.code = code;
    }
}
