/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with its numeric id, an
 * optional argument-type class and an optional ActionCommand, and builds a table of standard
 * actions when the class loads. Actions in the old bit-flag range are created from their int id;
 * newer ones take the platform constant when the running API level has it. Either way, on API 21
 * and up the constructor makes sure a platform action exists. Equality, hashing, getId and
 * getLabel all read that wrapped object rather than the stored fields.
 */
package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat CLEAR_FOCUS;
    public static final AccessibilityActionCompat CLICK;
    public static final AccessibilityActionCompat COLLAPSE;
    public static final AccessibilityActionCompat DISMISS;
    public static final AccessibilityActionCompat EXPAND;
    public static final AccessibilityActionCompat FOCUS;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_UP;
    /**
     * Typed as Object and left null below API 21, where no platform action is built.
     */
    public final Object action;
    /**
     * Kept as given; getId does not read it and returns the wrapped action's id instead.
     */
    public final int actionId;
    /**
     * Class naming the argument kind, such as SetSelectionArguments for id 131072; null when the
     * action takes none.
     */
    public final Class argumentsType;
    /**
     * Stored only; equals and hashCode ignore it.
     */
    public final ActionCommand commandFilter;

    static {
        // The int ids are the single-bit values 1 through 2097152, each twice the one before, with
        // an argument class given where the action carries arguments.
        FOCUS = new AccessibilityActionCompat(1);
        CLEAR_FOCUS = new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        CLICK = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(256, MoveGranularityArguments.class);
        new AccessibilityActionCompat(512, MoveGranularityArguments.class);
        new AccessibilityActionCompat(1024, MoveHtmlArguments.class);
        new AccessibilityActionCompat(2048, MoveHtmlArguments.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, SetSelectionArguments.class);
        EXPAND = new AccessibilityActionCompat(262144);
        COLLAPSE = new AccessibilityActionCompat(524288);
        DISMISS = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, SetTextArguments.class);
        // From here each entry passes the platform constant only on an API level that defines it;
        // otherwise null reaches the constructor, which builds an equivalent action from the
        // android.R.id value. On API 26, for example, the page-up entry receives null and gets new
        // AccessibilityAction(accessibilityActionPageUp, null).
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SHOW_ON_SCREEN : null, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_TO_POSITION : null, android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionArguments.class);
        SCROLL_UP = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_UP : null, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_LEFT : null, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_DOWN : null, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_SCROLL_RIGHT : null, android.R.id.accessibilityActionScrollRight, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 29 ? AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 23 ? AccessibilityAction.ACTION_CONTEXT_CLICK : null, android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 24 ? AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, null, null, SetProgressArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 26 ? AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowArguments.class);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 28 ? AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 30 ? AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 32 ? AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(Build.VERSION.SDK_INT >= 33 ? AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
    }

    /**
     * Form for actions with no label, command or argument type.
     */
    public AccessibilityActionCompat(int i) {
        this((Object) null, i, (String) null, (ActionCommand) null, (Class) null);
    }

    /**
     * Same, but records the argument type.
     */
    public AccessibilityActionCompat(int i, Class cls) {
        this((Object) null, i, (String) null, (ActionCommand) null, cls);
    }

    public AccessibilityActionCompat(Object obj, int i, String label, ActionCommand command, Class cls) {
        this.actionId = i;
        this.commandFilter = command;
        // A supplied platform action is kept as is; only a null one is replaced, and the label is
        // used only in that case.
        if (Build.VERSION.SDK_INT >= 21 && obj == null) {
            obj = new AccessibilityAction(i, label);
        }
        this.action = obj;
        this.argumentsType = cls;
    }

    /**
     * Below API 21 the id is 0 whatever actionId holds.
     */
    public final int getId() {
        if (Build.VERSION.SDK_INT >= 21) {
            return ((AccessibilityAction) this.action).getId();
        }
        return 0;
    }

    /**
     * Null below API 21, and also for every entry built here from an int id, since those pass a
     * null label.
     */
    public final CharSequence getLabel() {
        if (Build.VERSION.SDK_INT >= 21) {
            return ((AccessibilityAction) this.action).getLabel();
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object obj2 = ((AccessibilityActionCompat) obj).action;
        Object obj3 = this.action;
        if (obj3 == null) {
            if (obj2 != null) {
                return false;
            }
        } else if (!obj3.equals(obj2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: a null action hashes to 0, otherwise the action's own hash is used.
        Object obj = this.action;
        return obj != null ? obj.hashCode() : 0;
    }
}
