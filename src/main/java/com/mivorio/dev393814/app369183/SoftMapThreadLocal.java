/*
 * Gives each thread its own soft reference to an empty HashMap on first get.
 */
package com.mivorio.dev393814.app369183;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
	
	@Override
	protected Object initialValue() {
		return new SoftReference(new HashMap());
	}
}
