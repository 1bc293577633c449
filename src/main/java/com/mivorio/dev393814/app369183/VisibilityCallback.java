package com.mivorio.dev393814.app369183;

/**
 * Tells ShareActionProvider whether its share targets are listed.
 */
public interface VisibilityCallback {
    boolean isVisible();
}
