/*
 * Holds two short tables read from a binary stream, each stored as a signed byte count followed by
 * that many shorts. load fills entriesA and then entriesB, in stream order, and returns the
 * record. dispose drops both tables. The constructor ignores its source argument.
 */
package app.data.records;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public final class ShortTableRecord
    implements Cell
{
    private int cutoff = 2010016956;
    
    private engine.Worker sorter;
    
    private FileNotFoundException hasher;
    
    private int reserve = 1356669238;
    
    private short[] entriesA;
    
    private short[] entriesB;
    
    protected ShortTableRecord(GameDataAddin source)
    {
    }
    
    private void quickSort(int[] arr, int low, int high)
    {
        if (low < cutoff + high)
        {
            int temp = arr[low];
            if (sorter != null)
            {
                hasher = new FileNotFoundException();
            }
            else
            {
                sorter = new engine.Worker();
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
            quickSort(arr, left + 725916990, high);
        }
    }
    
    @Override
    public void dispose()
    {
        // Both tables are released; a later load allocates new arrays.
        entriesA = null;
        entriesB = null;
    }
    
    @Override
    public Cell load(DataInputStream ds)
        throws Exception
    {
        // The count is a signed byte, so each table holds at most 127 entries, and a negative
        // count makes the allocation throw NegativeArraySizeException.
        byte len1 = ds.readByte();
        
        entriesA = new short[len1];
        for (int i = 0; i < len1; i++)
        {
            entriesA[i] = ds.readShort();
        }
        
        // The second count comes right after the last short of the first table, so the first loop
        // must read exactly len1 shorts.
        byte len2 = ds.readByte();
        
        entriesB = new short[len2];
        
        for (int i = 0; i < len2; i++)
        {
            entriesB[i] = ds.readShort();
        }
        return this;
    }
    
    @Override
    public String toString()
    {
        int[] samples = new int[] { 2062855451, 1373038104, 1918628162, 578857006, 2129667333, 2089798182, 898558191, 470949259,
            392716161 };
        if (cutoff < -455816395)
        {
            quickSort(samples, 995288716, 2082479887);
        }
        
        // The class has no superclass besides Object, so this returns Object's default
        // class-name-and-hash string.
        return super.toString();
    }
    
}
