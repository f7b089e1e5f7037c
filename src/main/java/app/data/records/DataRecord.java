package app.data.records;

import java.io.DataInputStream;

/**
 * The base block of a data entry. Layout: int id.
 */
public abstract class DataRecord implements Cell
{
    private int id;

    protected DataRecord(GameDataAddin source)
    {
    }

    @Override
    public Cell load(DataInputStream ds) throws Exception
    {
        id = ds.readInt();
        return this;
    }

    @Override
    public void dispose()
    {
    }
}
