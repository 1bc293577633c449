/*
 * Declares an empty public interface with no methods for implementers.
 */
package com.mivorio.dev393814.app369183;

public interface ViewCallback {
}
