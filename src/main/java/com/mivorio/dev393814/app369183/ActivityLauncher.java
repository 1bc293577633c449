package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

	/**
	 * Starts the given intent from the source activity through the transition helper.
	 */
	public static void launchActivity(final Activity source, final Intent intent) {
		// prepare runs before every launch, and the starter carries both the source activity and
		// the intent.
		TransitionFactory.prepare();
		TransitionFactory.launch(source, new ActivityStarter(source, intent));
	}
}
