package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.input.CommitContentListener;

/** Stand-in for the support library's edit text: {@link #a} is the view that receives content. */
public class p_2 extends EditText implements CommitContentListener {
    public final View a;

    public p_2(Context context) {
        super(context);
        a = this;
    }
}
