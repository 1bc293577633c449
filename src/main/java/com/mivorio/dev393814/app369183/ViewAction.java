/*
 * Callback interface that receives a View to act on.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;

public interface ViewAction {
	void onAction(View view);
}
