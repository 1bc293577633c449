/*
 * Parcelable creator for AudioItem; it reads nothing from the parcel and builds each item through
 * the byte constructor.
 */
package com.mivorio.dev393814.app369183;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioItemCreator implements Parcelable.Creator {
	
	@Override
	public AudioItem createFromParcel(final Parcel in) {
		return new AudioItem((byte) 0);
	}

	@Override
	public AudioItem[] newArray(final int size) {
		return new AudioItem[size];
	}
}
