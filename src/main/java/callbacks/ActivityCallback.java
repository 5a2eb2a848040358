package callbacks;

/**
 * callback.ActivityCallback under the package name the sort picker imports it from.
 */
public class ActivityCallback extends callback.ActivityCallback {

    public ActivityCallback(Object target, int kind, Object argument) {
        super(target, kind, argument);
    }
}
