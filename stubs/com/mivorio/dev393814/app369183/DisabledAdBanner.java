package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad networks' banners: disabled, like the NoOp banners. It binds nothing, never
 * shows, and its layout id 0 means no layout.
 */
public abstract class DisabledAdBanner extends AdBannerBase {
    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean bindView(Activity activity, View view) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup group, SlideDirection direction) {
        return false;
    }
}
