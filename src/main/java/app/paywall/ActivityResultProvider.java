/*
 * Exposes an ActivityResultLauncher through a single getter for callers that need one.
 */
package app.paywall;

public interface ActivityResultProvider {
    androidx.activity.result.ActivityResultLauncher getResultLauncher();
}
