// Stand-in for the StartApp banner (no registry serves it): a plain "Ad" strip.
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Banner3D extends TextView {
    public Banner3D(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFC107);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
