package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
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
		// TypedArray instances are shared by the framework and must be recycled after reading.
		a.recycle();

		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    	String openMessage = "SlidingPanel construct isOpen: " + isOpen;

	}
    
}
