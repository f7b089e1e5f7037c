/*
 * Converts between one int and a pair of shorts, and reads and writes length-prefixed short and
 * int arrays. A negative length marks null, so the reader returns null, an empty array or the
 * elements.
 */
package codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packs two shorts into an int, and writes arrays as an int length (-1 for null) followed by the
 * elements.
 */
public final class SaveCodec {

    public static int pack(short high, short low) {
        // The mask is needed because low is sign-extended to int; without it a negative low would
        // set the upper 16 bits. Example: pack(1, -1) gives 0x00010000 | 0x0000FFFF = 0x0001FFFF.
        return (high << 16) | (low & 0xFFFF);
    }

    public static short highShort(int value) {
        // The arithmetic shift restores a negative high; 0x0001FFFF >> 16 gives 1, and lowShort of
        // it keeps 0xFFFF, which is -1.
        return (short) (value >> 16);
    }

    public static short lowShort(int value) {
        return (short) value;
    }

    public static void writeShorts(short[] values, DataOutputStream out) throws IOException {
        // Writing -1 for null lets the reader tell null apart from an empty array, which is
        // written as length 0.
        out.writeInt(values == null ? -1 : values.length);
        if (values != null) {
            for (short value : values) {
                out.writeShort(value);
            }
        }
    }

    public static void writeInts(int[] values, DataOutputStream out) throws IOException {
        out.writeInt(values == null ? -1 : values.length);
        if (values != null) {
            for (int value : values) {
                out.writeInt(value);
            }
        }
    }

    public static short[] readShorts(DataInputStream in) throws IOException {
        int length = in.readInt();
        // Any negative length reads back as null, not only -1, and no elements follow it.
        if (length < 0) {
            return null;
        }
        short[] values = new short[length];
        for (int i = 0; i < length; i++) {
            values[i] = in.readShort();
        }
        return values;
    }

    public static int[] readInts(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = in.readInt();
        }
        return values;
    }
}
