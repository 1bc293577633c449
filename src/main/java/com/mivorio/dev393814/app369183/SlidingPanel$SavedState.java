package com.mivorio.dev393814.app369183;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/*default*/ class SlidingPanel$SavedState extends View.BaseSavedState {

    int savedValue;
    
    SlidingPanel$SavedState(Parcel source) {
        super(source);
        // Reads must follow the order used in writeToParcel: the super state first, then
        // savedValue.
        savedValue = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(savedValue);
    }

    public static final Parcelable.Creator CREATOR = new SlidingPanelStateCreator();
}
