// Stand-in for the host's ent protocol message type: a (max, min) type pair and the marshalling
// of its fields to and from a ByteString.
package com.garvato.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public interface IEntProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    /** Writes this message's fields into bs. */
    void toString(ByteString bs);

    /** Reads this message's fields from bs. */
    void unString(ByteString bs);
}
