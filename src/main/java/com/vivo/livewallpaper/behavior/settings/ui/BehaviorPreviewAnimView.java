/*
 * An ImageView subclass with only the constructor the layout inflater calls from XML.
 */
package com.vivo.livewallpaper.behavior.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BehaviorPreviewAnimView extends ImageView {

    public BehaviorPreviewAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
