package com.mivorio.dev393814.app369183;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores SlidingPanel.SavedState from a Parcel. newArray must return arrays of that same type.
 */
final class SlidingPanelStateCreator implements Parcelable.Creator {
    SlidingPanelStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SlidingPanel.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SlidingPanel.SavedState[i];
    }
}
