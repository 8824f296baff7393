// Stand-in for the host's protocol registry: maps a (max, min) type pair to the protocol class
// that reads it, so incoming replies can be turned into protocol objects.
package com.garvato.core.ent;

import com.garvato.core.ent.protos.IEntProtocol;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.HashMap;
import java.util.Map;

public final class ProtosMapper {
    private static final Map<Long, Class<? extends IEntProtocol>> CLASSES = new HashMap<>();

    private ProtosMapper() {
    }

    /** Makes one instance of each class to read its type pair and maps that pair to the class. */
    public static synchronized void add(Class<?>[] classes) {
        for (Class<?> cls : classes) {
            if (!IEntProtocol.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException(cls.getName() + " is not an IEntProtocol");
            }
            Class<? extends IEntProtocol> protocolClass = cls.asSubclass(IEntProtocol.class);
            IEntProtocol sample = instantiate(protocolClass);
            CLASSES.put(key(sample.getMaxType(), sample.getMinType()), protocolClass);
        }
    }

    /** A new instance of the class mapped to (max, min), or null when none is. */
    public static synchronized IEntProtocol newProtocol(Uint32 max, Uint32 min) {
        Class<? extends IEntProtocol> cls = CLASSES.get(key(max, min));
        return cls == null ? null : instantiate(cls);
    }

    private static IEntProtocol instantiate(Class<? extends IEntProtocol> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    private static long key(Uint32 max, Uint32 min) {
        return (max.toLong() << 32) | min.toLong();
    }
}
