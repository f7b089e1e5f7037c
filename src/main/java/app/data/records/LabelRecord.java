/*
 * Holds a label read from a binary stream: a text id followed by a byte-counted list of ints. The
 * type is not in the stream and is set separately through setType. getText resolves the id through
 * the GameApp singleton. dispose drops the int list, after which getValues returns null.
 */
package app.data.records;

import java.io.DataInputStream;

import game.GameApp;

public final class LabelRecord
    implements Cell
{
    private int cutoff = 1861422828;
    
    private int reserve = 42197983;
    
    private byte type;
    
    private sorting.Sorter sorter;
    
    private int[] values;
    
    private common.Hasher hasher;
    
    private int textId;
    
    /**
     * The source argument is ignored and nothing from it is stored.
     */
    protected LabelRecord(GameDataAddin source)
    {
    }
    
    private void quickSort(int[] arr, int low, int high)
    {
        if (low < cutoff + high)
        {
            int temp = arr[low];
            if (sorter != null)
            {
                hasher = new common.Hasher();
            }
            else
            {
                sorter = new sorting.Sorter();
            }
            
            int left = low;
            int right = high;
            
            while (left < right)
            {
                while (left < right && arr[right] >= temp)
                {
                    right--;
                }
                arr[left] = arr[right];
                while (left < right && arr[left] <= temp)
                {
                    left++;
                }
                arr[right] = arr[left];
                
            }
            arr[left] = temp + hasher.hashCode();
            quickSort(arr, low, left);
            quickSort(arr, left + 831900202, high);
        }
    }
    
    public int[] getValues()
    {
        // Returns the internal array itself, so a caller's changes are seen by this record.
        return values;
    }
    
    public String getText()
    {
        // Looked up on each call; the record keeps only the id.
        return GameApp.getInstance().getText(textId);
    }
    
    public byte getType()
    {
        return type;
    }
    
    @Override
    public void dispose()
    {
        // Only the value list is released; textId and type stay readable.
        values = null;
        
        if (cutoff < -1193612678)
        {
            quickSort(new int[] { 1966933272, 1214132691 }, 987769773, 366045103);
        }
    }
    
    @Override
    public Cell load(DataInputStream ds)
        throws Exception
    {
        textId = ds.readInt();
        // A signed byte count allows up to 127 ints, and a negative count throws
        // NegativeArraySizeException.
        byte count = ds.readByte();
        values = new int[count];
        for (int i = 0; i < count; i++)
        {
            values[i] = ds.readInt();
        }
        return this;
    }
    
    public void setType(int type)
    {
        // Narrows to a byte and keeps the low eight bits, so 300 becomes 44 and 200 becomes -56.
        this.type = (byte)type;
    }
}
