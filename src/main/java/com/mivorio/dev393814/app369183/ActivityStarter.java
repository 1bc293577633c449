package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.content.Intent;

/**
 * The source activity and the intent that it starts.
 */
final class ActivityStarter {
	final Activity source;
	final Intent intent;

	ActivityStarter(Activity source, Intent intent) {
		this.source = source;
		this.intent = intent;
	}
}
