package app.data.records;

import java.io.DataInputStream;

/**
 * An item definition of the item table; the stream holds nothing for it beyond its place.
 */
public class Item implements Cell
{
    protected Item()
    {
    }

    @Override
    public Cell load(DataInputStream ds) throws Exception
    {
        return this;
    }

    @Override
    public void dispose()
    {
    }
}
