/*
 * A checked text view used in dialogs that paints its background with an ItemSelectorDrawable, can
 * take its text color from the global theme, and relabels its accessibility click action to match
 * its checked state. Background and color are set once, in the constructor. A configuration change
 * calls refreshTheme, which does nothing here. The accessibility label is rebuilt each time node
 * info is initialized, so it follows isChecked at that moment.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckedTextView;

import accessibility.AccessibilityActions;
import accessibility.AccessibilityHelper;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import torviria.selector.ItemSelectorDrawable;

import java.util.Locale;

public class CheckableTextView extends CheckedTextView {
    public CheckableTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CheckableTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0, 0);
        // Theme setup is wrapped so that any exception is only logged and the view is still built
        // with its default look.
        try {
            setBackground(new ItemSelectorDrawable(getContext()));
            if (DialogUtils.isGlobalThemeEnabled(context)) {
                int globalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
                // A zero identifier means no theme color was found, so the text keeps its current
                // color.
                if (globalIdentifier != 0) {
                    setTextColor(context.getResources().getColor(globalIdentifier));
                }
            }
        } catch (Exception e) {
            VLogUtils.e("error = " + e);
        }
    }

    public void refreshTheme() {
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        refreshTheme();
    }

    @Override // android.view.View
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Only Chinese and English get a custom label. Any other language returns early and keeps
        // the click action that super provided.
        String language = Locale.getDefault().getLanguage();
        AccessibilityActions.CheckableAction checkableAction;
        String checked;
        if (language.equals("zh")) {
            // The label names what a click would do. A checked item is offered "deselect" (the
            // Chinese and English texts mean the same thing), and an unchecked item is offered
            // "select".
            if (isChecked()) {
                checkableAction = AccessibilityActions.CheckableAction.ACTION_CLICK;
                checked = "取消选中";
            } else {
                checkableAction = AccessibilityActions.CheckableAction.ACTION_CLICK;
                checked = "选中";
            }
        } else {
            if (!language.equals("en")) {
                return;
            }
            if (isChecked()) {
                checkableAction = AccessibilityActions.CheckableAction.ACTION_CLICK;
                checked = "unselect";
            } else {
                checkableAction = AccessibilityActions.CheckableAction.ACTION_CLICK;
                checked = "select";
            }
        }
        // Every branch uses ACTION_CLICK, so only the spoken text differs between the checked and
        // unchecked states.
        AccessibilityHelper.replaceAccessibilityAction(this, checkableAction, checked, null);
    }

    @Override // android.widget.TextView
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
    }
}
