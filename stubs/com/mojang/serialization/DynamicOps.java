// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);
    T createNumeric(Number value);
    T createByteList(ByteBuffer value);
    T createMap(Map<String, T> map);
    /**
     * Reads return bare values here, not DataResult as in DataFixerUpper.
     */
    String getString(T input);
    Number getNumber(T input);
    ByteBuffer getByteBuffer(T input);
    Map<String, T> getMap(T input);
}
