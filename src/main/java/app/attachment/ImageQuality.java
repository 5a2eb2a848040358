package app.attachment;

import com.melsavo.renvovo.R;

/**
 * How much an attached image is scaled down before it is stored; Original keeps it as taken.
 */
public enum ImageQuality {
    Good(R.string.image_quality_good),
    Great(R.string.image_quality_great),
    Excellent(R.string.image_quality_excellent),
    Original(R.string.image_quality_original);

    public final int stringResourceId;

    ImageQuality(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }
}
