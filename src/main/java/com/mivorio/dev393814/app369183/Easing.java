/*
 * Cubic ease-out: 0 at t 0, the full change at t equal to duration, and 0.875 of the change
 * halfway.
 */
package com.mivorio.dev393814.app369183;

public final class Easing {

	public static float easeOutCubic(final float t, final float change, final float duration) {
		final float m = t / duration - 1;
		return change * (m * m * m + 1);
	}
}
