/*
 * Static helpers for locking notes. They generate temporary PIN, pattern or text passwords, encode
 * password strings as reversed Base64 and strictly decode them back, decrypt AES-CBC data, run
 * biometric or device-credential prompts, and open the matching setup or input dialog for a
 * password type. generateTemporaryPassword runs in a fixed order: a network check, then
 * checkNotRateLimited against the temporary password stored in RenvoVoOptions, then generation,
 * then encodePassword, then handing the session to AppUtils.executor. The static reflection fields
 * are shared by all callers and are filled once, by initReflection.
 */
package app.calendar;

import androidx.fragment.app.FragmentActivity;
import app.background.DispatchRunnable;
import app.callbacks.AuthCallback;
import app.callbacks.AuthenticationCallbackWrapper;
import app.callbacks.InputPatternDialog;
import app.callbacks.InputTextDialog;
import app.callbacks.PasswordAction;
import app.callbacks.PasswordFragment;
import app.callbacks.PasswordSession;
import app.callbacks.SetupPasswordDialog;
import app.callbacks.SetupRecoveryEmailDialog;
import app.encoding.Base64Table;
import app.model.Backup;
import app.model.NoteBundle;
import app.model.Alarm;
import app.model.PasswordType;
import app.notes.NoteIntents;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Abstract base whose subclasses supply onSetup and onTeardown; everything else here is static and
 * usable without an instance.
 */
public abstract class LockHelper {
    /**
     * Subclasses report availability by overriding this; the base answer is false.
     */
    public boolean isAvailable() {
        return false;
    }
    public abstract void onSetup();
    public abstract void onTeardown();
    /**
     * Optional hook with an empty default, so subclasses override it only when they need it.
     */
    public void onCleared() {}


    /**
     * Throwable.addSuppressed rejects a throwable suppressing itself with
     * IllegalArgumentException, so the identity check keeps the call harmless when both arguments
     * are the same object.
     */
    public static void addSuppressedException(Throwable cause, Throwable e) {
        if (cause != e) cause.addSuppressed(e);
    }

    /**
     * Decrypts with a key built from a fixed string inside the method, and turns every failure
     * (bad Base64, wrong padding, missing algorithm) into a null result.
     */
    public static String decryptWithDefaultKey(String data) {
        try {
            byte[] key = "KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
            // SHA-1 yields 20 bytes; copyOf keeps the first 16, which is the exact length
            // decryptAes accepts for an AES-128 key.
            key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(key), 16);
            return decryptAes(data, key);
        } catch (Exception e) {
            e.getMessage();
            // Callers cannot tell a failed decryption from null input, because both return null.
            return null;
        }
    }

    /**
     * Decodes NO_WRAP Base64, then decrypts with AES/CBC/PKCS5Padding and reads the plaintext as
     * UTF-8 (Defaults.UTF8_CHARSET); null data short-circuits to null before the key is checked.
     */
    public static String decryptAes(String data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (null == data) return null;
        // Only a 16-byte key passes; a null key or one of any other length raises
        // IllegalArgumentException rather than a crypto exception.
        if (null != key && key.length == 16) {
            final SecretKeySpec spec = new SecretKeySpec(key, "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is sixteen zero bytes, so data only decrypts if it was encrypted with the
            // same key and that same zero IV.
            final byte[] iv = new byte[16];
            final IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, spec, ivParameterSpec);
            final byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
            // doFinal strips the PKCS5 padding; a wrong key or corrupt input usually surfaces here
            // as BadPaddingException, which is passed on to the caller.
            final byte[] completed = cipher.doFinal(decoded);
            return new String(completed, Defaults.UTF8_CHARSET);
        } else {
            throw new IllegalArgumentException("Invalid key size.");
        }
    }

    /**
     * Inverse of encodePassword, which returns the output below unchanged: reverses the string,
     * validates it as padded Base64, then decodes to UTF-8. Example: "==ANzITM" reverses to
     * "MTIzNA==", which is 8 characters, has valid letters in the first 6 and "==" as padding, and
     * decodes to "1234". It returns null on any structural problem, and returns "" only for "".
     */
    public static final String decodeReversedBase64(String b64) {
        if (null == b64) return null;
        if (b64.equals("")) return "";
        final String reversed = new StringBuffer(b64).reverse().toString();
        // Any non-ASCII character becomes negative UTF-8 bytes, which the range checks below
        // reject.
        final byte [] reversedBytes = reversed.getBytes(Defaults.UTF8_CHARSET);
        int length = reversedBytes.length;
        // Padded Base64 always has a length that is a multiple of 4, so "==ANzIT" (7 characters)
        // fails here.
        boolean correctPadding = ((length % 4) == 0);
        if (!correctPadding) return null;
        boolean cleanPadding = false;
        // Only the last two positions may hold '=' padding; max(0, …) keeps the bound non-negative
        // for short inputs.
        int len2 = Math.max(0, length - 2);
        for (int i = 0; i < len2; ++i) {
            byte value = reversedBytes[i];
            // The value < 123 bound keeps the byte inside the range checked against
            // Base64Table.DECODE_TABLE, where -1 marks a character that is not part of the
            // alphabet.
            if (value < 0 || value >= 123 || Base64Table.DECODE_TABLE[value] == -1) {
                return null;
            }
        }
        // Within the last two positions, once an '=' appears every following byte must also be
        // '='. "AB=C" is rejected; "AB==" and "ABC=" pass.
        for (int i = len2; i < reversedBytes.length; ++i) {
            byte value = reversedBytes[i];
            if (cleanPadding) {
                if (value != '=') {
                    return null;
                }
            } else {
                if (value == '=') {
                    cleanPadding = true;
                } else {
                    if (value < 0 || value >= 123 || Base64Table.DECODE_TABLE[value] == -1) {
                        return null;
                    }
                }
            }
        }
        final byte[] decodedBytes;
        try {
            // Android's Base64.decode signals malformed input with IllegalArgumentException, which
            // is mapped to null like the other validation failures.
            decodedBytes = Base64.decode(reversed.getBytes(Defaults.UTF8_CHARSET), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // An empty decode result is treated as invalid rather than returned as "".
        if ((decodedBytes == null) || (decodedBytes.length == 0)) return null;
        return new String(decodedBytes, Defaults.UTF8_CHARSET);
    }

    /**
     * Guard for initReflection. It becomes true after the first attempt whether or not the lookup
     * succeeded, so a failed lookup is never retried.
     */
    public static boolean initialized;
    /**
     * Stays null if StaticLayout has no constructor matching the 13 parameter types listed in
     * initReflection.
     */
    public static Constructor staticLayoutConstructor;
    /**
     * Reusable argument array sized to the constructor's parameter count (13); it is allocated
     * only when the constructor was found.
     */
    public static Object[] constructorArgs;
    public static TextDirectionHeuristic defaultDirection;

    /**
     * Synchronized so that concurrent first calls perform the reflective lookup once.
     * defaultDirection is set before the lookup, so it is available even when the lookup fails.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void initReflection() {
        if (initialized) return;
        try {
            defaultDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            Class<?>[] parameterTypes = new Class<?>[]{
                    CharSequence.class,         // 0 text
                    int.class,                  // 1 bufstart
                    int.class,                  // 2 bufend
                    TextPaint.class,            // 3 paint
                    int.class,                  // 4 Width
                    Layout.Alignment.class,     // 5 align
                    TextDirectionHeuristic.class, // 6 textDir
                    float.class,                // 7 spacingmult
                    float.class,                // 8 spacingadd
                    boolean.class,              // 9 includepad
                    TextUtils.TruncateAt.class, // 10 ellipsize
                    int.class,                  // 11 ellipsizedWidth
                    int.class,                  // 12 maxLines
            };
            staticLayoutConstructor = StaticLayout.class.getDeclaredConstructor(parameterTypes);
            staticLayoutConstructor.setAccessible(true);
            constructorArgs = new Object[parameterTypes.length];
        } catch (NoSuchMethodException e) {
            // hidden constructor not available; fields stay unset
        } finally {
            // Set in finally, so a missing constructor leaves staticLayoutConstructor and
            // constructorArgs unset but still marks the work as done.
            initialized = true;
        }
    }

    /**
     * Creates a random temporary password of the requested type, encodes it with encodePassword,
     * wraps it in an Alarm and a PasswordSession, and dispatches it asynchronously. It stops
     * early, with a toast, when there is no network or when an unexpired temporary password of the
     * same type already exists.
     */
    public static void generateTemporaryPassword(PasswordType passwordType) {
        // The offline toast uses a raw resource id rather than an R constant.
        if (!app.util.AppUtils.isNetworkConnected()) {
            AppUtils.showToastResource(2131952064);
            return;
        }
        // checkNotRateLimited shows its own toast when it refuses, so this method simply returns.
        if (!checkNotRateLimited(passwordType)) {
            return;
        }
        PasswordSession passwordSession;
        if (passwordType == PasswordType.Pin) {
            // nextInt(10000) gives 0..9999, and %04d zero-pads it to exactly four digits, so 42
            // becomes "0042".
            int pin = new SecureRandom().nextInt(10000);
            String encoded = encodePassword(String.format(Locale.ENGLISH, "%04d", pin));
            Alarm password = new Alarm(PasswordType.Pin, encoded);
            passwordSession = new PasswordSession(password);
        } else if (passwordType == PasswordType.Pattern) {
            // Neighbouring dots of each dot on the 3x3 pattern grid
            HashMap<Integer, List<Integer>> neighbours = new HashMap<>();
            neighbours.put(0, Arrays.asList(1, 3, 4));
            neighbours.put(1, Arrays.asList(0, 2, 3, 4, 5));
            neighbours.put(2, Arrays.asList(1, 4, 5));
            neighbours.put(3, Arrays.asList(0, 1, 4, 6, 7));
            neighbours.put(4, Arrays.asList(0, 1, 2, 3, 5, 6, 7, 8));
            neighbours.put(5, Arrays.asList(1, 2, 4, 7, 8));
            neighbours.put(6, Arrays.asList(3, 4, 7));
            neighbours.put(7, Arrays.asList(3, 4, 5, 6, 8));
            neighbours.put(8, Arrays.asList(4, 5, 7));
            SecureRandom random = new SecureRandom();
            // Dots are numbered 0..8 row by row, as the neighbour table shows, and the start dot
            // is picked uniformly from all nine.
            int current = random.nextInt(neighbours.size());
            StringBuilder builder = new StringBuilder();
            builder.append(Integer.toString(current));
            HashSet<Integer> visited = new HashSet<>();
            visited.add(current);
            // Random walk over unvisited neighbours, at most 5 more dots
            for (int step = 0; step < 5; step++) {
                // Shuffling the neighbour list and taking the first unvisited one picks a random
                // legal next dot, including diagonals. The pattern therefore has 1 to 6 digits and
                // never repeats a dot.
                ArrayList<Integer> candidates = new ArrayList<>(neighbours.get(current));
                Collections.shuffle(candidates, random);
                boolean moved = false;
                for (Integer candidate : candidates) {
                    if (visited.contains(candidate)) {
                        continue;
                    }
                    builder.append(Integer.toString(candidate));
                    visited.add(candidate);
                    current = candidate;
                    moved = true;
                    break;
                }
                // If every neighbour of the current dot is already used, the walk ends and the
                // shorter pattern is kept.
                if (!moved) {
                    break;
                }
            }
            String encoded = encodePassword(builder.toString());
            Alarm password = new Alarm(PasswordType.Pattern, encoded);
            passwordSession = new PasswordSession(password);
        } else {
            // Every type other than Pin and Pattern must be Text; any other value fails this
            // assertion.
            AppUtils.requireTrue(passwordType == PasswordType.Text);
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                // The alphabet has 34 characters (a to z without l and o, plus 0 to 9), matching
                // nextInt(34), so every character can be chosen; six draws give a six-character
                // password.
                builder.append("abcdefghijkmnpqrstuvwxyz0123456789".charAt(random.nextInt(34)));
            }
            String encoded = encodePassword(builder.toString());
            Alarm password = new Alarm(PasswordType.Text, encoded);
            passwordSession = new PasswordSession(password);
        }
        // Sanity check that the session built above carries the requested type before it is
        // dispatched.
        AppUtils.requireTrue(passwordSession.getSecret().getType() == passwordType);
        // Work continues on AppUtils.executor, off the calling thread, through DispatchRunnable
        // with the type, the code 7 and the new session.
        AppUtils.executor.execute(new DispatchRunnable(passwordType, 7, passwordSession));
    }

    /**
     * Builds a display name from Build.MANUFACTURER and Build.MODEL and returns null only when
     * both are blank. Example: "Maker" and "M1" give "Maker M1", while "Maker" and "Maker M1" give
     * "Maker M1" without doubling the maker.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (AppUtils.isBlank(model)) {
            return AppUtils.isBlank(manufacturer) ? null : manufacturer;
        }
        if (AppUtils.isBlank(manufacturer)) {
            return model;
        }
        // Case-sensitive prefix test, so "maker" and "Maker M1" would produce "maker Maker M1".
        if (model.startsWith(manufacturer)) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * Multiplies k by a constant in long arithmetic, keeps the low 32 bits, rotates left by 15,
     * then multiplies by a second constant and truncates again. The result is a scrambled int; for
     * example 0 maps to 0.
     */
    public static int murmurHash(int k) {
        return (int) (Integer.rotateLeft((int) (k * -862048943L), 15) * 461845907L);
    }


    /**
     * True when either weak biometrics or the device credential (PIN, pattern or password) can
     * authenticate right now. Weak biometrics are tried first, and the credential check runs only
     * if they fail.
     */
    public static boolean canAuthenticate(Context context) {
        Context ctx = context;
        BiometricManager dispatcher = BiometricManager.from(ctx);
        // 255 = BIOMETRIC_WEAK, 32768 = DEVICE_CREDENTIAL, 0 = success
        int canAuthWeak = dispatcher.canAuthenticate(255);
        if (canAuthWeak == 0) {
            return true;
        }
        int canAuthCredential = dispatcher.canAuthenticate(32768);
        return canAuthCredential == 0;
    }

    /**
     * True only on API 23 or later, when a FingerprintManager exists, reports detected hardware
     * and has at least one enrolled fingerprint; every other path returns false.
     */
    public static boolean hasEnrolledFingerprint() {
        boolean MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        RenvoVoApplication context = RenvoVoApplication.instance;

        boolean hasFingerprintHardware = false;
        if (MARSHMALLOW) {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            if (manager != null) {
                if (manager.isHardwareDetected()) hasFingerprintHardware = true;
            }
        }

        // Enrollment is queried only after hardware detection has succeeded.
        if (hasFingerprintHardware) {
            boolean hasEnrolledFingerprints = false;
            MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (MARSHMALLOW) {
                FingerprintManager manager = context.getSystemService(FingerprintManager.class);
                if (manager != null) {
                    if (manager.hasEnrolledFingerprints()) hasEnrolledFingerprints = true;
                }
            }

            if (hasEnrolledFingerprints) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when a new temporary password of this type may be generated: there is no stored
     * one, the stored one is of another type, or it has expired. Otherwise it shows a long toast
     * with the remaining wait and returns false.
     */
    public static boolean checkNotRateLimited(PasswordType passwordType) {
        PasswordSession passwordSession = RenvoVoOptions.INSTANCE.getTemporaryPassword();
        RenvoVoApplication context = RenvoVoApplication.instance;
        long now = System.currentTimeMillis();
        if (passwordSession == null || passwordType != passwordSession.getSecret().getType() || passwordSession.isExpired(now)) {
            return true;
        }

        // Clamped at zero in case the expiry passes between the isExpired check and this line.
        long remaining = Math.max(0L, passwordSession.getExpiryMillis() - now);
        Resources resources = RenvoVoApplication.instance.getResources();
        String remaingText;
        // Picks the largest unit that fits and truncates: 59,999 ms shows 59 seconds, 90,000 ms
        // shows 1 minute, and 7,200,000 ms shows 2 hours.
        if (remaining < 60000L) {
            // The cast applies before the division; the value is below 60000 here, so it fits in
            // an int.
            int remainingInt = (int) remaining / 1000;
            remaingText = resources.getQuantityString(R.plurals.remaining_second, remainingInt, remainingInt);
        } else if (remaining < 3600000L) {
            int remainingInt = (int) (remaining / 60000L);
            remaingText = resources.getQuantityString(R.plurals.remaining_minute, remainingInt, remainingInt);
        } else if (remaining < 86400000L) {
            int remainingInt = (int)(remaining / 3600000L);
            remaingText = resources.getQuantityString(R.plurals.remaining_hour, remainingInt, remainingInt);
        } else if (remaining < 31536000000L) {
            int remainingInt = (int)(remaining / 86400000L);
            remaingText = resources.getQuantityString(R.plurals.remaining_day, remainingInt, remainingInt);
        } else {
            // Waits of a year or more are still shown in days, the same as the branch above.
            int remainingInt = (int)(remaining / 86400000L);
            remaingText = resources.getQuantityString(R.plurals.remaining_day, remainingInt, remainingInt);
        }

        String message;
        // The message names the password kind. Any type other than Pin and Pattern must be Text,
        // as the assertion below enforces.
        if (passwordType == PasswordType.Pin) message = context.getString(R.string.encryption_pincode_rate_limited, remaingText);
        else if (passwordType == PasswordType.Pattern) message = context.getString(R.string.encryption_pattern_rate_limited, remaingText);
        else {
            AppUtils.requireTrue(passwordType == PasswordType.Text);
            message = context.getString(R.string.encryption_text_rate_limited, remaingText);
        }
        AppUtils.showLongToast(message);
        return false;
    }

    /**
     * Blank input (null, empty or whitespace per AppUtils.isBlank) is rejected before the platform
     * email pattern is tried, and the whole string must match.
     */
    public static boolean isValidEmail(String email) {
        if (AppUtils.isBlank(email)) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A null Backup counts as having no valid recovery email.
     */
    public static boolean isValidRecoveryEmail(Backup backup) {
        if (null == backup) return false;
        return LockHelper.isValidEmail(backup.getEmail());
    }

    /**
     * Encodes the UTF-8 bytes as Base64 without line breaks, then reverses the characters.
     * Example: "1234" becomes "MTIzNA==" and then "==ANzITM". Null maps to null and "" maps to "".
     */
    public static String encodePassword(String value) {
        if (value == null) return null;
        if (value.equals("")) return "";

        Charset charset = Defaults.UTF8_CHARSET;
        byte[] b = Base64.encode(value.getBytes(charset), Base64.NO_WRAP);
        String s = new String(b, charset);
        // The reversal is what decodeReversedBase64 undoes first, so both sides must agree on it.
        return new StringBuffer(s).reverse().toString();
    }

    /**
     * Shows a BiometricPrompt hosted by the fragment. Weak biometrics are preferred and the device
     * credential is the fallback. When neither is available it returns without calling
     * authCallback.
     */
    public static void authenticate(androidx.fragment.app.Fragment frag, int titleResourceId, AuthCallback authCallback) {
        Context ctx = frag.requireContext();
        BiometricManager dispatcher = BiometricManager.from(ctx);
        // 255 = BIOMETRIC_WEAK, 32768 = DEVICE_CREDENTIAL, 0 = success
        boolean canAuthWeakBool = dispatcher.canAuthenticate(255) == 0;
        boolean canAuthCredentialBool = dispatcher.canAuthenticate(32768) == 0;
        BiometricPrompt.PromptInfo.Builder tInfo;
        if (canAuthWeakBool) {
            tInfo = new BiometricPrompt.PromptInfo.Builder();
            tInfo.setTitle(ctx.getString(titleResourceId));
            tInfo.setAllowedAuthenticators(255);
            // BiometricPrompt requires a negative button when the device credential is not among
            // the allowed authenticators, so only this branch sets Cancel.
            tInfo.setNegativeButtonText(ctx.getString(android.R.string.cancel));
        } else if (canAuthCredentialBool) {
            tInfo = new BiometricPrompt.PromptInfo.Builder();
            tInfo.setTitle(ctx.getString(titleResourceId));
            // The device-credential prompt must not have a negative button, because the builder
            // rejects one with DEVICE_CREDENTIAL, so none is set.
            tInfo.setAllowedAuthenticators(32768);
        } else {
            return;
        }

        BiometricPrompt.PromptInfo promptInfo = tInfo.build();
        // Callback results arrive on the main thread through the context's main executor, after
        // being adapted by AuthenticationCallbackWrapper.
        Executor newExecutor = ContextCompat.getMainExecutor(ctx);
        AuthenticationCallbackWrapper wrappedCallback = new AuthenticationCallbackWrapper(authCallback);
        new BiometricPrompt(frag, newExecutor, wrappedCallback).authenticate(promptInfo);
    }

    /**
     * Opens the setup dialog when no password exists yet; otherwise it opens the input dialog for
     * the password's type with a prompt chosen by the action. Each dialog is shown only if no
     * fragment with the same tag is already attached, so repeated calls do not stack dialogs.
     * Either fragment or activity must be non-null.
     */
    public static void showPasswordDialog(Alarm password, PasswordAction passwordAction, NoteBundle note, androidx.fragment.app.Fragment fragment, int requestCode, TaskAffinity affinity, FragmentActivity activity) {
        final FragmentManager fragmentManager;
        // A non-null fragment takes precedence, and its parent manager is used so that the dialog
        // can report back to it as the target.
        if (fragment != null) fragmentManager = fragment.getParentFragmentManager();
        else fragmentManager = activity.getSupportFragmentManager();

        if (password == null) {
            // The tag check stops a second setup dialog from opening while one is already
            // attached.
            if (fragmentManager.findFragmentByTag("SETUP_PASSWORD_DIALOG_FRAGMENT") == null) {
                SetupPasswordDialog setupDialog = new SetupPasswordDialog();
                // The note travels in the dialog's arguments together with its affinity, so the
                // dialog can act on it after setup.
                if (note != null) {
                    Bundle bundle = new Bundle();
                    NoteIntents.putNoteBundle(bundle, note, affinity);
                    setupDialog.setArguments(bundle);
                }
                // When the call came through the activity, fragment is null and the dialog has no
                // target fragment.
                setupDialog.setTargetFragment(fragment, requestCode);
                setupDialog.show(fragmentManager, "SETUP_PASSWORD_DIALOG_FRAGMENT");
            }
            return;
        }

        // Chosen from the action and the password type together. Edit leaves it null, and an
        // unknown action or type trips the assertion.
        String text = null;
        if (passwordAction == PasswordAction.Lock) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_lock_your_notes_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_lock_your_notes_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_lock_your_notes_text);
            else AppUtils.requireTrue(false);
        } else if (passwordAction == PasswordAction.Unlock) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_unlock_your_notes_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_unlock_your_notes_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_unlock_your_notes_text);
            else AppUtils.requireTrue(false);
        } else if (passwordAction == PasswordAction.ChangePassword) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_change_your_notes_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_change_your_notes_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_change_your_notes_text);
            else AppUtils.requireTrue(false);
        } else if (passwordAction == PasswordAction.Share) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_share_your_notes_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_share_your_notes_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_share_your_notes_text);
            else AppUtils.requireTrue(false);
        } else if (passwordAction == PasswordAction.RestoreBackup) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_restore_your_backup_file_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_restore_your_backup_file_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_restore_your_backup_file_text);
            else AppUtils.requireTrue(false);
        } else if (passwordAction == PasswordAction.Edit) {
            // editing shows no prompt text
        }
        else if (passwordAction == PasswordAction.PasswordRecoveryEmail) {
            if (password.getType() == PasswordType.Pin) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_enter_your_recovery_email_pincode);
            else if (password.getType() == PasswordType.Pattern) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_enter_your_recovery_email_pattern);
            else if (password.getType() == PasswordType.Text) text = RenvoVoApplication.instance.getString(R.string.choose_a_password_to_enter_your_recovery_email_text);
            else AppUtils.requireTrue(false);
        } else {
            // Reached only for a PasswordAction not handled above.
            AppUtils.requireTrue(false);
        }

        // Each type has its own dialog class and tag, so dialogs of different types are checked
        // independently for duplicates.
        if (password.getType() == PasswordType.Pin) {
            if (fragmentManager.findFragmentByTag("INPUT_PASSWORD_PINCODE_DIALOG_FRAGMENT") == null) {
                PasswordFragment newFragment = PasswordFragment.newInstance(password, text, note, false, affinity);
                newFragment.setTargetFragment(fragment, requestCode);
                newFragment.show(fragmentManager, "INPUT_PASSWORD_PINCODE_DIALOG_FRAGMENT");
            }
        } else if (password.getType() == PasswordType.Pattern) {
            String existingDialog = "INPUT_PASSWORD_PATTERN_DIALOG_FRAGMENT";
            if (fragmentManager.findFragmentByTag(existingDialog) == null) {
                InputPatternDialog newFragment = InputPatternDialog.newInstance(password, text, note, false, affinity);
                newFragment.setTargetFragment(fragment, requestCode);
                newFragment.show(fragmentManager, existingDialog);
            }
        } else if (password.getType() == PasswordType.Text) {
            String existingDialog = "INPUT_PASSWORD_TEXT_DIALOG_FRAGMENT";
            if (fragmentManager.findFragmentByTag(existingDialog) == null) {
                InputTextDialog newFragment = InputTextDialog.newInstance(password, text, note, false, affinity);
                newFragment.setTargetFragment(fragment, requestCode);
                newFragment.show(fragmentManager, existingDialog);
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Passes the Backup to the dialog as a parcelable argument. Unlike showPasswordDialog, it does
     * not check for an existing dialog with the same tag before showing.
     */
    public static void showRecoveryEmailDialog(FragmentManager parent, Backup mAuthenticate) {
        SetupRecoveryEmailDialog dialog = new SetupRecoveryEmailDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_EXTRA_PASSWORD_RECOVERY_EMAIL", mAuthenticate);
        dialog.setArguments(bundle);
        dialog.show(parent, "SETUP_PASSWORD_RECOVERY_EMAIL_DIALOG_FRAGMENT");
    }
}
