/*
 * Wraps the platform InputContentInfo one layer deep, so callers reach the content and its
 * permission request through impl.
 */
package app.input;

import android.view.inputmethod.InputContentInfo;

/** Content an input method commits, held with the platform object that describes it. */
public final class InputContentInfoCompat {
    public final ContentInfoHolder impl;

    public InputContentInfoCompat(ContentInfoHolder impl) {
        this.impl = impl;
    }

    /** The platform's description of the committed content. */
    public static final class ContentInfoHolder {
        public final InputContentInfo info;

        public ContentInfoHolder(InputContentInfo info) {
            this.info = info;
        }

        /** Asks for read access to the content's address. */
        public void requestPermission() {
            info.requestPermission();
        }

        /**
         * Returned as Object, so callers need not reference the platform type; it can be cast back
         * to InputContentInfo.
         */
        public Object getInputContentInfo() {
            return info;
        }
    }
}
