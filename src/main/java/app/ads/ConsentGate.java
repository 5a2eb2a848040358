package app.ads;

/**
 * Runs the callback that matches the outcome of a consent request on the UI thread.
 */
public final class ConsentGate
{
    public final java.lang.Runnable onFailure;
    public final java.lang.Runnable onNotRequired;
    public final com.google.android.ump.ConsentInformation consentInformation;

    public ConsentGate(com.google.android.ump.ConsentInformation consentInformation,
                       java.lang.Runnable onNotRequired,
                       java.lang.Runnable onFailure)
    {
        this.consentInformation = consentInformation;
        this.onNotRequired = onNotRequired;
        this.onFailure = onFailure;
    }

    /**
     * A non-null error always runs onFailure. With no error, onNotRequired runs when
     * ads may be requested, and onFailure runs otherwise. A null onFailure is skipped,
     * but onNotRequired is not null-checked.
     */
    public final void runAfterConsent(com.google.android.ump.FormError error)
    {
        java.lang.Runnable failureLambda = this.onFailure;
        if (error == null)
        {
            if (this.consentInformation.canRequestAds())
                app.theme2.ThemeHelper.runOnUiThread(this.onNotRequired);
            else if (failureLambda != null)
                app.theme2.ThemeHelper.runOnUiThread(failureLambda);
        } else {
            if (failureLambda != null)
                app.theme2.ThemeHelper.runOnUiThread(failureLambda);
        }
    }
}
