package app.model;

import java.util.ArrayList;
import java.util.List;

public final class OnPauseContent {
  public final IdNamePair header;

  @x5.b_2(value = "attachments")
  private final List<Attachment> attachments;

  @x5.b_2(value = "recordings")
  private final List<Recording> recordings;

  /**
   * The lists are stored as passed, not copied, so later changes by the caller show through the
   * getters.
   */
  public OnPauseContent(IdNamePair header, ArrayList attachments, ArrayList recordings) {
    this.header = header;
    this.attachments = attachments;
    this.recordings = recordings;
  }

  public final List getAttachments() {
    return attachments;
  }

  public final List getRecordings() {
    return recordings;
  }
}
