package ripple;

/**
 * Whether a RippleBackground's pulse is running.
 */
public enum RippleState {
    Stopped,
    Running
}
