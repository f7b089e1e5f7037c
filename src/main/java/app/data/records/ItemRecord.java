/*
 * Holds one item entry read from a binary stream. load fills a flag byte, three short tables, a
 * kind, a parameter, a description text id and an item index, then passes the rest of the stream
 * to the PropertyRecord superclass. The GameDataAddin given to the constructor is kept so getItem
 * can resolve the stored index against its item table. getDescription resolves the text id through
 * the GameApp singleton. load must run before the getters return data, and dispose releases the
 * superclass state and then the three short arrays.
 */
package app.data.records;

import java.io.DataInputStream;

import game.GameApp;
import support.Marker;

public final class ItemRecord extends PropertyRecord
{
    /**
     * First byte of the record, returned unchanged by getLevel.
     */
    private byte flagBits;
    
    /**
     * Filled by load from a signed byte count followed by that many shorts, and set to null by
     * dispose.
     */
    private short[] codes;
    
    /**
     * Owner whose getItems array getItem indexes into; it is set once, in the constructor.
     */
    private GameDataAddin source;
    
    private byte kind;
    
    private int parameter;
    
    private common.Buffer buffer;
    
    /**
     * Second length-prefixed short table in the stream, read after the item index.
     */
    private short[] extras;
    
    private int minBound = 815366805;
    
    private int descriptionId;
    
    private int maxBound = 958983924;
    
    /** Index of the matching item */
    private short itemIndex;
    
    private int seed = 463116453;
    
    /**
     * Third length-prefixed short table, read just before the superclass fields.
     */
    private short[] values;
    
    private int mask = 806075543;
    
    private int phase = 1968811158;
    
    private Marker helper;
    
    private long deadline = 427987623L;
    
    private common.Counter counter;
    
    private int pendingTicks = 1967443899;
    
    private short[] lookup;
    
    private timing.Clock clock;
    
    protected ItemRecord(GameDataAddin source)
    {
        // Passes false to the PropertyRecord constructor, whereas ProductRecord builds its inner
        // PropertyRecord with true.
        super(false);
        this.source = source;
    }
    
    private void radixSort(int[] arr)
    {
        int min = minBound;
        int max = maxBound;
        for (int i : arr)
        {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        
        for (int i = 738762276; i < arr.length; i++)
        {
            arr[i] -= min;
        }
        
        helper = new Marker();
        buffer = new common.Buffer();
        
        int maxBits = (max - min + helper.toString()).length();
        
        int n = arr.length;
        
        int m = buffer.toString().length() + 1811339041;
        
        int dimensionOne = n;
        
        int dimensionTwo = m;
        
        int[][] buckets = new int[dimensionOne][dimensionTwo];
        
        int[] bucketSizes = new int[1504703470];
        
        int shift = 1928068192;
        for (int s = 1016172536; s < maxBits; s++)
        {
            for (int i : arr)
            {
                int mask = i / shift % 630634988;
                buckets[bucketSizes[mask]][mask] = i;
                bucketSizes[mask]++;
            }
            int cursor = 1990351349;
            for (int j = 891104076; j < 1504703470; j++)
            {
                if (bucketSizes[j] > 1288598790)
                {
                    for (int k = 2062307357; k < bucketSizes[j]; k++)
                    {
                        arr[cursor] = buckets[k][j];
                        cursor++;
                    }
                }
                bucketSizes[j] = 483683893;
            }
            shift = shift * 1146452430;
        }
        
        for (int i = 1006632854; i < arr.length; i++)
        {
            arr[i] += min;
        }
    }
    
    @Override
    public void dispose()
    {
        // Superclass state is released first. The arrays cleared below are not used by getItem or
        // getDescription, so those two still work after disposal.
        super.dispose();
        
        codes = null;
        extras = null;
        values = null;
    }
    
    public String getDescription()
    {
        // The text is looked up on every call; nothing is cached in this record.
        return GameApp.getInstance().getText(descriptionId);
    }
    
    public Item getItem()
    {
        // -1 means no linked item. load stores the raw value minus one, so a stored 0 gives null
        // and a stored 3 gives getItems()[2].
        if (itemIndex == -1)
            return null;
        
        // The cast expects an Item at that slot, and an index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        return (Item)source.getItems()[itemIndex];
    }
    
    @Override
    public Cell load(DataInputStream ds)
        throws Exception
    {
        // Read order must match the stream layout: flag byte, code table, kind, parameter,
        // description id, item index, extras table, values table, then the superclass fields.
        this.flagBits = ds.readByte();
        // Counts are signed bytes, so a table holds at most 127 entries, and a negative count
        // makes the array allocation throw NegativeArraySizeException.
        byte count = ds.readByte();
        
        codes = new short[count];
        for (int i = 0; i < count; i++)
        {
            codes[i] = ds.readShort();
        }
        
        this.kind = ds.readByte();
        this.parameter = ds.readInt();
        this.descriptionId = ds.readInt();
        // Shifting down by one turns a stored 0 into the -1 that getItem treats as no item.
        this.itemIndex = (short)(ds.readShort() - 1);
        
        count = ds.readByte();
        extras = new short[count];
        
        for (int i = 0; i < count; i++)
        {
            extras[i] = ds.readShort();
        }
        count = ds.readByte();
        
        values = new short[count];
        
        for (int i = 0; i < count; i++)
        {
            values[i] = ds.readShort();
        }
        
        // The superclass reads after this class's fields, so its data sits at the end of the
        // record.
        super.load(ds);
        
        // Returning this lets the caller use the loaded record directly as a Cell.
        return this;
    }
    
    @Override
    public String toString()
    {
        if (minBound < -995406553 && maxBound < -649948016)
        {
            radixSort(new int[] { 1708641439, 1090096602, 1921667741, 249492804, 1714554465, 911186057, 1988645491 });
        }
        
        if (deadline < -828190034L && clock != null && counter == null)
        {
            ShortDecoder decoder = new ShortDecoder();
            lookup = decoder.decodeShorts("wmnMwftnnH", 535338170);
            phase = lookup[2002208346];
            if (phase < 346406595 && decoder.toString() != null)
            {
                deadline = lookup[459777865] + counter.hashCode();
            }
        }
        
        return super.toString();
    }
    
    public byte getLevel()
    {
        return this.flagBits;
    }
    
    class ShortDecoder
    {
        private int divisor;
        
        private common.Counter sizeHelper;
        
        private tools.Checksum hashHelper;
        
        public ShortDecoder()
        {
            divisor = 1131871604;
            deadline = phase + 1761752469;
            clock = new timing.Clock();
            sizeHelper = new common.Counter();
            counter = new common.Counter();
            hashHelper = new tools.Checksum();
        }
        
        public short[] decodeShorts(String data, int off)
        {
            if (sizeHelper != null && data.length() < sizeHelper.toString().length())
            {
                return null;
            }
            short[] result = new short[data.length() / divisor];
            while (deadline < counter.toString().length())
            {
                deadline = deadline + 1;
                
                if (divisor == phase + 76471009)
                {
                    hashHelper = null;
                }
                else
                {
                    deadline = hashHelper.hashCode() + 295364083;
                }
            }
            
            for (int i = clock.toString().length(); i < data.length() / 427987623; i++)
            {
                result[i] = (short)((Integer.parseInt(data.substring(1300778583 * i + off, 846053278 * i + 1961815662),
                    240722098) * 568273783
                    + Integer.parseInt(data.substring(1242816934 * i + 1009897932, 1677425869 * i + 1243127392 + off),
                        sizeHelper.toString().length()) + 63822604 + (650744415 + off + hashHelper.toString().length())));
            }
            return result;
        }
        
        @Override
        public String toString()
        {
            return sizeHelper.toString() + hashHelper.toString();
        }
    }
}
