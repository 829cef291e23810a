/*
 * Intercepts rich content committed by an input method and routes it to the edit text's content
 * receiver before the wrapped connection sees it. The commit info is wrapped, read permission is
 * requested when flag 1 is set, and the URI, description, link and extras are packed into a clip
 * and delivered. Only when delivery returns null does the method report success itself; otherwise
 * the call goes on to the base connection.
 */
package app.input;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

import compat.ReceivedContent;
import compat.ViewUtils;

public final class ReceiveContentConnection extends InputConnectionWrapper {
    public final CommitContentListener view;

    public ReceiveContentConnection(InputConnection base, AppCompatEditText view) {
        // Passing false makes the wrapper immutable, so its target connection can't be swapped
        // later.
        super(base, false);
        this.view = view;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat inputContent = (inputContentInfo != null)
                ? new InputContentInfoCompat(new InputContentInfoCompat.ContentInfoHolder(inputContentInfo)) : null;
        AppCompatEditText receiver = (AppCompatEditText) view;
        int accepted = 0;
        receive: {
            Bundle extras;
            // Flag 1 asks for read permission on the content URI before it is handed on.
            if ((flags & 1) != 0) {
                try {
                    inputContent.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("ReceiveContent", "Can't insert content from IME; requestPermission() failed", e);
                    // Leaving the block keeps accepted at zero, so the commit falls through to the
                    // wrapped connection.
                    break receive;
                }
                InputContentInfo unwrapped = (InputContentInfo) inputContent.impl.getInputContentInfo();
                // Copying means the caller's bundle is not changed when the unwrapped info is
                // added.
                extras = opts == null ? new Bundle() : new Bundle(opts);
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrapped);
            } else {
                // Without flag 1 the caller's extras are passed on as they are, and no info entry
                // is added.
                extras = opts;
            }
            InputContentInfoCompat.ContentInfoHolder holder = inputContent.impl;
            ClipData clip = new ClipData(holder.info.getDescription(), new ClipData.Item(holder.info.getContentUri()));
            ReceivedContent.Builder builder = new ReceivedContent.Builder(clip, 2);
            builder.linkUri = holder.info.getLinkUri();
            builder.extras = extras;
            ReceivedContent content = new ReceivedContent(builder);
            // Only a null return counts as accepted; any other result hands the commit to the base
            // connection below.
            if (ViewUtils.performReceiveContent(receiver.contentReceiver, content) == null) {
                accepted = 1;
            }
        }
        if (accepted != 0) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
