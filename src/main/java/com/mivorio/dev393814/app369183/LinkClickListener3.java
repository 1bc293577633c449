/*
 * Passes its fixed url to the About37112 screen's openLink on every click, whichever view was
 * clicked.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

final class LinkClickListener3 implements View.OnClickListener {
    final About37112 aboutScreen;
    final String url;

    LinkClickListener3(About37112 aboutScreen, String url) {
        this.aboutScreen = aboutScreen;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        this.aboutScreen.openLink(this.url);
    }
}
