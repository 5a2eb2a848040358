package app.cloud.account;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the file_statuses list sent to the RenvoVo Cloud server: a file's key (its path
 * under the data directory), whether the device has it, and its checksum.
 */
@Keep
public class ChecklistItem {
    @SerializedName("status") public final FileStatus status;
    @SerializedName("key") public final String key;
    @SerializedName("checksum") public final String checksum;

    public ChecklistItem(FileStatus status, String key, String checksum) {
        this.status = status;
        this.key = key;
        this.checksum = checksum;
    }
}
