/*
 * A public final class that declares no members.
 */
package com.mivorio.dev393814.app369183;

public final class RssFeedContract {
}
