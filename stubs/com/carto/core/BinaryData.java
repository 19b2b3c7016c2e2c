package com.carto.core;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a block of bytes. */
public class BinaryData {
    private final byte[] data;

    public BinaryData(byte[] data) { this.data = data; }
    public byte[] getData() { return data; }
    public long size() { return data.length; }
}
