/*
 * Single-method callback that receives a MultiTouchTracker for scaling and returns a boolean.
 */
package com.mivorio.dev393814.app369183;

public interface MultiTouchListener {
	public boolean onScale(MultiTouchTracker detector);
}
