// Stand-in for the host protocol library's writer. Wire format (little-endian): uint32 = 4 bytes;
// string = uint16 byte length + UTF-8 bytes (a null string is written empty).
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint32 value) {
        long v = value.toLong();
        for (int i = 0; i < 4; i++) {
            out.write((int) (v >>> (8 * i)) & 0xFF);
        }
        return this;
    }

    public Pack push(String value) {
        byte[] utf8 = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        if (utf8.length > 0xFFFF) {
            throw new IllegalArgumentException("string longer than 65535 bytes");
        }
        out.write(utf8.length & 0xFF);
        out.write((utf8.length >>> 8) & 0xFF);
        out.write(utf8, 0, utf8.length);
        return this;
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
