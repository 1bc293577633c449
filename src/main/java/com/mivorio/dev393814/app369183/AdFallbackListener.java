package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;

/**
 * Told by a banner that its network failed, so that the next network in fallback order is tried.
 */
public interface AdFallbackListener {
	void resetFallbackIndex();

	void getNextFallbackNetwork(Activity activity, View parentView);
}
