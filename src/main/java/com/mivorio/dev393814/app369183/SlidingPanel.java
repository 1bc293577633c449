/*
 * LinearLayout panel whose animation length comes from XML. It loads a fade animation and an
 * end-of-animation listener tied to itself, and its saved state is a single int.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {

	/**
	 * Default 300 ms, replaced by attribute index 0 of R.styleable.SlidingPanel when it is set
	 * in XML.
	 */
	private int animationDuration = 300;
	private boolean isOpen = false;
	private Animation fadeAnimation = null;

    Animation.AnimationListener animationListener = new HidePanelOnAnimationEnd(this);

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// read the animation duration from the XML attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		animationDuration = a.getInt(0, 300);
		a.recycle();

		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);

	}

    /**
     * Parcels the superclass state first and one int after it; the constructor reads in the same
     * order, so the two must stay in step.
     */
    static class SavedState extends View.BaseSavedState {

        int savedValue;
        
        SavedState(Parcel source) {
            super(source);
            savedValue = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        /**
         * Android finds the creator through this public static field named CREATOR when it
         * unparcels the state.
         */
        public static final Parcelable.Creator CREATOR = new SlidingPanelStateCreator();
    }
}
