package com.mivorio.dev393814.app369183;

/**
 * Stand-in for an ad network's banner: disabled, as the app's own NoopAdBanner.
 */
public final class AlternateAdBanner extends NoopAdBanner {
}
