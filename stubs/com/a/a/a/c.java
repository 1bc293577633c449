package com.a.a.a;

/**
 * Stand-in for the outside SAX rule parser library: the kind of a rule. TAG rules hear an
 * element's start and end, ATTRIBUTE rules its attributes, CHARACTER rules its text.
 */
public enum c {
    TAG, ATTRIBUTE, CHARACTER
}
