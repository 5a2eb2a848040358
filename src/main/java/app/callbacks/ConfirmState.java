package app.callbacks;

/**
 * Where PIN entry stands: not all digits entered yet, the right PIN, or a wrong one.
 */
public enum ConfirmState {
    InProgress,
    ConfirmSuccess,
    ConfirmFail
}
