package app.data.records;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A game-state variable. Its type decides where it is saved: 0 and 3 in the global data, 1 and 4
 * in a slot. Layout in the game data: byte type, int value; a save holds only the int value.
 */
public class Record implements Cell
{
    private byte type;
    private int value;

    protected Record()
    {
    }

    public byte getType()
    {
        return type;
    }

    public void read(DataInputStream ds) throws Exception
    {
        value = ds.readInt();
    }

    public void write(DataOutputStream ds) throws Exception
    {
        ds.writeInt(value);
    }

    // The number of loaded records of type 0 or 3.
    public static int countDataRecords()
    {
        return count(0, 3);
    }

    // The number of loaded records of type 1 or 4.
    public static int countSaveRecords()
    {
        return count(1, 4);
    }

    private static int count(int typeA, int typeB)
    {
        int n = 0;
        for (Cell entry : game.GameApp.current().getGameDataAddin().getRecords())
        {
            byte t = ((Record) entry).type;
            if (t == typeA || t == typeB)
            {
                n++;
            }
        }
        return n;
    }

    @Override
    public Cell load(DataInputStream ds) throws Exception
    {
        type = ds.readByte();
        value = ds.readInt();
        return this;
    }

    @Override
    public void dispose()
    {
    }
}
