/*
 * Swaps a view for one inflated from a layout at the same child index of the same parent, so
 * replacing B in A,B,C gives A,new,C. Returns null when there is no view, inflater or parent.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewReplacer {

    public static View replaceView(final View currentView, final int newViewResId)
    {
        if (currentView == null) return null;

        final LayoutInflater inflater = (LayoutInflater)currentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater  == null) return null;

        final ViewGroup parent = (ViewGroup)currentView.getParent();
        if (parent == null) return null;

        final int index = parent.indexOfChild(currentView);

        parent.removeView(currentView);

        // Inflating against the parent without attaching gives layout params of the parent's type;
        // addView then inserts the view once.
        final View newView = inflater.inflate(newViewResId, parent, false);

        parent.addView(newView, index);

        return newView;
    }
}
