/*
 * Supplies an array of class name strings for a given Context.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;

public interface ClassNameProvider {
	public String[] getClassNamesArray(Context context);
}
