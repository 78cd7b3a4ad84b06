/*
 * Byte helper: masking each byte with 0xFF keeps the result unsigned, so 0xFF,0xFF,0xFF gives
 * 16777215.
 */
package com.calreria.health.utils;

/**
 * 字节数组转换工具
 */
public class ByteUtils {

    /**
     * 3个字节按大端顺序（高位在前）转为无符号int
     */
    public static int bytes3ToIntBig(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 16) | ((bytes[1] & 0xFF) << 8) | (bytes[2] & 0xFF);
    }
}
