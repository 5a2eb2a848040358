package welcome;

/**
 * One welcome page of the onboarding pager: its picture, title and description, and whether it
 * is the paywall.
 */
public final class WelcomePage {

    public final int iconResourceId;
    public final int titleResourceId;
    public final int descriptionResourceId;
    public final boolean paywall;

    public WelcomePage(int iconResourceId, int titleResourceId, int descriptionResourceId, boolean paywall) {
        this.iconResourceId = iconResourceId;
        this.titleResourceId = titleResourceId;
        this.descriptionResourceId = descriptionResourceId;
        this.paywall = paywall;
    }
}
