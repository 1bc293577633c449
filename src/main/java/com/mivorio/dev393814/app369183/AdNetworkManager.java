/*
 * Keeps static references to ad banners and handlers, forwards activity create, resume and pause
 * to each one that is not null, and answers AdFallbackListener calls by choosing and binding a
 * fallback banner. All state is static, so every instance shares the handler fields and the
 * fallback cursor fallbackIndex, which resetFallbackIndex zeroes and getNextFallbackNetwork
 * advances by one per call. A chosen banner gets this manager as its network, is flagged loaded,
 * and is bound to the view ViewReplacer.replaceView returns for its layout id.
 */
package com.mivorio.dev393814.app369183;

import android.app.Activity;
import android.view.View;

public final class AdNetworkManager implements AdFallbackListener {
	/**
	 * Inclusive upper bound of the fallback search, set once by the static block.
	 */
	private static final int maxFallbackIndex;
	/**
	 * Shared fallback cursor, starting at 0. It is incremented before each search, so after a
	 * reset the first search begins at index 1.
	 */
	private static int fallbackIndex;

    /**
     * Compile-time flags; debugMode feeds the static block and gates the fallback branch.
     */
    private static final boolean debugMode = false;
    private static final boolean testMode = false;

	static {
        int maxEntry = 0;
        if (debugMode) {
            maxEntry = 1;
        }
		// Math.max keeps the bound at 9 or more: debugMode false gives max(0, 9) = 9, and true
		// gives max(1, 9), still 9.
		maxFallbackIndex = Math.max(maxEntry, 9);
	}

    private static boolean enabled = false;

    /**
     * Handler slots, null until assigned; each dispatch method visits them in this declaration
     * order and skips null ones.
     */
    private static PrimaryAdBanner primaryNetwork;
    /**
     * NoopAdBanner and NoopAdProvider keep the empty lifecycle hooks of AdBannerBase, so
     * dispatching to them has no effect.
     */
    private static NoopAdBanner secondaryNetwork;
    private static NoOpSplashHandler splashHandler;
    private static NoOpAdHandler adHandler;
    private static AlternateAdBanner alternateNetwork;
    private static NoOpRefreshHandler refreshHandler;
    private static NoOpUpdateHandler updateHandler;
    private static NoOpSlideHelper slideHelper;
    private static BackupAdBanner backupNetwork;
    private static NoPromptAtStart promptAtStart;
    private static NoopAdProvider adProvider;
    private static NoPromptAfterShow promptAfterShow;
    private static ReserveAdBanner reserveNetwork;
    private static SpareAdBanner spareNetwork;
    private static NoPromptOnClose promptOnClose;

    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = -1;
    private static int slotH = -1;
    private static int slotI = 0;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;
    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;
    private static int slotX = -1;
    private static int slotY = -1;
    private static int slotZ = -1;

    private static int extraSlotA = -1;
    private static int extraSlotB = -1;
    private static int extraSlotC = -1;
    private static int extraSlotD = -1;
    private static int extraSlotE = -1;
    private static int extraSlotF = -1;

    /**
     * Calls onPrepare with the same activity on every non-null slot; with all slots null it does
     * nothing.
     */
    static void dispatchActivityCreate(android.app.Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onPrepare(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onPrepare(activity);
        }
        if (splashHandler != null) {
            splashHandler.onPrepare(activity);
        }
        if (adHandler != null) {
            adHandler.onPrepare(activity);
        }
        if (alternateNetwork != null) {
            alternateNetwork.onPrepare(activity);
        }
        if (refreshHandler != null) {
            refreshHandler.onPrepare(activity);
        }
        if (updateHandler != null) {
            updateHandler.onPrepare(activity);
        }
        if (slideHelper != null) {
            slideHelper.onPrepare(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onPrepare(activity);
        }
        if (promptAtStart != null) {
            promptAtStart.onPrepare(activity);
        }
        if (adProvider != null) {
            adProvider.onPrepare(activity);
        }
        if (promptAfterShow != null) {
            promptAfterShow.onPrepare(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onPrepare(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onPrepare(activity);
        }
        if (promptOnClose != null) {
            promptOnClose.onPrepare(activity);
        }
    }

    static void clearNetworkRefs() {
        if (primaryNetwork != null) {
            PrimaryAdBanner handler = primaryNetwork;
        }
        if (secondaryNetwork != null) {
            NoopAdBanner handler = secondaryNetwork;
        }
        if (splashHandler != null) {
            NoOpSplashHandler handler = splashHandler;
        }
        if (adHandler != null) {
            NoOpAdHandler handler = adHandler;
        }
        if (alternateNetwork != null) {
            AlternateAdBanner handler = alternateNetwork;
        }
        if (refreshHandler != null) {
            NoOpRefreshHandler handler = refreshHandler;
        }
        if (updateHandler != null) {
            NoOpUpdateHandler handler = updateHandler;
        }
        if (slideHelper != null) {
            NoOpSlideHelper handler = slideHelper;
        }
        if (backupNetwork != null) {
            BackupAdBanner handler = backupNetwork;
        }
        if (promptAtStart != null) {
            NoPromptAtStart handler = promptAtStart;
        }
        if (adProvider != null) {
            NoopAdProvider handler = adProvider;
        }
        if (promptAfterShow != null) {
            NoPromptAfterShow handler = promptAfterShow;
        }
        if (reserveNetwork != null) {
            ReserveAdBanner handler = reserveNetwork;
        }
        if (spareNetwork != null) {
            SpareAdBanner handler = spareNetwork;
        }
        if (promptOnClose != null) {
            NoPromptOnClose handler = promptOnClose;
        }
    }

    /**
     * Resume counterpart of dispatchActivityCreate, calling onResume in the same order with the
     * same null checks.
     */
    static void dispatchActivityResume(android.app.Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onResume(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onResume(activity);
        }
        if (splashHandler != null) {
            splashHandler.onResume(activity);
        }
        if (adHandler != null) {
            adHandler.onResume(activity);
        }
        if (alternateNetwork != null) {
            alternateNetwork.onResume(activity);
        }
        if (refreshHandler != null) {
            refreshHandler.onResume(activity);
        }
        if (updateHandler != null) {
            updateHandler.onResume(activity);
        }
        if (slideHelper != null) {
            slideHelper.onResume(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onResume(activity);
        }
        if (promptAtStart != null) {
            promptAtStart.onResume(activity);
        }
        if (adProvider != null) {
            adProvider.onResume(activity);
        }
        if (promptAfterShow != null) {
            promptAfterShow.onResume(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onResume(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onResume(activity);
        }
        if (promptOnClose != null) {
            promptOnClose.onResume(activity);
        }
    }

    static void releaseNetworkRefs() {
        if (primaryNetwork != null) {
            PrimaryAdBanner handler = primaryNetwork;
        }
        if (secondaryNetwork != null) {
            NoopAdBanner handler = secondaryNetwork;
        }
        if (splashHandler != null) {
            NoOpSplashHandler handler = splashHandler;
        }
        if (adHandler != null) {
            NoOpAdHandler handler = adHandler;
        }
        if (alternateNetwork != null) {
            AlternateAdBanner handler = alternateNetwork;
        }
        if (refreshHandler != null) {
            NoOpRefreshHandler handler = refreshHandler;
        }
        if (updateHandler != null) {
            NoOpUpdateHandler handler = updateHandler;
        }
        if (slideHelper != null) {
            NoOpSlideHelper handler = slideHelper;
        }
        if (backupNetwork != null) {
            BackupAdBanner handler = backupNetwork;
        }
        if (promptAtStart != null) {
            NoPromptAtStart handler = promptAtStart;
        }
        if (adProvider != null) {
            NoopAdProvider handler = adProvider;
        }
        if (promptAfterShow != null) {
            NoPromptAfterShow handler = promptAfterShow;
        }
        if (reserveNetwork != null) {
            ReserveAdBanner handler = reserveNetwork;
        }
        if (spareNetwork != null) {
            SpareAdBanner handler = spareNetwork;
        }
        if (promptOnClose != null) {
            NoPromptOnClose handler = promptOnClose;
        }
    }

    /**
     * Pause counterpart, calling onPause in the same order with the same null checks.
     */
    static void dispatchActivityPause(android.app.Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onPause(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onPause(activity);
        }
        if (splashHandler != null) {
            splashHandler.onPause(activity);
        }
        if (adHandler != null) {
            adHandler.onPause(activity);
        }
        if (alternateNetwork != null) {
            alternateNetwork.onPause(activity);
        }
        if (refreshHandler != null) {
            refreshHandler.onPause(activity);
        }
        if (updateHandler != null) {
            updateHandler.onPause(activity);
        }
        if (slideHelper != null) {
            slideHelper.onPause(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onPause(activity);
        }
        if (promptAtStart != null) {
            promptAtStart.onPause(activity);
        }
        if (adProvider != null) {
            adProvider.onPause(activity);
        }
        if (promptAfterShow != null) {
            promptAfterShow.onPause(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onPause(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onPause(activity);
        }
        if (promptOnClose != null) {
            promptOnClose.onPause(activity);
        }
    }

	static void initNetworks() {
	}

	/**
	 * After this, the pre-increment in getNextFallbackNetwork makes the next search start at 1,
	 * not 0.
	 */
	@Override 
	public final void resetFallbackIndex() {
		fallbackIndex = 0;
	}

	@Override
	public final void getNextFallbackNetwork(Activity activity, View parentView) {
		// A null parent returns before fallbackIndex changes, so it does not use up a fallback
		// step.
		if (parentView == null) {
			return;
		} 
		
	    // banner stays null unless the loop picks one, and the binding steps below run only for a
	    // non-null banner. Each call moves fallbackIndex up by one; once it passes
	    // maxFallbackIndex, the loop starts above the bound and its body does not run.
	    AdBannerBase banner = null;

        // the loop will choose the next available network, in ascending fallback order

		for (int i = ++fallbackIndex; i <= AdNetworkManager.maxFallbackIndex; i++) {
            if (debugMode && i == -1) {
                fallbackIndex = i;
                if (updateHandler == null) {
                    updateHandler = new NoOpUpdateHandler();
                }
                banner = updateHandler;
                break;
            }
		}

		// network and loaded are set first, so bindView runs on a banner that is already marked
		// loaded.
		if (banner != null) {
			banner.network = this;
			banner.loaded = true;
		}

        if (banner != null) {
		    int index = banner.getLayoutId();

            // The banner's layout id is handed with parentView to ViewReplacer.replaceView. A null
            // result ends the call with the banner flagged loaded but not bound; otherwise the
            // returned view is bound.
            View newView = ViewReplacer.replaceView(parentView, index);
            if (newView == null) {
                return;
            } else {
                banner.bindView(activity, newView);
            }
        }
	}
}
