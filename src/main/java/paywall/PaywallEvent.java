package paywall;

/**
 * The paywall versions the analytics events are told apart by: the events carry value as a
 * suffix.
 */
public enum PaywallEvent {
    V1(1),
    V3(3);

    public final int value;

    PaywallEvent(int value) {
        this.value = value;
    }

    /**
     * The version a stored number names; any other number is the first paywall.
     */
    public static PaywallEvent fromValue(long value) {
        for (PaywallEvent event : values()) {
            if (event.value == value) {
                return event;
            }
        }
        return V1;
    }
}
