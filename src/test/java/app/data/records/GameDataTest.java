/*
 * Builds game data streams field by field with DataOutputStream helpers, stores them in the cache
 * directory as "gamedata", and starts GameActivity so the app loads them. It then checks the
 * parsed tables, the cross references between records and the record counts. A second test feeds
 * the loader directly to show how it treats a count byte above 127.
 */
package app.data.records;

import static org.junit.Assert.*;

import com.game.core.android.GameActivity;

import game.GameApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest
{
    /**
     * One stream per test instance; JUnit creates a new instance for each test, so tests never
     * share bytes.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private void bytes(int... values) throws Exception
    {
        for (int v : values) out.writeByte(v);
    }

    private void shorts(int... values) throws Exception
    {
        for (int v : values) out.writeShort(v);
    }

    private void ints(int... values) throws Exception
    {
        for (int v : values) out.writeInt(v);
    }

    /** Writes the game data into the cache dir, where it wins over the packaged asset, then starts. */
    static GameDataAddin start(byte[] data) throws Exception
    {
        try (FileOutputStream file = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gamedata")))
        {
            file.write(data);
        }
        // Setting up the activity runs the load, after which GameApp.current() holds the addin
        // built from these bytes.
        Robolectric.buildActivity(GameActivity.class).setup();
        return GameApp.current().getGameDataAddin();
    }

    @Test
    public void startLoadsEveryTableInStreamOrder() throws Exception
    {
        // Three strings come first and records refer to them by index, so description 1 resolves
        // to "sword" and text 2 to "label".
        ints(3);
        for (String text : new String[] {"zero", "sword", "label"}) out.writeUTF(text);
        ints(2, 2);
        // Item record: level, codes, kind, parameter, description, item + 1, extras, values, properties.
        bytes(5, 1); shorts(11); bytes(2); ints(7, 1); shorts(2); bytes(0, 1); shorts(3); bytes(1, 2); ints(10, 20);
        bytes(0, 0); bytes(0); ints(0, 0); shorts(0); bytes(0, 0, 0);
        ints(1, 2); bytes(2); ints(4, 5);
        // Product: base id, stride, order id, flags, kind, limit, count, properties with options, rewards.
        ints(1, 9, 1, 42); shorts(2); bytes(3); ints(10, 4);
        // The options int 0b101 enables options 0 and 2 but not option 1, which the isEnabled
        // checks below confirm.
        bytes(2, 1); ints(100); bytes(2); ints(200, 300); ints(0b101);
        bytes(1); shorts(1); ints(50); bytes(2); shorts(2); ints(60); shorts(3); ints(70); bytes(0);
        ints(2); bytes(2); shorts(1, 2); bytes(1); shorts(3); bytes(0, 0);
        // Five records with types 0, 1, 3, 4 and 2, so getRecords()[3] has type 4.
        ints(5); bytes(0); ints(10); bytes(1); ints(11); bytes(3); ints(12); bytes(4); ints(13); bytes(2); ints(14);
        // Two cell values, 7 and 8; index 1 reads back as 8.
        ints(2); shorts(7, 8);
        GameDataAddin data = start(bytes.toByteArray());

        ItemRecord sword = (ItemRecord) data.getTable(1)[0];
        assertEquals(5, sword.getLevel());
        assertEquals("sword", sword.getDescription());
        assertSame(data.getItems()[1], sword.getItem());
        assertEquals(20, sword.getProperty(0, 1));
        assertNull(((ItemRecord) data.getTable(1)[1]).getItem());

        LabelRecord label = (LabelRecord) data.getTable(2)[0];
        assertArrayEquals(new int[] {4, 5}, label.getValues());
        assertEquals("label", label.getText());

        ProductRecord product = (ProductRecord) data.getTable(3)[0];
        assertEquals(42, product.getOrderId());
        assertEquals(3, product.getKind());
        assertEquals(10, product.getLimit());
        assertEquals(4, product.getCount());
        assertTrue(product.hasFlag2());
        assertTrue(product.isFlag4Unset());
        assertEquals(300, product.getProperty(1, 1));
        assertTrue(product.isEnabled(0));
        assertFalse(product.isEnabled(1));
        assertTrue(product.isEnabled(2));
        assertEquals(1, product.getRewards().length);
        assertEquals(2, product.getRewardsA().length);
        assertEquals(0, product.getRewardsB().length);

        // The records after two short tables read in step.
        assertEquals(2, data.getTable(4).length);
        assertEquals(4, ((Record) data.getRecords()[3]).getType());
        assertEquals(2, Record.countDataRecords());
        assertEquals(2, Record.countSaveRecords());
        assertEquals(8, ((CellValue) data.getCells()[1]).getValue());
    }

    @Test
    public void countByteAbove127Throws() throws Exception
    {
        // DataInputStream.readByte is signed, so 200 reads as -56 and an array sized by it cannot
        // be created.
        ints(0, 0, 1, 0); bytes(200);
        try
        {
            new GameDataAddin().load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            fail();
        }
        catch (NegativeArraySizeException expected)
        {
        }
    }
}
