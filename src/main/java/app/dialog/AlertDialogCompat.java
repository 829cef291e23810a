/*
 * Adapts the BaseAlertDialog setter API onto a VDialog.Builder. Setters store title, message,
 * buttons and content into builder.params and record what was used as bits in the inherited flags
 * field. buildDialog later copies those params into a new VDialog's controller. The bits set here
 * are 1 for a title, 256 and 524288 for message content, 1048576 for a positive button and 2097152
 * for a negative one, and buildDialog reads them to choose the window animation and content
 * padding. Setters must run before buildDialog, because a built dialog only sees params stored up
 * to that point.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.BaseAlertDialog;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AlertDialogCompat extends BaseAlertDialog {
    /**
     * Collects params between setter calls; it is created once in the constructor and shared by
     * every buildDialog call, so a later build still sees earlier settings.
     */
    public VDialog.Builder builder;

    public AlertDialogCompat(Context context, int themeResId) {
        super(context, themeResId);
        this.builder = null;
        int defaultTheme = themeResId;
        // A non-positive theme id is replaced by the base class default, so the builder never
        // receives 0 or a negative id.
        if (themeResId <= 0) {
            defaultTheme = BaseAlertDialog.getDefaultTheme(themeResId);
        }
        this.builder = new VDialog.Builder(context, defaultTheme);
    }

    /**
     * Builds a new VDialog on each call from the stored params, copying only non-null values so
     * anything never set keeps the controller's own default. The dialog is cancelable by back and
     * by outside touch, its cancel and dismiss listeners are cleared, and the inherited
     * onShowListener is attached.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final VDialog buildDialog() {
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams P = builder.params;
        VDialog dialog = new VDialog(P.context, builder.theme);
        DialogController controller = dialog.alertController;
        CharSequence title = P.title;
        // The text is always stored on the controller, but its view is only updated if that view
        // already exists; the same pattern is used for message and description.
        if (title != null) {
            controller.title = title;
            TextView titleView = controller.titleView;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        CharSequence message = P.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence description = P.description;
        if (description != null) {
            controller.description = description;
            TextView descriptionView = controller.descriptionView;
            if (descriptionView != null) {
                descriptionView.setText(description);
            }
        }
        CharSequence positiveButtonText = P.positiveButtonText;
        if (positiveButtonText != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            controller.setButton(-1, positiveButtonText, P.positiveButtonListener);
        }
        CharSequence negativeButtonText = P.negativeButtonText;
        if (negativeButtonText != null) {
            controller.setButton(-2, negativeButtonText, P.negativeButtonListener);
        }
        if (P.items != null) {
            RecycleListView listView = (RecycleListView) P.inflater.inflate(controller.listLayout, null);
            // Single-choice lists use the controller's single-choice row layout, and all other
            // lists use the plain item layout.
            int itemLayout = P.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            List<CharSequence> itemList = Arrays.asList(P.items);
            // Copying into an ArrayList gives the adapter a resizable list of its own, instead of
            // the fixed-size view that Arrays.asList returns over P.items.
            controller.adapter = new ChoiceListAdapter(P, P.context, itemLayout, new ArrayList<>(itemList));
            controller.checkedItem = P.checkedItem;
            // Item clicks are only wired when a click listener was given.
            if (P.onClickListener != null) {
                listView.setOnItemClickListener(new ListItemClickListener(P, controller));
            }
            if (P.isSingleChoice) {
                // 1 is the single-choice mode of the Android list API.
                listView.setChoiceMode(1);
            }
            controller.listView = listView;
        }
        View customView = P.view;
        if (customView != null) {
            // A custom view takes precedence over a layout resource (id 0 means none) and clears
            // any explicit spacing.
            controller.customView = customView;
            controller.customViewLayoutResId = 0;
            controller.customViewSpacingSpecified = false;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        Context context = this.context;
        // The window is centered with the center animation only when bit 8192 is set, flags is at
        // most 1048576, and the merged ROM version is at least 13 and below 14. No method in this
        // class sets bit 8192.
        if ((this.flags & 8192) == 8192 && this.flags <= 1048576 && VRomVersionUtils.getMergedRomVersion(context) < 14.0f && VRomVersionUtils.getMergedRomVersion(context) >= 13.0f) {
            dialog.getWindow().setWindowAnimations(DialogStyle.VAnimation_Dialog_Center);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Padding applies only to the message scroll view, and only when the bits below 524288 sum
        // to at most 32768. For title plus message, flags is 1 + 256 + 524288 = 524545, and 524545
        // % 524288 = 257, so padding applies.
        if (this.contentScrollView != null && (this.flags % 524288) <= 32768) {
            View view = this.contentScrollView;
            int i2 = 0;
            if ((this.flags & 8192) == 8192) {
                // flags % 16 is 0 only when none of the four lowest bits, including the title bit
                // 1, are set, so the no-title top padding is used only without a title.
                int dimensionPixelSize = (this.flags % 16 <= 0) ? context.getResources().getDimensionPixelSize(DialogDimen.torviria_dialog_loading_padding_top_no_title) : 0;
                // flags stays at or below 1048576 only when there is no negative button and either
                // no positive button or nothing else set. For example, 524545 gets the no-button
                // bottom padding, but adding the positive bit gives 1573121 and no bottom padding.
                if (this.flags <= 1048576) {
                    i2 = context.getResources().getDimensionPixelSize(DialogDimen.torviria_dialog_loading_content_padding_bottom_no_button);
                }
                view.setPadding(0, dimensionPixelSize, 0, i2);
            } else {
                // Follows the same flag rules as the branch above, but uses the center-dialog
                // dimensions instead of the loading ones.
                int dimensionPixelSize2 = (this.flags % 16 <= 0) ? context.getResources().getDimensionPixelSize(DialogDimen.torviria_dialog_center_content_padding_top_no_title) : 0;
                if (this.flags <= 1048576) {
                    i2 = context.getResources().getDimensionPixelSize(DialogDimen.torviria_dialog_center_content_padding_bottom_no_button);
                }
                view.setPadding(0, dimensionPixelSize2, 0, i2);
            }
        }
        dialog.setOnShowListener(this.onShowListener);
        return dialog;
    }

    /**
     * Records bit 2097152 and stores the resolved text and listener; a later call overwrites both.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.flags |= 2097152;
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams alertParams = builder.params;
        alertParams.negativeButtonText = alertParams.context.getText(textId);
        alertParams.negativeButtonListener = listener;
        this.builder = builder;
    }

    /**
     * Records bit 1048576, which also makes buildDialog's flags <= 1048576 checks fail once any
     * other bit is set.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.flags |= 1048576;
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams alertParams = builder.params;
        alertParams.positiveButtonText = alertParams.context.getText(textId);
        alertParams.positiveButtonListener = listener;
        this.builder = builder;
    }

    /**
     * Sets title bit 1, which makes buildDialog's flags % 16 test skip the no-title top padding.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setTitleRes(int resId) {
        this.flags |= 1;
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams alertParams = builder.params;
        alertParams.title = alertParams.context.getText(resId);
        this.builder = builder;
    }

    /**
     * Behaves like setTitleRes with a literal title; a null title still sets the bit, but
     * buildDialog does not copy it.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setTitleText(String title) {
        this.flags |= 1;
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams alertParams = builder.params;
        alertParams.title = title;
        this.builder = builder;
    }

    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setMessageRes(int resId) {
        this.flags |= 256;
        // Delegates to setMessage with the resolved text.
        setMessage(this.context.getText(resId));
    }

    /**
     * Each call appends one more message view to a shared scrolling container instead of replacing
     * the text, so repeated calls stack messages. That container is passed as the custom view in
     * params, which buildDialog installs, and bit 524288 marks that such content exists.
     */
    @Override // com.torviria.widget.dialog.BaseAlertDialog
    public final void setMessage(CharSequence message) {
        this.flags |= 256;
        Context context = this.context;
        // The scroll view and its inner layout are built once and reused. The divider height comes
        // from the VDialog style attribute and falls back to the dimension resource.
        if (this.contentScrollView == null) {
            View inflate = View.inflate(context, DialogLayout.torviria_dialog_vigour_view_rom13_5, null);
            this.contentScrollView = (ScrollView) inflate;
            this.contentLayout = (LinearLayout) inflate.findViewById(DialogId.scroll_ll);
            TypedArray a = context.obtainStyledAttributes(null, DialogStyleable.VDialog, 0, DialogStyle.Vigour_VDialog_Alert);
            int itemDividerHeight = (int) a.getDimension(DialogStyleable.VDialog_dialogVigourItemDividerHeight, context.getResources().getDimension(DialogDimen.torviria_dialog_vigour_item_divider_height));
            // A TypedArray must be recycled once its values are read.
            a.recycle();
            // 2 is SHOW_DIVIDER_MIDDLE, so dividers go only between added messages; the divider is
            // a GradientDrawable sized 1 by itemDividerHeight.
            this.contentLayout.setShowDividers(2);
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setSize(1, itemDividerHeight);
            this.contentLayout.setDividerDrawable(colorDrawable);
        }
        View vigourView = View.inflate(context, DialogLayout.torviria_dialog_vigour_message_custom, null);
        this.messageTextView = (VCustomTextView) vigourView.findViewById(DialogId.message_custom);
        this.messageTextView.setText(message);
        // The text-change listener is attached to each new message view separately.
        this.messageTextView.setOnTextViewChangeListener(this.onTextChangeListener);
        this.contentLayout.addView(vigourView);
        ScrollView scrollView = this.contentScrollView;
        this.flags |= 524288;
        VDialog.Builder builder = this.builder;
        DialogController.AlertParams alertParams = builder.params;
        alertParams.view = scrollView;
        this.builder = builder;
    }
}
