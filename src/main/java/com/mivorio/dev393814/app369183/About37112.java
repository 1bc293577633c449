/*
 * Fills the About layout when the activity is created: the app name, the version read from the
 * package manager, and one tappable text row for each string in the about_links array. Each row
 * gets a LinkClickListener that holds this activity and the row's URL. openLink hands a URL to
 * LinkLauncher.
 */
package com.mivorio.dev393814.app369183;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The About screen: the app's name and version, and its links, each opening in the browser.
 */
public final class About37112 extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
		try {
			final String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version, version));
		} catch (PackageManager.NameNotFoundException e) {
			// the app's own package is always there
		}

		final LinearLayout links = (LinearLayout) findViewById(R.id.about_links);
		// Rows are added in the array's order, and an empty array leaves the links layout empty.
		for (String url : getResources().getStringArray(R.array.about_links)) {
			final TextView link = new TextView(this);
			link.setText(url);
			// The vertical padding is in raw pixels, not dp.
			link.setPadding(0, 12, 0, 12);
			link.setOnClickListener(new LinkClickListener(this, url));
			links.addView(link);
		}
	}

	final void openLink(String url) {
		LinkLauncher.openUrl(this, url);
	}
}
