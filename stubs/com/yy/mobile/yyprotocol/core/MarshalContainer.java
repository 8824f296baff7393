// Stand-in for the host protocol library's container writer: map<string,string> = uint32 count,
// then each key and value as Pack strings.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        if (map == null) {
            pack.push(new Uint32(0));
            return;
        }
        pack.push(new Uint32(map.size()));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            pack.push(entry.getKey());
            pack.push(entry.getValue());
        }
    }
}
