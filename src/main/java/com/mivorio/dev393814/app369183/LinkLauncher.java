package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in the browser. With no activity to take the link, the ActivityNotFoundException
 * reaches the caller.
 */
final class LinkLauncher {

	static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
