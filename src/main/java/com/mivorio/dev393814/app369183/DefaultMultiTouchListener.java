/*
 * MultiTouchListener whose onScale ignores the tracker and always returns true.
 */
package com.mivorio.dev393814.app369183;

public class DefaultMultiTouchListener implements MultiTouchListener {

	@Override
	public boolean onScale(final MultiTouchTracker detector) {
		return true;
	}
}
