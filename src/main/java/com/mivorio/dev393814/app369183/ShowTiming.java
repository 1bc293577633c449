/*
 * Five named constants whose declaration order fixes ordinals zero through four.
 */
package com.mivorio.dev393814.app369183;

public enum ShowTiming {
    RUN_BEFORE_SHOWING,
    RUN_AFTER_SHOWING,
    RUN_ON_CLOSED,
    RUN_ON_CLOSED_OR_FAILED,
    HANDLED_BY_SUBCLASS
}
