package app.cloud.account;

/**
 * Whether the device holds a file that its notes name, as told to the RenvoVo Cloud server.
 */
public enum FileStatus {
    owned, missing
}
