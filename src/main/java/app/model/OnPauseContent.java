/*
 * Groups a header pair with Gson-mapped attachment and recording lists. The lists are kept as the
 * same objects passed in, not copied, and the getters return those same lists.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class OnPauseContent {
  public final IdNamePair header;

  @SerializedName("attachments")
  private final List<Attachment> attachments;

  @SerializedName("recordings")
  private final List<Recording> recordings;

  public OnPauseContent(IdNamePair header, ArrayList attachments, ArrayList recordings) {
    this.header = header;
    this.attachments = attachments;
    this.recordings = recordings;
  }

  public final List<Attachment> getAttachments() {
    return attachments;
  }

  public final List<Recording> getRecordings() {
    return recordings;
  }
}
