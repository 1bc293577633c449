/*
 * Boolean visibility query that ShareVisibilityAdapter forwards to when set.
 */
package com.mivorio.dev393814.app369183;

public interface ShareVisibilityChecker {
    boolean isVisible();
}
