/*
 * Class with no state; outside code creates it only through the package-private byte constructor.
 */
package com.mivorio.dev393814.app369183;

public final class Sentinel {
	private Sentinel() {}

	Sentinel(byte unused) {
		this();
	}
}
