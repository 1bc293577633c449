package com.mivorio.dev393814.app369183;

/**
 * Each constant carries a numeric id, 0 to 2 in declaration order.
 */
public enum AppStore {
	GOOGLE_PLAY(0), AMAZON_APP_STORE(1), SAMSUNG_APP_STORE(2);

	private final int storeId;

	private AppStore(int storeId) {
		this.storeId = storeId;
	}

	// Returns the first store whose id is 0, falling back to Google Play.
	public static AppStore detectStore() {
		if (GOOGLE_PLAY.storeId == 0) {
			return GOOGLE_PLAY;
		}
		if (AMAZON_APP_STORE.storeId == 0) {
			return AMAZON_APP_STORE;
		}
		if (SAMSUNG_APP_STORE.storeId == 0) {
			return SAMSUNG_APP_STORE;
		}
		return GOOGLE_PLAY;
	}
}
