/*
 * Returns EntryCursorAdapter's shared transparent drawable for every image source Html.fromHtml
 * asks about.
 */
package com.mivorio.dev393814.app369183;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter
{
    @Override
    public final Drawable getDrawable(String source) {
        return EntryCursorAdapter.placeholderDrawable;
    }
}
