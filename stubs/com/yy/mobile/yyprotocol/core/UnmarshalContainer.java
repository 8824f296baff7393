// Stand-in for the host protocol library's container reader: reads MarshalContainer's
// map<string,string> into the given map (stops at the end of the data).
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> map) {
        Uint32 count = unpack.popUint32();
        if (count == null) {
            return;
        }
        for (long i = 0; i < count.toLong(); i++) {
            String key = unpack.popString();
            String value = unpack.popString();
            if (key == null || value == null) {
                return;
            }
            map.put(key, value);
        }
    }
}
