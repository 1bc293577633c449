package com.mivorio.dev393814.app369183;

/**
 * Stand-in for an ad network's banner: disabled (see DisabledAdBanner).
 */
public final class PrimaryAdBanner extends DisabledAdBanner {
}
