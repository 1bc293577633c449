/*
 * Click listener that, on any click, passes its stored url to the given About37112's openLink
 * method.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {
	final About37112 about;
	final String url;

	AboutLinkClickListener(About37112 about, String url) {
		this.about = about;
		this.url = url;
	}

	public final void onClick(View view) {
		this.about.openLink(this.url);
	}
}
