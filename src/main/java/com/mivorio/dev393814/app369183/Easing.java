package com.mivorio.dev393814.app369183;

public final class Easing {

	@SuppressWarnings("unused")
	public static float easeOutCubic(final float t, final float d, final float b) {
		final float c = d;
		final float m = t / b - 1;
		final float v = c * (m * m * m + 1) + 0;
		return v;
	}
}
