/*
 * Lets the platform's default delegate fill in the node first, then reports the node as a TextView
 * that cannot be clicked.
 */
package com.vivo.livewallpaper.behavior.settings;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NonClickableAccessibilityDelegate extends AccessibilityDelegateCompat {
    // Presents the view as plain text without a click action.
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        View.AccessibilityDelegate delegate = originalDelegate;
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        // The default fill has to run first; run later, it would overwrite the class name and
        // click settings changed below.
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        info.setClassName(TextView.class.getName());
        // Both the click action and the clickable flag are cleared, so the node exposes a click in
        // neither form.
        nodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction)
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.action);
        nodeInfo.setClickable(false);
    }
}
