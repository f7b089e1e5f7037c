package world;

import codec.SaveCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A persistent cell of a level (an actor with its stats). Attributes include the active buffs;
 * pausing the buffs takes them out. The extra block holds the extras and the state block the buffs
 * (SaveCodec int arrays); reading the state applies the buffs again.
 */
public class LevelCell {
    public static final int PART_COUNT = 11;
    public static final int LEVEL_DATA_LENGTH = 16;
    public static final int ATTRIBUTE_COUNT = 8;

    public short[] parts = new short[PART_COUNT];
    public int[] levelData = new int[LEVEL_DATA_LENGTH];
    public int[] attributes = new int[ATTRIBUTE_COUNT];
    public int[] masks = new int[ATTRIBUTE_COUNT];
    public int[] extras = new int[0];
    public int[] buffs = new int[ATTRIBUTE_COUNT];

    // parts[0] and parts[10] are the keys the cell is created from.
    public LevelCell(short kind, short id) {
        parts[0] = kind;
        parts[10] = id;
    }

    public void pauseBuffs() {
        for (int i = 0; i < buffs.length; i++) {
            attributes[i] -= buffs[i];
        }
    }

    public void resumeBuffs() {
        for (int i = 0; i < buffs.length; i++) {
            attributes[i] += buffs[i];
        }
    }

    // Takes over the stored arrays; masks is null in saves older than version 2.
    public void restore(short[] parts, int[] attributes, int[] masks) {
        this.parts = parts;
        this.attributes = attributes;
        this.masks = masks;
    }

    public void writeExtra(DataOutputStream out) throws Exception {
        SaveCodec.writeInts(extras, out);
    }

    public void readExtra(DataInputStream in) throws Exception {
        extras = SaveCodec.readInts(in);
    }

    public void writeState(DataOutputStream out) throws Exception {
        SaveCodec.writeInts(buffs, out);
    }

    public void readState(DataInputStream in) throws Exception {
        buffs = SaveCodec.readInts(in);
        resumeBuffs();
    }

    public void dispose() {
        parts = null;
        levelData = null;
        attributes = null;
        masks = null;
        extras = null;
        buffs = null;
    }
}
