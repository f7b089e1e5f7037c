package app.data.records;

import java.io.DataInputStream;

/**
 * A block of int properties addressed by index and branch, with an option set when the block
 * carries one. Layout: byte n, then n rows of (byte m, m ints); then, if it carries options, an int
 * whose bit i is option i.
 */
public class PropertyRecord implements Cell
{
    private final boolean hasOptions;
    private int[][] properties;
    private int options;

    protected PropertyRecord(boolean hasOptions)
    {
        this.hasOptions = hasOptions;
    }

    public int getProperty(int idx, int branch)
    {
        return properties[idx][branch];
    }

    public boolean hasOption(int idx)
    {
        return (options & (1 << idx)) != 0;
    }

    @Override
    public Cell load(DataInputStream ds) throws Exception
    {
        properties = new int[ds.readByte()][];
        for (int i = 0; i < properties.length; i++)
        {
            properties[i] = new int[ds.readByte()];
            for (int j = 0; j < properties[i].length; j++)
            {
                properties[i][j] = ds.readInt();
            }
        }
        if (hasOptions)
        {
            options = ds.readInt();
        }
        return this;
    }

    @Override
    public void dispose()
    {
        properties = null;
    }
}
