/*
 * Click listener bound to one URL; each click of its view passes that URL to the given
 * About37112's openLink.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

/*default*/ final class LinkClickListener implements View.OnClickListener {
    final About37112 about;
    final String url;

    LinkClickListener(About37112 about, String url) {
        this.about = about;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        about.openLink(url);
    }
}
