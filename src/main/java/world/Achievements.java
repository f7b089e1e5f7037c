package world;

import codec.SaveCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The progress of each achievement. Block: the progress ints (SaveCodec int array).
 */
public final class Achievements {
    private static final Achievements instance = new Achievements();
    public int[] progress = new int[0];

    public static Achievements getInstance() {
        return instance;
    }

    public void write(DataOutputStream out) throws Exception {
        SaveCodec.writeInts(progress, out);
    }

    public void read(DataInputStream in) throws Exception {
        progress = SaveCodec.readInts(in);
    }
}
