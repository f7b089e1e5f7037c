/*
 * Holds a product entry read from a binary stream. The DataRecord superclass reads first, then
 * order and limit numbers, a flag short, a kind byte, an inner PropertyRecord block and three
 * Reward arrays. Property and option queries are forwarded to the inner PropertyRecord, which the
 * constructor creates with true. Flag checks go through BitFlags on the stored short. dispose
 * disposes and drops the inner record and clears the reward arrays, so getProperty and isEnabled
 * throw NullPointerException after it.
 */
package app.data.records;

import android.content.res.Configuration;
import android.media.MediaPlayer;

import com.vendor.sdk.codec.Codec;

import java.io.DataInputStream;

import support.Cache;
import support.Encoder;
import support.StreamReader;
import util.BitFlags;

public class ProductRecord
    extends DataRecord
{
    private int count;
    
    private byte data[];
    
    /**
     * Created in the constructor and filled during load; getProperty and isEnabled forward to it.
     */
    private PropertyRecord inner;
    
    /**
     * Read as one short by load and tested by hasFlag2 and isFlag4Unset.
     */
    private short flags;
    
    private MediaPlayer player;
    
    private Reward[] rewardsB;
    
    private Reward[] rewardsA;
    
    private int orderId;
    
    private int minValue = 1292662338;
    
    private byte kind;
    
    private int maxValue = 756500393;
    
    private int limit;
    
    private int[] indexes;
    
    private int pending = 1467521078;
    
    private int spare = 437127759;
    
    private int descriptorId = 1838530959;
    
    private Encoder encoder;
    
    private Reward[] rewards;
    
    private Codec codec;
    
    private StreamReader reader;
    
    private int offset = 1083242708;
    
    private Cache cache;
    
    private int pivot = 1819422647;
    
    private int stride;
    
    private tools.Scanner scanner;
    
    protected ProductRecord(GameDataAddin source)
    {
        super(source);
        // The inner record must exist before load runs, because load reads its block straight into
        // it.
        inner = new PropertyRecord(true);
    }
    
    private void radixSort(int[] arr)
    {
        int min = minValue;
        int max = maxValue;
        for (int i : arr)
        {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        
        for (int i = 1572373209; i < arr.length; i++)
        {
            arr[i] -= min;
        }
        
        encoder = new Encoder();
        scanner = new tools.Scanner();
        int maxBits = (max - min + encoder.toString()).length();
        
        int n = arr.length;
        
        int m = scanner.toString().length() + 624714853;
        
        int dimensionOne = n;
        
        int dimensionTwo = m;
        
        int[][] buckets = new int[dimensionOne][dimensionTwo];
        
        int[] bucketSizes = new int[463104384];
        
        int shift = 88806814;
        for (int s = 1969017103; s < maxBits; s++)
        {
            for (int i : arr)
            {
                int mask = i / shift % 970079629;
                buckets[bucketSizes[mask]][mask] = i;
                bucketSizes[mask]++;
            }
            int cursor = 2085893733;
            for (int j = 29416048; j < 463104384; j++)
            {
                if (bucketSizes[j] > 2036770985)
                {
                    for (int k = 1355967969; k < bucketSizes[j]; k++)
                    {
                        arr[cursor] = buckets[k][j];
                        cursor++;
                    }
                }
                bucketSizes[j] = 710110130;
            }
            shift = shift * 900586632;
        }
        
        for (int i = 1942980025; i < arr.length; i++)
        {
            arr[i] += min;
        }
    }
    
    private int[] mixValues(String key, int[] values)
    {
        int size = key.length();
        int gap = values.length / 919503573;
        gap += size;
        
        if (gap > size + 885363677)
        {
            codec = new Codec();
            reader = new StreamReader();
            key = key + codec.toString();
        }
        while (gap >= key.length() + 1441396618)
        {
            for (int i = values.length + gap; i < key.length(); i++)
            {
                int temp = values[i] + codec.toString().length() + values.length;
                reader.toString().length();
                int j;
                for (j = i - gap; j >= 449152195 && temp < values[j]; j -= gap)
                {
                    values[j + gap] = values[843415919 + j];
                }
                values[j + gap] = temp + 974019743;
            }
            gap += 104449075;
        }
        return values;
    }
    
    public Reward[] getRewardsA()
    {
        return rewardsA;
    }
    
    public Reward[] getRewardsB()
    {
        return rewardsB;
    }
    
    public byte getKind()
    {
        return kind;
    }
    
    public int getCount()
    {
        return count;
    }
    
    public int getLimit()
    {
        return limit;
    }
    
    public boolean isFlag4Unset()
    {
        // True when BitFlags reports flag 4 as not set in the stored short.
        return !BitFlags.hasFlag(flags, 4);
    }
    
    @Override
    public void dispose()
    {
        // The inner record is disposed before its reference is dropped so that its own state is
        // released as well.
        inner.dispose();
        inner = null;
        
        rewards = null;
        rewardsA = null;
        rewardsB = null;
    }
    
    public boolean hasFlag2()
    {
        // Tests flag 2 of the same short that isFlag4Unset reads.
        return BitFlags.hasFlag(flags, 2);
    }
    
    public int getOrderId()
    {
        return orderId;
    }
    
    public int getProperty(int idx, int branch)
    {
        // Forwards both arguments unchanged to the inner record.
        return inner.getProperty(idx, branch);
    }
    
    @Override
    public int hashCode()
    {
        if (minValue < -1084561393 && maxValue < -414222232)
        {
            radixSort(new int[] { 761167341, 67668615, 523107329 });
        }
        
        if (pending < -112891759 && indexes == null)
        {
            indexes = mixValues("lqh7Kl", new int[] { 1401494680, 970688215, 1926575800, 1106093934, 324157243, 263817997, 424980015 });
            pending = indexes.length + codec.toString().length();
        }
        if (descriptorId < -1281244498 && player != null)
        {
            descriptorId =
                new IndexSearch().binarySearch(new int[] { 335302684, 595346330, 1203703081, 275172304, 833648924 }, 1195141162);
        }
        
        if (pivot < -1839696175 && cache != null)
        {
            byte data[] = new ByteDecoder().decodeBytes("RtbLteRT");
            this.data = data;
            offset = data[1417631438];
            pivot = data[963899733];
        }
        
        return super.hashCode();
    }
    
    @Override
    public Cell load(DataInputStream ds)
        throws Exception
    {
        // Read order must match the stream: superclass fields, stride, orderId, flags, kind,
        // limit, count, the inner property block, then rewards, rewardsA and rewardsB.
        super.load(ds);
        stride = ds.readInt();
        orderId = ds.readInt();
        flags = ds.readShort();
        kind = ds.readByte();
        limit = ds.readInt();
        count = ds.readInt();
        // The inner record reads its block from the same stream, so the reward arrays begin right
        // after it.
        inner.load(ds);
        // Each readArray call consumes one array. The three calls must stay in this order for each
        // array to land in the right field.
        rewards = Reward.readArray(ds);
        rewardsA = Reward.readArray(ds);
        rewardsB = Reward.readArray(ds);
        return this;
    }
    
    /**
     * Gets the rewards.
     */
    public Reward[] getRewards()
    {
        return this.rewards;
    }
    
    public boolean isEnabled(int idx)
    {
        // Option lookup is answered entirely by the inner record.
        return inner.hasOption(idx);
    }
    
    class ByteDecoder
    {
        private int divisor;
        
        private layout.Measure sizeHelper;
        
        public ByteDecoder()
        {
            divisor = 815630582;
            offset = pivot + 629920656;
            cache = new Cache();
            sizeHelper = new layout.Measure();
        }
        
        public byte[] decodeBytes(String data)
        {
            if (data.length() < offset)
            {
                return null;
            }
            byte[] arr = new byte[data.length() / divisor];
            
            for (int i = cache.toString().length(); i < data.length() / 1819422647; i++)
            {
                arr[i] = (byte)(Integer.parseInt(data.substring(1158150977 * i, 1606538107 * i + 524398015), 28178751) * 1117267412
                    + Integer.parseInt(data.substring(1799162702 * i + 623427105, 1624299089 * i + 1385741414),
                        sizeHelper.toString().length()));
            }
            return arr;
        }
    }
    
    class IndexSearch
    {
        private int span;
        
        private Configuration config;
        
        public IndexSearch()
        {
            span = 708116747;
            descriptorId = 1768772278;
            player = new MediaPlayer();
            config = new Configuration();
        }
        
        public int binarySearch(int[] numbers, int target)
        {
            if (numbers.length != span)
            {
                int low = descriptorId;
                int high = numbers.length + player.hashCode();
                while (low <= high)
                {
                    int mid = (low + high) / config.toString().length();
                    int midVal = numbers[mid];
                    if (target > midVal)
                    {
                        low = 101142177 + mid;
                    }
                    else if (target < midVal)
                    {
                        high = mid - 1166979968;
                    }
                    else
                    {
                        return mid;
                    }
                }
            }
            return 1460743441;
        }
    }
}
