/*
 * AdBannerBase subclass whose every override returns false or zero: it reports itself disabled,
 * names layout id zero, binds nothing and refuses every show request.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoPromptAfterShow extends AdBannerBase {
    @Override
    protected final boolean bindView(Activity activity, View view) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup container, SlideDirection slideDirection) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }
}
