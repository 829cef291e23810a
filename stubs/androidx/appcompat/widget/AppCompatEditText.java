package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.input.CommitContentListener;

/** Stand-in for the support library's edit text: {@link #contentReceiver} is the view that receives content. */
public class AppCompatEditText extends EditText implements CommitContentListener {
    public final View contentReceiver;

    public AppCompatEditText(Context context) {
        super(context);
        contentReceiver = this;
    }
}
