/*
 * Writes to a file through b while keeping a running byte count that starts from owner.c.b(). It
 * reports that count through owner at most once per second, plus once when the count equals the
 * expected total a.
 */
package com.huawei.hms.update.a;

import java.io.File;
import java.io.IOException;

class i extends b {
    final h c;
    final int a;
    final String b;
    private long d = 0;
    private int e;

    i(h owner, File file, int mode, int totalSize, String key) {
        super(file, mode);
        this.c = owner;
        this.e = owner.c.b();
        this.a = totalSize;
        this.b = key;
    }

    @Override
    public void write(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        super.write(buffer, byteOffset, byteCount);
        e += byteCount;

        // Above 200 MB no more progress is reported.
        if (e > 200 * 1024 * 1024) {
            return;
        }

        // progress report interval of 1s
        long now = System.currentTimeMillis();
        // d starts at 0, so the first write reports at once.
        if (Math.abs(now - d) > 1000) {
            d = now;
            a(e);
        }
        if (e == a) {
            a(e);
        }
    }

    private void a(int bytesWritten) {
        c.c.a(c.b(), bytesWritten, b);
        h.access$8300(c, 2100, bytesWritten, a);
    }
}
