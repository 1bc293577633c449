/*
 * Pairs a bitmap with an int rotation in degrees and caches its size and its rotated bounding-box
 * size. setBitmap refreshes the cache, and a direct change to rotation needs another updateBounds
 * call.
 */
package com.mivorio.dev393814.app369183;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
    Bitmap bitmap;
    int height;
    int rotatedHeight;
    int rotatedWidth;
    int rotation;
    int width;

    public RotatedBitmap() {
        this.rotation = 0;
        setBitmap(null);
    }

    /**
     * Example: 100 by 50 at 90 degrees gives 50 by 100; at 45 degrees both become 106 after
     * truncation.
     */
    final void updateBounds() {
        Matrix mat = new Matrix();
        mat.preTranslate(-(this.width / 2), -(this.height / 2));
        mat.postRotate(this.rotation);
        mat.postTranslate(this.width / 2, this.width / 2);
        RectF r = new RectF(0.0f, 0.0f, this.width, this.height);
        mat.mapRect(r);
        this.rotatedWidth = (int) r.width();
        this.rotatedHeight = (int) r.height();
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            updateBounds();
        }
    }
}
