// Stand-in for the Google Mobile Ads banner view, which is not served here: it serves no ad, so it
// stays empty and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, where the library would request and show a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
