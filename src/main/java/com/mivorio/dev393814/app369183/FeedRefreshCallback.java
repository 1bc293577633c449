/*
 * Answers each refresh request by calling refresh(true) on the Rss57172 it was built with.
 */
package com.mivorio.dev393814.app369183;

final class FeedRefreshCallback implements RefreshListener {
    final Rss57172 feed;

    FeedRefreshCallback(Rss57172 feed) {
        this.feed = feed;
    }

    @Override
    public final void onRefresh() {
        this.feed.refresh(true);
    }
}
