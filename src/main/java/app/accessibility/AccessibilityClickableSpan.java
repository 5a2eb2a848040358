/*
 * Clickable text span that, when clicked, calls performAction with its stored action on the
 * holder's node info, putting its span id into the argument bundle under
 * ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan
{
    public final NodeInfoHolder provider;
    public final int spanId;
    public final int action;

    public AccessibilityClickableSpan(int spanId, NodeInfoHolder provider, int i)
    {
        this.spanId = spanId;
        this.provider = provider;
        this.action = i;
    }

    @Override
    public final void onClick(View view)
    {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        provider.info.performAction(this.action, arguments);
    }
}
