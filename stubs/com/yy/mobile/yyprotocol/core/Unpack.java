// Stand-in for the host protocol library's reader of Pack's format. A null array reads as empty;
// a value missing at the end of the data reads as null.
package com.yy.mobile.yyprotocol.core;

import java.nio.charset.StandardCharsets;

public class Unpack {
    private final byte[] bytes;
    private int pos;

    public Unpack(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public Uint32 popUint32() {
        if (bytes.length - pos < 4) {
            pos = bytes.length;
            return null;
        }
        long v = 0;
        for (int i = 0; i < 4; i++) {
            v |= (bytes[pos + i] & 0xFFL) << (8 * i);
        }
        pos += 4;
        return new Uint32(v);
    }

    public String popString() {
        if (bytes.length - pos < 2) {
            pos = bytes.length;
            return null;
        }
        int length = (bytes[pos] & 0xFF) | ((bytes[pos + 1] & 0xFF) << 8);
        if (bytes.length - pos - 2 < length) {
            pos = bytes.length;
            return null;
        }
        String s = new String(bytes, pos + 2, length, StandardCharsets.UTF_8);
        pos += 2 + length;
        return s;
    }
}
