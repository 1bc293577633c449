/*
 * Click listener that passes its fixed url to About37112.openLink whenever the view is tapped.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

final class AboutLinkListener implements View.OnClickListener {

	final About37112 about;
	final String url;

	AboutLinkListener(final About37112 about, final String url) {
		this.about = about;
		this.url = url;
	}

	@Override
	public void onClick(final View v) {
		about.openLink(url);
	}
}
