package com.mivorio.dev393814.app369183;

/**
 * Hears a pinch: scale is the change since the last call, around the focus point.
 */
interface ScaleGestureCallback {
	boolean onScale(float scale, float focusX, float focusY);
}
