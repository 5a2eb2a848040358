package signup;

/**
 * The Google account signed in for Drive sync: its id, id token and email.
 */
public final class SyncAccount {
    public final String id;
    public final String idToken;
    public final String email;

    public SyncAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }
}
