/*
 * An empty interface that adds nothing beyond what ClassNameProvider already declares.
 */
package com.mivorio.dev393814.app369183;

public abstract interface PullTargetView extends ClassNameProvider {
}
