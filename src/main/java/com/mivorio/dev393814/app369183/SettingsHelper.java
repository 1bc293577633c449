package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the purchase setting from the app's default preferences. Nothing in the app writes it, so
 * it stays "none" (unpaid) and ads stay on.
 */
public final class SettingsHelper {

	static final String PURCHASE_SETTING = "purchase";

	public boolean matchesSetting(Context context, String value) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PURCHASE_SETTING, "none").equals(value);
	}
}
