package app.cloud.account;

/**
 * Where notes are synced to.
 */
public enum CloudProvider {
    GoogleDrive,
    RenvoVoCloud
}
