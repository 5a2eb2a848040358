/*
 * Immutable value tying a crash report to its session id and report file, compared field by field
 * in equals and hashCode.
 */
package app.crash;

import app.common.CrashReport;
import app.common.CrashReportImpl;

import java.io.File;

public final class CrashReportWithSessionId {

    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    public CrashReportWithSessionId(CrashReportImpl report, String sessionId, File reportFile) {
        this.report =
                report;
        // Only sessionId is checked here; equals and hashCode also call methods on report and
        // reportFile, so both must be non-null for those methods to work.
        if (sessionId == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReportWithSessionId) {
            CrashReportWithSessionId crashReportWithSessionId = (CrashReportWithSessionId) obj;
            // Two instances are equal only when all three fields are equal, and the report
            // comparison relies on the report type's own equals.
            return report.equals(crashReportWithSessionId.report)
                    && (sessionId.equals(crashReportWithSessionId.sessionId)
                    && (reportFile.equals(crashReportWithSessionId.reportFile)));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same xor-then-multiply-by-1000003 mixing as InstallIds, applied over the three
        // fields in declaration order.
        int h = 1000003;
        h ^= report.hashCode();
        h *= 1000003;
        h ^= sessionId.hashCode();
        h *= 1000003;
        h ^= reportFile.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CrashlyticsReportWithSessionId{"
                + "report="
                + report
                + ", sessionId="
                + sessionId
                + ", reportFile="
                + reportFile
                + "}";
    }
}
