package com.mivorio.dev393814.app369183;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item that carries no state through a Parcel: AudioItemCreator rebuilds it empty.
 */
final class AudioItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AudioItemCreator();

	AudioItem(byte unused) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}
}
