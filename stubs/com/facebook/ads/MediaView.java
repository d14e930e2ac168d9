// Stand-in for Facebook Audience Network (an ad service, not served here): an empty frame for ad
// media that keeps the listener it is given; it plays nothing, so it fires no events itself.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaViewListener listener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaViewListener getListener() {
        return listener;
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
