package com.vivo.livewallpaper.behavior.settings;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

public final class NonClickableAccessibilityDelegate extends f0.a_2 {
    // Presents the view as plain text without a click action.
    @Override
    public final void d(View host, g0.b_2 info) {
        View.AccessibilityDelegate delegate = a;
        AccessibilityNodeInfo nodeInfo = info.a;
        // The base initialization must run first, or it would overwrite the class name and
        // clickable state set below.
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        info.f(TextView.class.getName());
        nodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) g0.b_2.a_2.e.a);
        nodeInfo.setClickable(false);
    }
}
