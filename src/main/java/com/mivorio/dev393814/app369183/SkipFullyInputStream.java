/*
 * Skips by looping on the wrapped stream's skip; when that returns zero, reading one byte tells
 * end of stream from a stall. It returns fewer than n only at end of stream.
 */
package com.mivorio.dev393814.app369183;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream stream) {
        super(stream);
    }

    @Override
    public final long skip(long n)
            throws IOException {
        long total = 0L;
        while (total < n) {
            long skipped = this.in.skip(n - total);
            if (skipped == 0L) {
                if (read() < 0) {
                    return total;
                }
                skipped = 1L;
            }
            total = skipped + total;
        }
        return total;
    }
}
