/*
 * Static int limits start at zero on class load, and isEnabled always returns false.
 */
package com.mivorio.dev393814.app369183;

public final class AppFlags {
    public static int listLimit;
    public static int pageLimit;

    static {
        pageLimit = 0;
        listLimit = 0;
    }

    public static boolean isEnabled() {
        return false;
    }
}
