package util;

public final class BitFlags {
    // True when any bit of the mask is set in the flags.
    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }
}
