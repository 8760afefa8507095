// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, held in a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf; Minecraft's FriendlyByteBuf is itself a ByteBuf subclass.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public float readFloat() { return source.readFloat(); }
    public boolean readBoolean() { return source.readBoolean(); }
    public int readInt() { return source.readInt(); }
    public byte readByte() { return source.readByte(); }
    public void writeFloat(float f) { source.writeFloat(f); }
    public void writeBoolean(boolean b) { source.writeBoolean(b); }
    public void writeInt(int i) { source.writeInt(i); }
    public void writeByte(int b) { source.writeByte(b); }
}
