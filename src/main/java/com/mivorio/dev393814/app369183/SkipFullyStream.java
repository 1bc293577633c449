/*
 * Repeats the inner skip until n bytes pass, reading a single byte whenever skip yields zero; a
 * failed read ends early, so the total falls short only at end of stream.
 */
package com.mivorio.dev393814.app369183;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyStream extends FilterInputStream {
    public SkipFullyStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long n) throws IOException {
        long total = 0;
        while (total < n) {
            long skipped = this.in.skip(n - total);
            if (skipped == 0) {
                if (read() < 0) {
                    break;
                }
                skipped = 1;
            }
            total += skipped;
        }
        return total;
    }
}
