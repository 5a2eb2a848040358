/*
 * Holds two standalone helpers and a biometric authentication routine. createThreadPool sizes a
 * fixed pool from the core count, and convertDuration converts between DurationScale units through
 * their TimeUnit values. authenticate first checks the prompt fields in tInfo (title,
 * authenticator combination, negative text) and throws IllegalArgumentException on the first bad
 * one. It then picks a main-thread executor, finds or adds the fragment tagged
 * androidx.biometric.BiometricFragment, fills that fragment's view model from promptInfo, and
 * either shows the prompt now, shows it after a delay, or hands off to P1().
 */
package app.calendar;

/**
 * Out for good: library code that the shrinker had merged into LockHelper, kept word for word.
 * createThreadPool and convertDuration (a thread factory and kotlin.time's unit conversion) have
 * no callers; the rest is androidx.biometric's PromptInfo.Builder.build() checks and
 * BiometricPrompt.authenticate() with ContextCompat.getMainExecutor(), which the built
 * LockHelper.authenticate calls. Not built.
 */
final class LockHelperInternals {

    public static final ExecutorService createThreadPool(boolean isIoBound) {
        DaemonThreadFactory factory = new DaemonThreadFactory(isIoBound);
        int cores = Runtime.getRuntime().availableProcessors();
        // The pool size is clamped to the range 2 to 4. With 8 cores, min(7, 4) gives 4. With 2
        // cores, min(1, 4) gives 1, which max raises to 2.
        int maxThreads = Math.max(2, Math.min(cores - 1, 4));
        return Executors.newFixedThreadPool(maxThreads, factory);
    }

    public static final long convertDuration(long duration, DurationScale sourceUnit, DurationScale targetUnit) {
        // TimeUnit.convert truncates when going to a coarser unit and saturates at Long.MAX_VALUE
        // or Long.MIN_VALUE on overflow. For example, 1500 milliseconds converts to 1 second.
        return targetUnit.getTimeUnit().convert(duration, sourceUnit.getTimeUnit());
    }

    static void authenticate() {
        if (TextUtils.isEmpty(tInfo.a)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        // The switch only renders the rejected value for the message. Known values get their
        // constant names, such as 32783 becoming "BIOMETRIC_STRONG | DEVICE_CREDENTIAL", and any
        // other value is printed as a plain number.
        if (!AuthenticatorChecks.isSupportedCombination(tInfo.c)) {
            int authenticators = tInfo.c;
            String authenticatorsText;
            switch (authenticators) {
                case 15:
                    authenticatorsText = "BIOMETRIC_STRONG";
                    break;
                case 255:
                    authenticatorsText = "BIOMETRIC_WEAK";
                    break;
                case 32768:
                    authenticatorsText = "DEVICE_CREDENTIAL";
                    break;
                case 32783:
                    authenticatorsText = "BIOMETRIC_STRONG | DEVICE_CREDENTIAL";
                    break;
                case 33023:
                    authenticatorsText = "BIOMETRIC_WEAK | DEVICE_CREDENTIAL";
                    break;
                default:
                    authenticatorsText = String.valueOf(authenticators);
                    break;
            }
            throw new IllegalArgumentException("Authenticator combination is unsupported on API "
                    + Build.VERSION.SDK_INT + ": " + authenticatorsText);
        }
        int allowedAuthenticators = tInfo.c;
        boolean credentialAllowed;
        // A zero authenticator set counts as no device credential, so a negative button text is
        // then required.
        if (allowedAuthenticators != 0) {
            credentialAllowed = AuthenticatorChecks.isDeviceCredentialAllowed(allowedAuthenticators);
        } else {
            credentialAllowed = false;
        }
        // Together with the next check, this requires exactly one of a negative text or an allowed
        // device credential; having both or neither throws.
        if (TextUtils.isEmpty(tInfo.b) && !credentialAllowed) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        if (!TextUtils.isEmpty(tInfo.b) && credentialAllowed) {
            throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
        }
        int sdk = Build.VERSION.SDK_INT;
        Executor newExecutor;
        // From API P onward the context's main executor is used; earlier versions wrap the main
        // looper in a Handler, so callbacks run on the main thread either way.
        if (sdk >= Build.VERSION_CODES.P) newExecutor = ExecutorHelper.getMainExecutor(ctx);
        else {
            Looper mainLooper = ctx.getMainLooper();
            Handler handler = new Handler(mainLooper);
            newExecutor = new HandlerExecutor(handler, 0);
        }
        AuthenticationCallbackWrapper wrappedCallback = new AuthenticationCallbackWrapper(authCallback);
        androidx.biometric.t_2 innerTVar = new androidx.biometric.t_2(frag, newExecutor, wrappedCallback);

        final P_2 fragmentManager = (P_2) innerTVar.a;
        // Without a fragment manager, or when N() is true, the call returns quietly and no prompt
        // is shown.
        if (fragmentManager == null || fragmentManager.N()) {
            return;
        }
        // Looking the fragment up by its tag first means a second call reuses the fragment already
        // added instead of adding another one.
        androidx.biometric.o_2 biometricFragment =
                (androidx.biometric.o_2) fragmentManager.C("androidx.biometric.BiometricFragment");
        if (biometricFragment == null) {
            biometricFragment = new androidx.biometric.o_2();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f(0, 1, biometricFragment, "androidx.biometric.BiometricFragment");
            transaction.e(true);
            fragmentManager.x(true);
            fragmentManager.D();
        }

        // A null host ends the call before the view model is touched.
        final androidx.fragment.app.w_2 host = biometricFragment.M0();
        if (host == null) {
            return;
        }

        final androidx.biometric.x_2 viewModel = biometricFragment.q0;
        viewModel.f = promptInfo;

        // A zero set is treated as 255, the value the switch above names BIOMETRIC_WEAK. The
        // crypto object is only requested when the effective value is 15 and the SDK is at least M
        // and below R.
        int effectiveAuthenticators = allowedAuthenticators == 0 ? 255 : allowedAuthenticators;
        if (sdk >= Build.VERSION_CODES.M && sdk < Build.VERSION_CODES.R && effectiveAuthenticators == 15) {
            viewModel.g = CryptoHelper.getCryptoObject();
        } else viewModel.g = null;

        if (biometricFragment.N1()) {
            biometricFragment.q0.k = biometricFragment.S0(R.string.confirm_device_credential_password);
        } else biometricFragment.q0.k = null;

        // When N1() holds and canAuthenticate(255) returns anything but 0, the view model's n flag
        // is set and P1() runs instead of the prompt, and the method returns.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && biometricFragment.N1()) {
            final androidx.biometric.t_2 tmpVar = new androidx.biometric.t_2(host);
            if (new Dispatcher2(tmpVar).canAuthenticate(255) != 0) {
                biometricFragment.q0.n = true;
                biometricFragment.P1();
                return;
            }
        }

        // With the view model's p flag set, T1 is not called here; the prompt is started by a
        // runnable posted with a 600 ms delay on p0.
        if (biometricFragment.q0.p) {
            androidx.biometric.n_2 promptRunnable = new androidx.biometric.n_2(biometricFragment);
            biometricFragment.p0.postDelayed(promptRunnable, 600L);
        } else {
            biometricFragment.T1();
        }
    }
}
