package com.mivorio.dev393814.app369183;

import android.app.Activity;

/**
 * Starts activities for ActivityLauncher. No transition is set up, so prepare has nothing to do.
 */
final class TransitionFactory {

	static void prepare() {
	}

	static void launch(Activity source, ActivityStarter starter) {
		source.startActivity(starter.intent);
	}
}
