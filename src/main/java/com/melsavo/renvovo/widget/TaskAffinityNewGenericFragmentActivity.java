package com.melsavo.renvovo.widget;

import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * The note screen as started from widgets, launchers and shares: the same activity, declared in
 * the manifest under its own task affinity so that it opens in a task apart from MainActivity's.
 */
public class TaskAffinityNewGenericFragmentActivity extends NewGenericFragmentActivity {
}
