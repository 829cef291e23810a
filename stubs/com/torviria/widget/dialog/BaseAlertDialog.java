package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.dialog.DialogStyle;

/**
 * Stand-in for the vendor UI library's alert dialog builder base: the state its subclass fills
 * and the calls it implements. getDefaultTheme maps the callers' theme codes -1 (information),
 * -2 (permission), -3 (confirmation) and -4 (list) to the dialog theme.
 */
public abstract class BaseAlertDialog {
    public final Context context;
    public int flags;
    public ScrollView contentScrollView;
    public LinearLayout contentLayout;
    public VCustomTextView messageTextView;
    public VCustomTextView.OnTextViewChangeListener onTextChangeListener;
    public DialogInterface.OnShowListener onShowListener;

    public BaseAlertDialog(Context context, int themeResId) {
        this.context = context;
    }

    public static int getDefaultTheme(int code) {
        return DialogStyle.Vigour_VDialog_Alert;
    }

    public abstract Dialog buildDialog();

    public abstract void setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    public abstract void setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    public abstract void setTitleRes(int resId);

    public abstract void setTitleText(String title);

    public abstract void setMessageRes(int resId);

    public abstract void setMessage(CharSequence message);
}
