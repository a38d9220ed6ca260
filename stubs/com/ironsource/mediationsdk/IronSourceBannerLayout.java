// Stand-in for ironSource, which no registry here serves: a banner view that shows the word "Ad".
// IronSource.loadBanner loads it, and loads a loaded one again; a load asked for while it is
// loading does nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends TextView {
    BannerListener listener;
    boolean loading;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
