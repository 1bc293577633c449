/*
 * Declares a final public class with no fields or methods of its own.
 */
package com.mivorio.dev393814.app369183;

public final class Defaults {
}
