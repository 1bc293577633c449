/*
 * Final class with no members, holding no state or behavior.
 */
package com.mivorio.dev393814.app369183;

public final class EmptyHolder {
}
