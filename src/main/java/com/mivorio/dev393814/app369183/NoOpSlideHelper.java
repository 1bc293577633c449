/*
 * Banner helper that never shows anything: it reports itself disabled, binds no view, fails every
 * show request and gives layout id 0 instead of a real layout.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpSlideHelper extends AdBannerBase {

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean bindView(Activity activity, View adLayout) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup adLayout, SlideDirection direction) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

}
