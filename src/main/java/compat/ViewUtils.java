/*
 * Converts a ReceivedContent to the platform's ContentInfo, passes it to
 * View.performReceiveContent, and converts any remainder back.
 */
package compat;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

/** View helpers on the platform's APIs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Offers the content to the view; answers what it did not take, or null when it took all.
     * Views take content only from Android 12 (API 31); below it, all of it comes back untaken.
     */
    public static ReceivedContent performReceiveContent(View view, ReceivedContent content) {
        // ContentInfo exists only from API 31, so this check must come before any use of it; below
        // that, the caller gets its own object back unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return content;
        }
        ContentInfo offered = new ContentInfo.Builder(content.clip, content.source)
                .setLinkUri(content.linkUri).setExtras(content.extras).build();
        ContentInfo rest = view.performReceiveContent(offered);
        if (rest == null) {
            return null;
        }
        // Whatever the view leaves untaken is rebuilt as a new ReceivedContent. This happens even
        // when the view hands back everything it was offered.
        ReceivedContent.Builder builder = new ReceivedContent.Builder(rest.getClip(), rest.getSource());
        builder.linkUri = rest.getLinkUri();
        builder.extras = rest.getExtras();
        return new ReceivedContent(builder);
    }
}
