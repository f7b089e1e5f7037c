package app.data.records;

import java.io.DataInputStream;

/**
 * A reward: an amount of an item. An array of them is laid out as byte n, then n of (short item,
 * int amount).
 */
public class Reward
{
    private short item;
    private int amount;

    public static Reward[] readArray(DataInputStream ds) throws Exception
    {
        Reward[] rewards = new Reward[ds.readByte()];
        for (int i = 0; i < rewards.length; i++)
        {
            rewards[i] = new Reward();
            rewards[i].item = ds.readShort();
            rewards[i].amount = ds.readInt();
        }
        return rewards;
    }
}
