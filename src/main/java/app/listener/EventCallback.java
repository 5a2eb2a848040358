package app.listener;

/**
 * Callback that receives an event name together with its data.
 */
public interface EventCallback {

    /**
     * Called when an event occurs.
     *
     * @param eventName  the event name
     * @param eventData  the event data
     */
    void onEvent(String eventName, String eventData);
}
