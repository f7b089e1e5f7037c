package app.data.records;

import java.io.DataInputStream;

/**
 * The game-data tables and the factory of their entries. The stream holds the tables in the order
 * items, item records, labels, products, short tables, records, cell values; each is an int count
 * followed by its entries.
 */
public class GameDataAddin
{
    private final Cell[][] tables = new Cell[7][];

    public GameDataAddin load(DataInputStream ds) throws Exception
    {
        for (int t = 0; t < tables.length; t++)
        {
            tables[t] = new Cell[ds.readInt()];
            for (int i = 0; i < tables[t].length; i++)
            {
                tables[t][i] = create(t).load(ds);
            }
        }
        return this;
    }

    private Cell create(int table)
    {
        switch (table)
        {
            case 0:
                return new Item();
            case 1:
                return new ItemRecord(this);
            case 2:
                return new LabelRecord(this);
            case 3:
                return new ProductRecord(this);
            case 4:
                return new ShortTableRecord(this);
            case 5:
                return new Record();
            default:
                return new CellValue();
        }
    }

    // A table by its place in the stream.
    public Cell[] getTable(int index)
    {
        return tables[index];
    }

    public Cell[] getItems()
    {
        return tables[0];
    }

    public Cell[] getRecords()
    {
        return tables[5];
    }

    public Cell[] getCells()
    {
        return tables[6];
    }
}
