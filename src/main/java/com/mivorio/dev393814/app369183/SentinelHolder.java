/*
 * Creates the single shared Sentinel once, when the holder class is first initialized.
 */
package com.mivorio.dev393814.app369183;

final class SentinelHolder {
	public static final Sentinel INSTANCE;
	static {
		INSTANCE = new Sentinel((byte) 0);
	}
}
