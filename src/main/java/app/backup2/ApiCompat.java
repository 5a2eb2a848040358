/*
 * Static wrappers that each make one Android framework call: mixed-content mode on web settings,
 * elevation, circular reveal animators, network transport checks, the dropped-frame metric, errno
 * exceptions and audio track output. The class is abstract and holds no fields, so its methods
 * share no state and may be called in any order.
 */
package app.backup2;

import android.animation.Animator;
import android.media.AudioTrack;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;
import android.system.ErrnoException;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import java.nio.ByteBuffer;

public abstract class ApiCompat {

    public static void setMixedContentModeNeverAllow(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void setMixedContentModeCompatibility(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void clearElevation(LinearLayout linearLayout) {
        linearLayout.setElevation(0.f);
    }

    /**
     * The reveal opens from radius zero at (cx, cy) out to radius. createCircularRevealHide below
     * runs the same circle backwards, from radius down to zero.
     */
    public static Animator createCircularRevealShow(View view, int cx, int cy, float radius) {
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, 0.f, radius);
    }

    public static Animator createCircularRevealHide(View view, int cx, int cy, float radius) {
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0.f);
    }

    public static boolean hasCellularTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean hasWifiTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasVpnTransport(NetworkCapabilities networkCapabilities) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static int getDroppedFrames(PersistableBundle persistableBundle) {
        // PersistableBundle.getInt returns 0 when the key is absent, so a bundle without this
        // metric reads as zero dropped frames.
        return persistableBundle.getInt("android.media.mediaplayer.dropped");
    }

    /**
     * A plain cast, which throws ClassCastException for any other type. Test with isErrnoException
     * first.
     */
    public static ErrnoException castErrnoException(Object object) {
        return (ErrnoException) object;
    }

    public static boolean isErrnoException(Object object) {
        return object instanceof ErrnoException;
    }

    public static int getErrno(ErrnoException exception) {
        return exception.errno;
    }

    public static int writeAudioBuffer(AudioTrack audioTrack, ByteBuffer audioData, int sizeInBytes) {
        // In WRITE_NON_BLOCKING mode the call returns at once. The count it returns may be below
        // sizeInBytes, or it may be a negative error code, so the caller must handle both.
        return audioTrack.write(audioData, sizeInBytes, AudioTrack.WRITE_NON_BLOCKING);
    }

    public static void setTrackVolume(AudioTrack audioTrack, float gain) {
        audioTrack.setVolume(gain);
    }
}
