/*
 * Immutable pair of install identifiers with value equality. The Crashlytics id is required, while
 * the Firebase installation id may be null, and equals, hashCode and toString all treat a null
 * second id as an ordinary value.
 */
package app.crash;

public final class InstallIds {

    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId) {
        // Rejecting null here lets equals and hashCode call the first id's methods without checks.
        if (crashlyticsInstallId == null) {
            throw new NullPointerException("Null crashlyticsInstallId");
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallIds) {
            InstallIds installIds = (InstallIds) obj;
            // Two null second ids count as equal, but a null against a non-null id does not.
            return crashlyticsInstallId.equals(installIds.crashlyticsInstallId)
                    && (firebaseInstallationId == null
                    ? installIds.firebaseInstallationId == null
                    : firebaseInstallationId.equals(installIds.firebaseInstallationId));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by xor and then multiplied by the prime 1000003, so swapping the
        // two ids usually changes the hash; a null second id contributes 0.
        int h = 1000003;
        h ^= crashlyticsInstallId.hashCode();
        h *= 1000003;
        h ^= (firebaseInstallationId == null) ? 0 : firebaseInstallationId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "InstallIds{"
                + "crashlyticsInstallId="
                + crashlyticsInstallId
                + ", firebaseInstallationId="
                + firebaseInstallationId
                + "}";
    }
}
