/*
 * Row tag set by newView; bindView skips null view fields and onContentChanged reads entryId.
 */
package com.mivorio.dev393814.app369183;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{
    TextView titleView = null;
    TextView summaryView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    
    int entryId = 0;
    
	protected ViewHolder() {
        ;
    }
}
