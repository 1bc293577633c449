/*
 * Holds two static ints, shared by all code that uses the class.
 */
package com.mivorio.dev393814.app369183;

public final class IntPair {
	static int first;
	static int second;
}
