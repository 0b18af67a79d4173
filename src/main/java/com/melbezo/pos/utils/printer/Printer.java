/*
 * Defines a printer connection that subclasses open, close, write and read.
 * convertVectorByteToBytes gives them the plain array that streams take.
 */
package com.melbezo.pos.utils.printer;

import java.io.IOException;
import java.util.Vector;

/**
 * 打印机端口
 */
public abstract class Printer {

    public abstract boolean openPort();

    public abstract boolean closePort();

    public abstract void writeData(Vector<Byte> data) throws IOException;

    public abstract void writeData(Vector<Byte> data, int offset, int size) throws IOException;

    public abstract int readData(byte[] buffer) throws IOException;

    /**
     * Unboxes the elements in order, so [1, 2, 3] becomes a three-byte array; an empty Vector
     * gives an empty array.
     */
    protected byte[] convertVectorByteToBytes(Vector<Byte> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }
}
