/*
 * Reports visibility by forwarding to the provider's visibilityChecker, looked up at each call,
 * and answers false while none is set; the byte constructor argument is ignored.
 */
package com.mivorio.dev393814.app369183;

final class ShareVisibilityAdapter implements VisibilityCallback {
    final ShareActionProvider provider;

    private ShareVisibilityAdapter(ShareActionProvider provider) {
        this.provider = provider;
    }

    ShareVisibilityAdapter(ShareActionProvider shareActionProvider, byte ignored) {
        this(shareActionProvider);
    }

    @Override
    public final boolean isVisible() {
        if (this.provider.visibilityChecker != null) {
            return this.provider.visibilityChecker.isVisible();
        }
        return false;
    }
}
