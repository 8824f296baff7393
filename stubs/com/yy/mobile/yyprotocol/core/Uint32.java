// Stand-in for the host protocol library's unsigned 32-bit number: a value in 0..2^32-1 with
// value equality.
package com.yy.mobile.yyprotocol.core;

public final class Uint32 {
    private final long value;

    public Uint32(int value) {
        this.value = value & 0xFFFFFFFFL;
    }

    /** Keeps the low 32 bits. */
    public Uint32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public int toInt() {
        return (int) value;
    }

    public long toLong() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
