/*
 * Three slide directions, including NONE, passed to AdBannerBase.show.
 */
package com.mivorio.dev393814.app369183;

public enum SlideDirection {
    NONE, DOWN, UP
}
