/*
 * Immutable carrier of offered content. A Builder fixes clip and source and takes an optional link
 * and extras, and the constructor copies these into final fields.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Content a view is offered: the clip, where it came from, a link and extras. */
public final class ReceivedContent {
    public final ClipData clip;
    public final int source;
    public final Uri linkUri;
    public final Bundle extras;

    /**
     * The fields are copied here, so reassigning the builder's linkUri or extras afterwards does
     * not change this object.
     */
    public ReceivedContent(Builder builder) {
        this.clip = builder.clip;
        this.source = builder.source;
        this.linkUri = builder.linkUri;
        this.extras = builder.extras;
    }

    public static final class Builder {
        public final ClipData clip;
        public final int source;
        public Uri linkUri;
        public Bundle extras;

        public Builder(ClipData clip, int source) {
            this.clip = clip;
            this.source = source;
        }
    }
}
