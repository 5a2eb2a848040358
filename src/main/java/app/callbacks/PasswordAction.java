package app.callbacks;

/**
 * What the password is asked for; it picks the prompt text of the password screen.
 */
public enum PasswordAction {
    Lock,
    Unlock,
    ChangePassword,
    Share,
    RestoreBackup,
    Edit,
    PasswordRecoveryEmail
}
