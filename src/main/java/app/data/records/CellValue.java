/*
 * Holds one signed 16-bit value that load reads from the game-data stream, consuming exactly two
 * bytes; setValue can replace it afterwards, and dispose has nothing to release.
 */
package app.data.records;

import java.io.DataInputStream;

/**
 * A 16-bit game value. Layout: short initial value.
 */
public class CellValue implements Cell
{
    private short value;

    protected CellValue()
    {
    }

    public short getValue()
    {
        return value;
    }

    public void setValue(short value)
    {
        this.value = value;
    }

    @Override
    public Cell load(DataInputStream ds) throws Exception
    {
        value = ds.readShort();
        return this;
    }

    @Override
    public void dispose()
    {
    }
}
