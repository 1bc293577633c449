/*
 * Declares three ways to handle a link: feed content, in-app, or browser.
 */
package com.mivorio.dev393814.app369183;

public enum LinkAction {
	SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
