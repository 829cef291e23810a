/*
 * Holds a dialog's texts, views, optional list, custom view and up to three buttons, and sets up
 * its window. setButton stores, for each button, a Message aimed at the ButtonHandler.
 * buttonClickListener sends a copy of the clicked button's message, which makes the handler call
 * its listener, and then queues a message with what 1 that dismisses the dialog. isTitleScrollable
 * decides from the device type, orientation and multi-window state whether the title and content
 * share one scroll view, and updateTitleScrollable moves the scroll_content layout between the
 * fixed and scrolling containers to match. Views are looked up from the window lazily, so that
 * move has an effect only once the layout is in the window.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VCustomScrollView;
import com.vivo.livewallpaper.behaviormountain.R;

import app.receiver.BehaviorUtils;

import java.lang.ref.WeakReference;

public final class DialogController {
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout titleLayout;
    public TextView messageView;
    public TextView descriptionView;
    public ChoiceListAdapter adapter;
    public VCustomRoundRectLayout roundRectLayout;
    public LinearLayout titleContentScrollLayout;
    public ScrollView titleContentScrollView;
    public View scrollContentStub;
    public LinearLayout titleContentLayout;
    public LinearLayout scrollContent;
    public boolean titleShown;
    public boolean messageShown;
    public boolean listShown;
    public boolean noBottomScrollPadding;
    public CharSequence title;
    public CharSequence message;
    public CharSequence description;
    public RecycleListView listView;
    public View customView;
    public int customViewLayoutResId;
    public LinearLayout buttonPanel;
    /**
     * The button panel's top padding in the fixed layout. updateTitleScrollable restores it when
     * the layout is not scrollable and uses it to size the spacer stub when it is.
     */
    public int buttonPanelTopPadding;
    public VButton positiveButton;
    public CharSequence positiveButtonText;
    /**
     * A template message whose what is the button code (-1) and whose obj is the listener. It
     * stays null when no listener was given, and the negative and neutral fields below work the
     * same way.
     */
    public Message positiveButtonMessage;
    public Drawable positiveButtonIcon;
    public VButton negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Drawable negativeButtonIcon;
    public VButton neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public Drawable neutralButtonIcon;
    public ScrollView scrollView;
    public boolean customViewSpacingSpecified = false;
    public int iconResId = 0;
    /**
     * -1 means no item is preselected.
     */
    public int checkedItem = -1;
    /**
     * Set in the constructor from the current configuration and read by updateTitleScrollable.
     */
    public boolean titleScrollable = false;
    public boolean hasTextInput;
    public boolean hasTopPanel;
    public boolean hasContentPanel;
    public boolean hasCustomPanel;
    public boolean hasButtonPanel;
    public boolean buttonsVertical = false;
    /**
     * Message.obtain copies the stored template, so the template itself is never sent and each
     * click can send a fresh copy.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            Message clickMessage;
            if (view == positiveButton && positiveButtonMessage != null) {
                clickMessage = Message.obtain(positiveButtonMessage);
            } else if (view == negativeButton && negativeButtonMessage != null) {
                clickMessage = Message.obtain(negativeButtonMessage);
            } else if (view == neutralButton && neutralButtonMessage != null) {
                clickMessage = Message.obtain(neutralButtonMessage);
            } else {
                clickMessage = null;
            }
            if (clickMessage != null) {
                clickMessage.sendToTarget();
            }
            // Without a click message the dialog is dismissed after a short delay
            if (clickMessage == null) {
                // The what-1 message carries the dialog as obj, and ButtonHandler dismisses it
                // once 266 ms have passed.
                handler.sendMessageDelayed(handler.obtainMessage(1, dialog), 266L);
                return;
            }
            // The click message and this dismiss message go to the same handler in order, so the
            // listener runs before the dialog is dismissed.
            handler.obtainMessage(1, dialog).sendToTarget();
        }
    };
    public final Context context;
    public final Dialog dialog;
    public final Window window;
    public final ButtonHandler handler;
    public final int layoutResId;
    public final int listLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public final boolean showTitle;
    public final int buttonIconDimen;

    /**
     * Values gathered before the dialog is built. An items array plus onClickListener drives a
     * list, and isSingleChoice together with checkedItem (-1 for none) controls selection.
     */
    public static final class AlertParams {
        public CharSequence title;
        public CharSequence message;
        public CharSequence description;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence[] items;
        public DialogInterface.OnClickListener onClickListener;
        public View view;
        public boolean isSingleChoice;
        public int checkedItem = -1;
        public final Context context;
        public final LayoutInflater inflater;

        public AlertParams(Context contextThemeWrapper) {
            this.context = contextThemeWrapper;
            this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
        }
    }

    /**
     * Holds the dialog only through a weak reference, so messages still queued do not keep it
     * reachable. get() may therefore return null by the time a listener runs.
     */
    public static final class ButtonHandler extends Handler {
        public final WeakReference<DialogInterface> dialog;

        public ButtonHandler(DialogInterface dialogInterface) {
            this.dialog = new WeakReference<>(dialogInterface);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            VLogUtils.d("VDialog/VController", "handleMessage msg = " + message.what);
            int what = message.what;
            // -1, -2 and -3 are the positive, negative and neutral button codes of
            // DialogInterface, and for these obj must be the OnClickListener. For what 1, obj must
            // be the DialogInterface to dismiss. Any other code is ignored.
            if (what == -3 || what == -2 || what == -1) {
                ((DialogInterface.OnClickListener) message.obj).onClick(this.dialog.get(), message.what);
            } else {
                if (what != 1) {
                    return;
                }
                ((DialogInterface) message.obj).dismiss();
            }
        }
    }

    public DialogController(Context context, Dialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new ButtonHandler(dialog);
        // Feature 1 is Window.FEATURE_NO_TITLE. Window requires features to be requested before
        // content is set, so the controller has to be built before the dialog's content view.
        window.requestFeature(1);
        // Layout ids come from the VDialog attributes, resolved through alertDialogStyle with
        // Vigour_VDialog_Alert as the default style. Any attribute that is absent yields 0.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.VDialog, R.attr.alertDialogStyle, R.style.Vigour_VDialog_Alert);
        this.layoutResId = typedArrayObtainStyledAttributes.getResourceId(R.styleable.VDialog_android_layout, 0);
        this.listLayout = typedArrayObtainStyledAttributes.getResourceId(R.styleable.VDialog_listLayout, 0);
        typedArrayObtainStyledAttributes.getResourceId(R.styleable.VDialog_multiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = typedArrayObtainStyledAttributes.getResourceId(R.styleable.VDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = typedArrayObtainStyledAttributes.getResourceId(R.styleable.VDialog_listItemLayout, 0);
        this.showTitle = typedArrayObtainStyledAttributes.getBoolean(R.styleable.VDialog_showTitle, true);
        this.buttonIconDimen = typedArrayObtainStyledAttributes.getDimensionPixelSize(R.styleable.VDialog_buttonIconDimen, 0);
        typedArrayObtainStyledAttributes.recycle();
        // A null configuration makes isTitleScrollable use the resources' current configuration.
        this.titleScrollable = isTitleScrollable(context, null);
        // Night mode dims what is behind the dialog more strongly, 0.6 against 0.3.
        if (VThemeIconUtils.isNightMode(context)) {
            window.setDimAmount(0.6f);
        } else {
            window.setDimAmount(0.3f);
        }
        // Phones that are not center-dialog devices show the dialog at the bottom. They get the
        // Rom14 menu animation on ROM version 14 or later, and otherwise keep the window's
        // existing animation.
        if (!VDeviceUtils.isPad() && !DialogUtils.isCenterDialogDevice(context)) {
            window.setGravity(Gravity.BOTTOM);
            if (VRomVersionUtils.getMergedRomVersion(context) >= 14.0f) {
                window.setWindowAnimations(R.style.VAnimation_Dialog_Menu_Rom14);
                return;
            }
            return;
        }
        // Tablets and center-dialog devices get a centered dialog.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.VAnimation_Dialog_Center);
    }

    /**
     * The layout params are cast to LinearLayout.LayoutParams, so the button must sit inside a
     * LinearLayout or a ClassCastException is thrown.
     */
    public static void centerButton(VButton vButton) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vButton.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.weight = 0.5f;
        vButton.setLayoutParams(layoutParams);
    }

    /**
     * Returns the panel to use. If view is non-null it wins: view2 is detached from its parent and
     * view is returned, inflated first if it is a ViewStub. With view null, view2 is used the same
     * way. With both null, it returns null.
     */
    public static ViewGroup resolvePanel(View view, View view2) {
        if (view == null) {
            return (ViewGroup) (view2 instanceof ViewStub ? ((ViewStub) view2).inflate() : view2);
        }
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        return (ViewGroup) (view instanceof ViewStub ? ((ViewStub) view).inflate() : view);
    }

    /**
     * Example: a phone in portrait and not in multi-window gives false, and the same phone rotated
     * to landscape gives true. Center-dialog devices always give true, and tablets give true only
     * in multi-window. The configuration and settings are read from the context argument, while
     * the fold and center checks use this.context.
     */
    public final boolean isTitleScrollable(Context context, Configuration configuration) {
        if (configuration == null) {
            configuration = context.getResources().getConfiguration();
        }
        int dockSide = -1;
        try {
            // A missing setting or a failed read leaves the dock side at -1, which never matches 2
            // or 4 below.
            dockSide = Settings.Global.getInt(context.getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception unused) {
        }
        String configurationString = configuration.toString();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean landscape = configuration.orientation == 2;
        // The multi-window state is read from the configuration's string form
        boolean inMultiWindow;
        // From API 33 the configuration string mentions "multi-window". Older versions mark the
        // split-screen windowing modes instead.
        if (Build.VERSION.SDK_INT >= 33) {
            inMultiWindow = configurationString.contains("multi-window");
        } else {
            inMultiWindow = configurationString.contains("split-screen-primary") || configurationString.contains("split-screen-secondary");
        }
        boolean isFold = VDeviceUtils.isFold();
        Context context2 = this.context;
        if (isFold) {
            // An unfolded foldable counts as scrollable only in multi-window with dock side 2 or
            // 4. Folded, it behaves like a phone.
            if (DialogUtils.isFoldUnfolded(context2)) {
                return inMultiWindow && (dockSide == 2 || dockSide == 4);
            }
            return landscape || inMultiWindow;
        }
        if (DialogUtils.isCenterDialogDevice(context2)) {
            return true;
        }
        if (!VDeviceUtils.isPad()) {
            return inMultiWindow || landscape;
        }
        return inMultiWindow;
    }

    /**
     * The fields are filled from the window only while they are null, so early calls that find
     * nothing can simply be repeated later. If any of the four required containers is missing,
     * nothing changes, while the spacer stub is optional.
     */
    public final void updateTitleScrollable() {
        if (this.window == null) {
            return;
        }
        if (this.titleContentScrollLayout == null) {
            this.titleContentScrollLayout = (LinearLayout) this.window.findViewById(R.id.title_content_scroll_layout);
        }
        if (this.titleContentScrollView == null) {
            this.titleContentScrollView = (ScrollView) this.window.findViewById(R.id.title_content_scroll_view);
        }
        if (this.scrollContentStub == null) {
            this.scrollContentStub = this.window.findViewById(R.id.scroll_content_stub);
        }
        if (this.titleContentLayout == null) {
            this.titleContentLayout = (LinearLayout) this.window.findViewById(R.id.title_content_layout);
        }
        if (this.scrollContent == null) {
            this.scrollContent = (LinearLayout) this.window.findViewById(R.id.scroll_content);
        }
        if (this.titleContentScrollLayout == null || this.titleContentScrollView == null || this.titleContentLayout == null || this.scrollContent == null) {
            return;
        }
        boolean scrollable = this.titleScrollable;
        if (!scrollable) {
            // The findViewById check makes this branch run only while scroll_content is still
            // inside the scroll view, so repeated calls in the same state do nothing.
            if (this.titleContentScrollView.findViewById(R.id.scroll_content) != null) {
                this.titleContentScrollView.removeView(this.scrollContent);
                this.titleContentLayout.addView(this.scrollContent);
                this.titleContentLayout.setVisibility(View.VISIBLE);
                this.titleContentScrollLayout.setVisibility(View.GONE);
                RecycleListView recycleListView = this.listView;
                // The instanceof test also filters out a null listView.
                if (recycleListView instanceof RecycleListView) {
                    recycleListView.setTitleScrollable(this.titleScrollable);
                }
                LinearLayout linearLayout = this.buttonPanel;
                // The button panel must already exist here, since it is not null-checked.
                linearLayout.setPadding(linearLayout.getPaddingLeft(), this.buttonPanelTopPadding, this.buttonPanel.getPaddingRight(), this.buttonPanel.getPaddingBottom());
                if (this.scrollContentStub != null) {
                    this.scrollContentStub.setVisibility(View.GONE);
                }
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_title_top_margin);
                setTitleMargins(dimensionPixelSize, -1);
            }
            return;
        }
        // The mirror case: scroll_content is moved into the scroll view only while it is still in
        // the fixed layout, and the scroll view is reset to the top after the move.
        if (this.titleContentLayout.findViewById(R.id.scroll_content) != null) {
            this.titleContentLayout.removeView(this.scrollContent);
            ScrollView scrollView = this.titleContentScrollView;
            scrollView.addView(this.scrollContent);
            scrollView.scrollTo(0, 0);
            if (scrollView instanceof VCustomScrollView) {
                // The fast-scroll bar is inset 3 dp at the top, and at the bottom too unless
                // noBottomScrollPadding is set.
                int scrollPadding = BehaviorUtils.dpToPx(context, 3);
                if (this.noBottomScrollPadding) {
                    FastScrollHelper fastScrollHelper = ((VCustomScrollView) scrollView).fastScrollHelper;
                    if (fastScrollHelper != null) {
                        fastScrollHelper.setScrollPadding(scrollPadding, 0);
                    }
                } else {
                    FastScrollHelper fastScrollHelper2 = ((VCustomScrollView) scrollView).fastScrollHelper;
                    if (fastScrollHelper2 != null) {
                        fastScrollHelper2.setScrollPadding(scrollPadding, scrollPadding);
                    }
                }
            }
            this.titleContentScrollLayout.setVisibility(View.VISIBLE);
            this.titleContentLayout.setVisibility(View.GONE);
            RecycleListView recycleListView2 = this.listView;
            if (recycleListView2 instanceof RecycleListView) {
                recycleListView2.setTitleScrollable(this.titleScrollable);
            }
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_button_panel_top_stub_scrollable);
            LinearLayout linearLayout6 = this.buttonPanel;
            linearLayout6.setPadding(linearLayout6.getPaddingLeft(), dimensionPixelSize2, this.buttonPanel.getPaddingRight(), this.buttonPanel.getPaddingBottom());
            if (this.scrollContentStub != null) {
                // The stub keeps the total gap above the buttons unchanged. Example:
                // buttonPanelTopPadding 60 and a scrollable padding of 24 give a 36 px stub. A
                // difference of zero or less hides the stub, which includes the case where
                // buttonPanelTopPadding was left at 0.
                int stubHeight = this.buttonPanelTopPadding - dimensionPixelSize2;
                if (stubHeight > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.scrollContentStub.getLayoutParams();
                    layoutParams.height = stubHeight;
                    this.scrollContentStub.setLayoutParams(layoutParams);
                    this.scrollContentStub.setVisibility(View.VISIBLE);
                } else {
                    this.scrollContentStub.setVisibility(View.GONE);
                }
            }
            int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_title_top_margin_scrollable);
            setTitleMargins(dimensionPixelSize3, -1);
        }
    }

    /**
     * -1 for either margin leaves that margin untouched. If titleLayout was never set, the call
     * does nothing.
     */
    public final void setTitleMargins(int topMargin, int bottomMargin) {
        LinearLayout linearLayout = this.titleLayout;
        if (linearLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
        if (topMargin != -1) {
            marginLayoutParams.topMargin = topMargin;
        }
        if (bottomMargin != -1) {
            marginLayoutParams.bottomMargin = bottomMargin;
        }
        this.titleLayout.setLayoutParams(marginLayoutParams);
    }

    /** As setTitleMargins, for the icon above the title. */
    public final void updateIconMargins(int topMargin, int bottomMargin) {
        // Unlike setTitleMargins, this method assumes iconView has already been set.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        if (topMargin != -1) {
            marginLayoutParams.topMargin = topMargin;
        }
        if (bottomMargin != -1) {
            marginLayoutParams.bottomMargin = bottomMargin;
        }
        this.iconView.setLayoutParams(marginLayoutParams);
    }

    /**
     * The stored message targets the handler with what set to the button code and obj set to the
     * listener. A null listener stores null, so a click on that button only dismisses the dialog
     * after the delay. Calling again replaces the button's text and message and clears its icon.
     * Any code other than -1, -2 or -3 throws.
     */
    public final void setButton(int whichButton, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        Message messageObtain;
        if (onClickListener != null) {
            messageObtain = this.handler.obtainMessage(whichButton, onClickListener);
        } else {
            messageObtain = null;
        }
        if (whichButton == -3) {
            this.neutralButtonText = charSequence;
            this.neutralButtonMessage = messageObtain;
            this.neutralButtonIcon = null;
        } else if (whichButton == -2) {
            this.negativeButtonText = charSequence;
            this.negativeButtonMessage = messageObtain;
            this.negativeButtonIcon = null;
        } else {
            if (whichButton != -1) {
                throw new IllegalArgumentException("Button does not exist");
            }
            this.positiveButtonText = charSequence;
            this.positiveButtonMessage = messageObtain;
            this.positiveButtonIcon = null;
        }
    }
}
