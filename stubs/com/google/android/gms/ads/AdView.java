// Stand-in for Google Mobile Ads, which no registry here serves: the app only declares a field of
// this type and never builds one.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
