/*
 * Loads one row's thumbnail off the UI thread. The background step opens the row URI through the
 * ContentResolver and decodes it. The UI-thread step caches a non-null bitmap and updates the
 * ImageView only if the view's tag is still this task, since bindView retags recycled views.
 */
package com.mivorio.dev393814.app369183;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask
{
    final EntryCursorAdapter adapter;
    /**
     * Held weakly so a pending task does not keep a scrolled-away view alive.
     */
    private final WeakReference imageViewRef;
    /**
     * Set in the background step and read in onPostExecute as the cache key, the same string
     * bindView looks up.
     */
    private Uri uri;
    
    public ThumbnailLoadTask(EntryCursorAdapter _adapter, ImageView imageView)
    {
        this.adapter = _adapter;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    private Bitmap loadBitmap(Uri... uris) {
        uri = uris[0];

        Bitmap bitmap = null;
        
        // Any open or decode failure yields null, which leads to the default image.
        try {
            
            final InputStream openInputStream = adapter.context.getContentResolver().openInputStream(uri);
            BufferedInputStream bist = new BufferedInputStream(openInputStream, 4096);
            bitmap = BitmapFactory.decodeStream(bist);
            bist.close();
            openInputStream.close();
            
        } catch (Exception e) {
            ;
        }
        
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap((Uri[]) params);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        final Bitmap bitmap = ((Bitmap) result);
        if (bitmap != null) {
            final String cacheKey = uri.toString();
            EntryCursorAdapter.bitmapCache.put(cacheKey, new SoftReference<Bitmap>(bitmap));
        }
        
        if (imageViewRef != null)
        {
            final ImageView imageView = (ImageView) imageViewRef.get();
            if (imageView != null) {
                final ThumbnailLoadTask loadTask = (ThumbnailLoadTask)imageView.getTag();
                // Null results are not cached, so the next bind for this row tries again; clearing
                // the tag marks the view as settled.
                if (this == loadTask) {
                    if (bitmap != null) {
                        
                        imageView.setImageBitmap(bitmap);
                        
                    } else {
                        
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }
                    imageView.setTag(null);
                }
            }
        }
    }

}
