package app.animation;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.widget.ImageViewCompat;

/**
 * The lock screen's fingerprint icon while the reader listens: start shows the icon in the text
 * colour and listens, a recognised finger turns it to the accent colour and tells the callback, a
 * finger that is not recognised shakes it, and an error hides it. stop ends the listening.
 */
public final class IconAnimator {

    /**
     * Told once a finger is recognised.
     */
    public interface Callback {
        void onAuthenticated();
    }

    public final FingerprintManagerCompat fingerprintManager;
    public final ImageView icon;
    public final Callback callback;
    public final int accentColor;
    public final int textColor;
    public CancellationSignal cancellationSignal;

    public IconAnimator(FingerprintManagerCompat fingerprintManager, ImageView icon, Callback callback, int accentColor, int textColor) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.callback = callback;
        this.accentColor = accentColor;
        this.textColor = textColor;
    }

    public final void start() {
        if (!fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            icon.setVisibility(View.GONE);
            return;
        }
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor));
        icon.setVisibility(View.VISIBLE);
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(accentColor));
                callback.onAuthenticated();
            }

            @Override
            public void onAuthenticationFailed() {
                icon.setTranslationX(0.0f);
                icon.animate().translationX(16.0f).setDuration(50L)
                        .withEndAction(() -> icon.animate().translationX(0.0f).setDuration(50L).start())
                        .start();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorString) {
                icon.setVisibility(View.GONE);
            }
        }, null);
    }

    public final void stop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
