package app.cloud.account;

/**
 * What the RenvoVo Cloud server asks the app to do with one file: fetch it from the given URL,
 * or send it there.
 */
public enum FileTransferType {
    download, upload
}
