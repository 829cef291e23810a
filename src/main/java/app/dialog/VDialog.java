/*
 * Builds and runs an alert-style dialog whose content (title, description, icon, message, buttons,
 * list, custom view) is held in a DialogController until onCreate binds it into the inflated
 * layout, hiding empty panels and recording which ones remain. The constructor resolves the theme,
 * creates the controller on the dialog's window, and seeds a DialogSlideHelper from the window's
 * current attributes. Touches on API 30 and later go to that helper first, and the cancel settings
 * are copied into it. show() refreshes the helper's snapshot and registers for configuration
 * callbacks, and onStop unregisters them, so onConfigurationChanged only arrives between those two
 * calls.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomRoundRectLayout;
import com.vivo.livewallpaper.behaviormountain.R;

public final class VDialog extends Dialog implements DialogInterface, ComponentCallbacks {

    /**
     * Zero has a top byte of 0, so a theme id equal to this value always goes through the
     * alertDialogTheme lookup.
     */
    public static final int DEFAULT_THEME;
    static {
        DEFAULT_THEME = 0;
    }
    /**
     * Set true in the constructor and not changed in this class; dismiss() only reaches
     * Dialog.dismiss while it is true.
     */
    public final boolean dismissable;

    /**
     * Gate for sending touch events to the slide helper in onTouchEvent; the constructor fixes it
     * at true.
     */
    public final boolean touchEnabled;

    /**
     * Starts true and holds the last value passed to setCancelable, which
     * setCanceledOnTouchOutside reads to decide whether cancelling must be switched on first.
     */
    public boolean cancelable;

    /**
     * Holds everything set before onCreate and the views found during it; onCreate, setTitle, the
     * key handlers and onConfigurationChanged all work through this one object.
     */
    public final DialogController alertController;

    /**
     * Slide state for the window: created in the constructor, re-created in onTouchEvent if it is
     * null, and kept up to date by the attach, cancel and show overrides below.
     */
    public DialogSlideHelper windowHelper;

    public VDialog(Context context, int themeResId) {
        // The theme has to be resolved before super runs, because Dialog applies it while building
        // the window and the themed context that getContext() returns.
        super(context, resolveDialogTheme(context, themeResId));
        touchEnabled = true;
        windowHelper = null;
        cancelable = true;
        dismissable = true;

        VLogUtils.d("VDialog", "context = " + context.toString());

        // The controller gets the dialog's themed context and its window, so the layouts it later
        // inflates use the resolved theme rather than the caller's.
        alertController = new DialogController(getContext(), this, getWindow());

        if (windowHelper == null) {
            windowHelper = new DialogSlideHelper(this, getContext());
        }
        DialogSlideHelper helper = windowHelper;
        // Snapshots the window's y offset and dim amount into the helper as targetY and
        // originalDimAmount; show() takes this snapshot again.
        WindowManager.LayoutParams attributes = helper.window.getAttributes();
        helper.windowParams = attributes;
        helper.targetY = attributes.y;
        helper.originalDimAmount = attributes.dimAmount;
        if (helper.choreographer == null) {
            // Choreographer.getInstance() needs a Looper on the calling thread, so the dialog must
            // be constructed on such a thread.
            helper.choreographer = Choreographer.getInstance();
        }
        helper.handler = new DialogSlideHelper.SlideHandler(helper);
    }

    // A theme id without a package byte falls back to the context theme's alertDialogTheme.
    private static int resolveDialogTheme(Context context, int themeResId) {
        // Example: a themeResId of 0 has a top byte of 0 and is replaced by the theme's attribute,
        // while any id whose top byte is 1 or more is returned unchanged.
        if ((themeResId >>> 24 & 0xff) < 1) {
            TypedValue outValue = new TypedValue();
            // Because resolveRefs is true, references are followed, so resourceId is the final
            // style id and not an intermediate attribute.
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
        return themeResId;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DialogSlideHelper helper = windowHelper;
        if (helper != null) {
            // Tells the helper the window is attached; onDetachedFromWindow clears the flag again.
            helper.layoutEnabled = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogSlideHelper helper = windowHelper;
        if (helper != null) {
            helper.layoutEnabled = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController controller = alertController;
        // This must come first, because every findViewById below depends on the controller's
        // layout already being in the window.
        controller.dialog.setContentView(controller.layoutResId);
        Context context = controller.context;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService("accessibility");
        // The window title is only set while touch exploration is on; its string id is looked up
        // by name in the android package at runtime rather than through R.
        boolean touchExploration = accessibilityManager != null && accessibilityManager.isEnabled()
                && accessibilityManager.isTouchExplorationEnabled();
        Window window = controller.window;
        if (touchExploration) {
            window.setTitle(context.getString(
                    context.getResources().getIdentifier("popup_window_default_title", "string", "android")));
        }
        // Children are searched inside parentPanel without a null check, so the layout must
        // contain it. When it is a VCustomRoundRectLayout it is stored, so onConfigurationChanged
        // can reuse it.
        View parentPanel = window.findViewById(R.id.parentPanel);
        if (parentPanel instanceof VCustomRoundRectLayout) {
            controller.roundRectLayout = (VCustomRoundRectLayout) parentPanel;
            controller.roundRectLayout.setMaxFilletLevel(3);
        }
        int topPanelId = R.id.topPanel;
        View defaultTopPanel = parentPanel.findViewById(topPanelId);
        int contentPanelId = R.id.contentPanel;
        View defaultContentPanel = parentPanel.findViewById(contentPanelId);
        int buttonPanelId = R.id.buttonPanel;
        View defaultButtonPanel = parentPanel.findViewById(buttonPanelId);
        int customPanelId = R.id.customPanel;
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(customPanelId);

        View customView = controller.customView;
        // An explicit custom view takes priority over a layout id. Inflating against customPanel
        // with attach false gives the view that parent's layout params, but it is added to the
        // custom frame below instead.
        if (customView == null && controller.customViewLayoutResId != 0) {
            customView = LayoutInflater.from(context).inflate(controller.customViewLayoutResId, customPanel, false);
        }
        boolean hasCustomView = customView != null;
        // With no custom view there is nothing that can take text, so hasTextInput is false and
        // the keyboard flag below is set.
        boolean hasTextInput = hasCustomView && DialogUtils.hasTextInput(customView);
        controller.hasTextInput = hasTextInput;
        if (!hasTextInput) {
            // Keep the soft keyboard from showing when nothing in the dialog takes text.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // When the caller asked for its own spacing, the frame's default padding is removed so
            // the custom view sets the spacing itself.
            if (controller.customViewSpacingSpecified) {
                custom.setPadding(0, 0, 0, 0);
            }
            // When a list is present as well, the custom panel's weight drops to 0 so it keeps
            // only its own height; this cast requires customPanel to sit in a LinearLayout.
            if (controller.listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0.0F;
            }
        } else {
            // This visibility is read again later, by the button stub check and by hasCustomPanel.
            customPanel.setVisibility(View.GONE);
        }

        // Panels inside the custom view take the place of the default ones.
        View customTopPanel = customPanel.findViewById(topPanelId);
        View customContentPanel = customPanel.findViewById(contentPanelId);
        View customButtonPanel = customPanel.findViewById(buttonPanelId);
        View topPanel = DialogController.resolvePanel(customTopPanel, defaultTopPanel);
        View contentPanel = DialogController.resolvePanel(customContentPanel, defaultContentPanel);
        View buttonPanel = DialogController.resolvePanel(customButtonPanel, defaultButtonPanel);

        controller.scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        // The scroll view is not focusable; key events still reach it because onKeyDown and
        // onKeyUp pass them to it directly.
        controller.scrollView.setFocusable(false);
        TextView messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        controller.messageView = messageView;
        if (messageView != null) {
            CharSequence message = controller.message;
            if (message != null) {
                messageView.setText(message);
            } else {
                // With no message, the text view leaves the scroll view. A list then replaces all
                // children of the content panel found by id in the window; with no list, the whole
                // resolved content panel is hidden.
                messageView.setVisibility(View.GONE);
                controller.scrollView.removeView(controller.messageView);
                if (controller.listView != null) {
                    ViewGroup listContainer = (ViewGroup) window.findViewById(contentPanelId);
                    listContainer.removeAllViews();
                    listContainer.addView(controller.listView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }

        if (buttonPanel instanceof LinearLayout) {
            controller.buttonPanel = (LinearLayout) buttonPanel;
            // The original top padding is kept so it can be zeroed later when the title sits
            // directly above the buttons.
            controller.buttonPanelTopPadding = controller.buttonPanel.getPaddingTop();
        }
        // Positive, negative and neutral use the platform ids button1, button2 and button3, and
        // one listener serves all three.
        controller.positiveButton = (VButton) buttonPanel.findViewById(android.R.id.button1);
        View.OnClickListener buttonHandler = controller.buttonClickListener;
        controller.positiveButton.setOnClickListener(buttonHandler);
        int iconSize = controller.buttonIconDimen;
        // Bit mask of the buttons shown: positive 1, negative 2, neutral 4. A button is shown if
        // it has text or an icon, and an icon is given square bounds of buttonIconDimen pixels
        // before it is set.
        int whichButtons;
        if (TextUtils.isEmpty(controller.positiveButtonText) && controller.positiveButtonIcon == null) {
            controller.positiveButton.setVisibility(View.GONE);
            whichButtons = 0;
        } else {
            controller.positiveButton.setText(controller.positiveButtonText);
            Drawable positiveIcon = controller.positiveButtonIcon;
            if (positiveIcon != null) {
                positiveIcon.setBounds(0, 0, iconSize, iconSize);
                controller.positiveButton.setIcon(controller.positiveButtonIcon);
            }
            controller.positiveButton.setVisibility(View.VISIBLE);
            whichButtons = 1;
        }
        controller.negativeButton = (VButton) buttonPanel.findViewById(android.R.id.button2);
        controller.negativeButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(controller.negativeButtonText) && controller.negativeButtonIcon == null) {
            controller.negativeButton.setVisibility(View.GONE);
        } else {
            controller.negativeButton.setText(controller.negativeButtonText);
            Drawable negativeIcon = controller.negativeButtonIcon;
            if (negativeIcon != null) {
                negativeIcon.setBounds(0, 0, iconSize, iconSize);
                controller.negativeButton.setIcon(controller.negativeButtonIcon);
            }
            controller.negativeButton.setVisibility(View.VISIBLE);
            whichButtons |= 2;
        }
        controller.neutralButton = (VButton) buttonPanel.findViewById(android.R.id.button3);
        controller.neutralButton.setOnClickListener(buttonHandler);
        if (TextUtils.isEmpty(controller.neutralButtonText) && controller.neutralButtonIcon == null) {
            controller.neutralButton.setVisibility(View.GONE);
        } else {
            controller.neutralButton.setText(controller.neutralButtonText);
            Drawable neutralIcon = controller.neutralButtonIcon;
            if (neutralIcon != null) {
                neutralIcon.setBounds(0, 0, iconSize, iconSize);
                controller.neutralButton.setIcon(controller.neutralButtonIcon);
            }
            controller.neutralButton.setVisibility(View.VISIBLE);
            whichButtons |= 4;
        }

        View buttonPanelStub = buttonPanel.findViewById(R.id.buttonPanelStub);
        if (buttonPanelStub != null) {
            ViewGroup customPanelView = (ViewGroup) window.findViewById(customPanelId);
            boolean customPanelVisible = customPanelView != null && customPanelView.getVisibility() != View.GONE;
            // The stub is only sized when there is no list, no message and no visible custom
            // panel, which leaves only a title or icon above the buttons. Its height comes from
            // one of two dimensions, chosen by whether an icon is set.
            if (controller.listView == null && controller.message == null && !customPanelVisible) {
                Resources resources;
                int stubHeightId;
                if (controller.iconResId == 0) {
                    resources = context.getResources();
                    stubHeightId = R.dimen.torviria_dialog_button_panel_top_stub_no_message;
                } else {
                    resources = context.getResources();
                    stubHeightId = R.dimen.torviria_dialog_button_panel_top_stub_has_icon;
                }
                int stubHeight = resources.getDimensionPixelSize(stubHeightId);
                buttonPanelStub.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams stubParams = buttonPanelStub.getLayoutParams();
                stubParams.height = stubHeight;
                buttonPanelStub.setLayoutParams(stubParams);
            }
        }
        // A single visible button is centred. A mask of 2 (negative only) centres the negative
        // button, while 5 (positive and neutral) matches none of these checks and leaves both
        // buttons in place.
        if (whichButtons == 1) {
            DialogController.centerButton(controller.positiveButton);
        }
        if (whichButtons == 2) {
            DialogController.centerButton(controller.negativeButton);
        }
        if (whichButtons == 4) {
            DialogController.centerButton(controller.neutralButton);
        }
        if (whichButtons == 0) {
            // With no buttons the whole panel is hidden, and hasButtonPanel later reads false.
            buttonPanel.setVisibility(View.GONE);
        }

        controller.titleLayout = (LinearLayout) window.findViewById(R.id.title_template);
        controller.iconView = (ImageView) window.findViewById(android.R.id.icon);
        boolean hasTitle = !TextUtils.isEmpty(controller.title);
        boolean hasDescription = !TextUtils.isEmpty(controller.description);
        // && binds tighter than ||, so the top panel is hidden when showTitle is false, or when
        // there is neither a title nor an icon. Example: no title, an icon set and showTitle true
        // gives false || false, so the panel stays and only the title text is hidden below.
        if (!hasTitle && controller.iconResId == 0 || !controller.showTitle) {
            topPanel.setVisibility(View.GONE);
            View untitledMessage = controller.messageView;
            if (untitledMessage != null) {
                // With no title bar, the message is centred and takes the no-title top and bottom
                // padding, keeping its current left and right padding.
                untitledMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                TextView centeredMessage = controller.messageView;
                centeredMessage.setPadding(centeredMessage.getPaddingLeft(),
                        context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_top_no_title),
                        controller.messageView.getPaddingRight(),
                        context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_message_padding_bottom_no_title));
            }
        } else {
            TextView titleView = (TextView) window.findViewById(R.id.alertTitle);
            // Stored so that setTitle can update the text after creation; when the top panel is
            // hidden this stays null.
            controller.titleView = titleView;
            if (hasTitle) {
                titleView.setText(controller.title);
                VTextWeightUtils.setTextWeight75(controller.titleView);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (hasDescription) {
                // The description view is only looked up and filled when a description exists;
                // otherwise descriptionView stays null.
                controller.descriptionView = (TextView) window.findViewById(R.id.description_title);
                controller.descriptionView.setText(controller.description);
                controller.descriptionView.setVisibility(View.VISIBLE);
            }
            int iconId = controller.iconResId;
            if (iconId != 0) {
                controller.iconView.setImageResource(iconId);
                // With a title below the icon, the second argument is the icon-to-title dimension;
                // without a title it is 0.
                if (hasTitle) {
                    controller.updateIconMargins(-1,
                            context.getResources().getDimensionPixelSize(R.dimen.torviria_dialog_icon_title_bottom_margin));
                } else {
                    controller.updateIconMargins(-1, 0);
                }
                controller.iconView.setVisibility(View.VISIBLE);
            } else {
                // Without an icon, the title takes over the icon view's padding before the icon
                // view is hidden, and a description gets the lighter text weight.
                controller.titleView.setPadding(controller.iconView.getPaddingLeft(),
                        controller.iconView.getPaddingTop(), controller.iconView.getPaddingRight(),
                        controller.iconView.getPaddingBottom());
                if (hasDescription) {
                    VTextWeightUtils.setTextWeight55(controller.descriptionView);
                }
                controller.iconView.setVisibility(View.GONE);
            }
        }

        // With the global theme on, the panel backgrounds and the button text colour are looked up
        // by name at runtime; a result of 0 means not found, and the layout's default is kept.
        if (DialogUtils.isGlobalThemeEnabled(context)) {
            int topBackground = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_dialog_top_light", "drawable",
                    "vivo");
            if (topBackground != 0) {
                topPanel.setBackgroundResource(topBackground);
            }
            int middleBackground = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_dialog_middle_light",
                    "drawable", "vivo");
            if (middleBackground != 0) {
                contentPanel.setBackgroundResource(middleBackground);
            }
            int bottomBackground = VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_dialog_bottom_light",
                    "drawable", "vivo");
            if (bottomBackground != 0) {
                buttonPanel.setBackgroundResource(bottomBackground);
            }
            int buttonTextColorId = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_btn_text_normal_light",
                    "color", "vivo");
            if (buttonTextColorId != 0) {
                int color = context.getResources().getColor(buttonTextColorId);
                // If no button has draw type 2, all three take the theme colour. Otherwise only
                // draw-type-2 buttons take it for text and stroke, and the positive one is skipped
                // while its text already has the torviria_dialog_btn_del colour.
                if (controller.positiveButton.getDrawType() != 2 && controller.neutralButton.getDrawType() != 2
                        && controller.negativeButton.getDrawType() != 2) {
                    controller.positiveButton.setTextColor(color);
                    controller.neutralButton.setTextColor(color);
                    controller.negativeButton.setTextColor(color);
                } else {
                    if (controller.positiveButton.getDrawType() == 2
                            && controller.positiveButton.getCurrentTextColor()
                                    != context.getResources().getColor(R.color.torviria_dialog_btn_del)) {
                        controller.positiveButton.setTextColor(color);
                        controller.positiveButton.setStrokeColor(color);
                    }
                    if (controller.neutralButton.getDrawType() == 2) {
                        controller.neutralButton.setTextColor(color);
                        controller.neutralButton.setStrokeColor(color);
                    }
                    if (controller.negativeButton.getDrawType() == 2) {
                        controller.negativeButton.setTextColor(color);
                        controller.negativeButton.setStrokeColor(color);
                    }
                }
            }
        }

        // These flags are computed after every visibility change above, so they describe the final
        // layout that the padding and title-scroll logic relies on.
        controller.hasCustomPanel = customPanel.getVisibility() != View.GONE;
        controller.hasContentPanel = contentPanel.getVisibility() != View.GONE;
        controller.hasTopPanel = topPanel != null && topPanel.getVisibility() != View.GONE;
        controller.hasButtonPanel = buttonPanel.getVisibility() != View.GONE;
        // With a title, the scroll view clips to its padding. If the title sits straight above the
        // buttons with no content or custom panel, the button panel's top padding is set to 0 and
        // that 0 is stored.
        if (controller.hasTopPanel) {
            ViewGroup scrollView = controller.scrollView;
            if (scrollView != null) {
                scrollView.setClipToPadding(true);
            }
            if (controller.hasButtonPanel && !controller.hasContentPanel && !controller.hasCustomPanel) {
                controller.buttonPanelTopPadding = 0;
                View buttonLayout = controller.buttonPanel;
                buttonLayout.setPadding(buttonLayout.getPaddingLeft(), controller.buttonPanelTopPadding,
                        controller.buttonPanel.getPaddingRight(), controller.buttonPanel.getPaddingBottom());
            }
        }
        controller.updateTitleScrollable();

        RecycleListView paddedList = controller.listView;
        // If the top panel or the button panel is missing, the list's padding at that edge is
        // replaced by its a or b value; with both panels present, the padding is left as it is.
        if (paddedList instanceof RecycleListView) {
            boolean listHasTopPanel = controller.hasTopPanel;
            boolean listHasButtonPanel = controller.hasButtonPanel;
            if (!listHasButtonPanel || !listHasTopPanel) {
                paddedList.setPadding(paddedList.getPaddingLeft(),
                        listHasTopPanel ? paddedList.getPaddingTop() : paddedList.a, paddedList.getPaddingRight(),
                        listHasButtonPanel ? paddedList.getPaddingBottom() : paddedList.b);
            }
        }
        RecycleListView listView = controller.listView;
        if (listView != null) {
            ChoiceListAdapter adapter = controller.adapter;
            if (adapter != null) {
                listView.setAdapter(adapter);
                int checkedItem = controller.checkedItem;
                // A checkedItem of -1 or below means no preselection; otherwise that row is
                // checked and the list scrolls to it.
                if (checkedItem > -1) {
                    listView.setItemChecked(checkedItem, true);
                    listView.setSelection(checkedItem);
                }
            }
        }
        // Only a dialog with a text field, on a device that is neither a pad nor a large screen
        // and whose merged ROM version is 13.0 or higher, switches to the IME-aware window
        // animation.
        if (controller.hasTextInput && !VDeviceUtils.isPad() && !DialogUtils.isLargeScreen(getContext())
                && VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0F) {
            getWindow().setWindowAnimations(R.style.VAnimation_Dialog_Menu_Ime);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        DialogController controller = alertController;
        controller.title = title;
        TextView titleView = controller.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
        super.setCancelable(flag);
        DialogSlideHelper helper = windowHelper;
        if (helper != null) {
            helper.canSlide = flag;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (windowHelper != null) {
            if (cancel && !cancelable) {
                setCancelable(true);
            }
            windowHelper.canDismiss = cancel;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ScrollView scrollView = alertController.scrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ScrollView scrollView = alertController.scrollView;
        if (scrollView != null && scrollView.executeKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        DialogSlideHelper helper = windowHelper;
        if (helper != null) {
            Window helperWindow = helper.window;
            if (helperWindow != null) {
                WindowManager.LayoutParams attributes = helperWindow.getAttributes();
                helper.windowParams = attributes;
                helper.targetY = attributes.y;
                helper.originalDimAmount = attributes.dimAmount;
            }
            helper.downTime = System.currentTimeMillis();
        }
        super.show();
        // Configuration changes reach onConfigurationChanged while the dialog is shown.
        getContext().registerComponentCallbacks(this);

        VLogUtils.d("VDialog", "show dialog = " + hashCode() + ", windowAttributes = " + this.getWindow().getAttributes().toString());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DialogController controller = alertController;
        if (controller != null) {
            controller.titleScrollable = controller.isTitleScrollable(controller.context, newConfig);
            controller.updateTitleScrollable();
            if (controller.roundRectLayout == null) {
                controller.roundRectLayout = (VCustomRoundRectLayout) controller.window.findViewById(R.id.parentPanel);
            }
            controller.roundRectLayout.b(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slide handling needs API 30 (R) or later; on older versions every touch goes straight to
        // Dialog.
        if (touchEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (windowHelper == null) {
                windowHelper = new DialogSlideHelper(this, getContext());
            }
            windowHelper.onTouchEvent(event);
            DialogSlideHelper helper = windowHelper;
            // The flag is read before it is reset, so the UP or CANCEL that ends a fling is still
            // consumed, and the next gesture starts with the flag cleared.
            boolean hasFlungDown = helper.hasFlungDown;
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                helper.hasFlungDown = false;
            }
            if (hasFlungDown) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss() {
        // Returns without doing anything while an Activity context is finishing or destroyed;
        // otherwise dismissal follows dismissable, and the log line is written in both cases.
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (dismissable) {
            super.dismiss();
        }
        VLogUtils.d("VDialog", "dismiss dialog = " + hashCode());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        // Dialog calls onStop when it is dismissed, which ends the callbacks registered in show().
        super.onStop();
        getContext().unregisterComponentCallbacks(this);
    }

    /**
     * Resolves the theme the same way as resolveDialogTheme and builds AlertParams on a context
     * wrapped in that style; the theme field keeps the id exactly as it was passed, not the
     * resolved one.
     */
    public static final class Builder {
        public final DialogController.AlertParams params;
        public final int theme;

        public Builder(Context context, int themeResId) {
            int defaultTheme = VDialog.DEFAULT_THEME;
            theme = themeResId;
            int resolvedStyle = themeResId;
            // Example: 0 has a top byte of 0, so the wrapper uses the alertDialogTheme style,
            // while any id whose top byte is 1 or more is used directly.
            if ((themeResId >>> 24 & 0xff) < 1) {
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
                resolvedStyle = outValue.resourceId;
            }
            Context themeWrapper = new ContextThemeWrapper(context, resolvedStyle);
            params = new DialogController.AlertParams(themeWrapper);
        }
    }

}
