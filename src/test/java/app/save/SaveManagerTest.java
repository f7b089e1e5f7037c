/*
 * Robolectric tests of SaveManager covering entering levels, saving and loading slots and global
 * data, backup records, and stored tile layers. setUp writes a key table whose names reduce to
 * "k<i>_" plus the argument, two small level maps with token files, and game data with five
 * records, then starts the activity. Each test drives saves through the host's save manager and
 * reads the effects back from LevelMap, GameApp and the records.
 */
package app.save;

import static org.junit.Assert.*;

import app.asset.AssetStore;
import app.asset.RecordStore;
import app.data.records.CellValue;
import app.data.records.Record;

import com.game.core.android.GameActivity;

import game.GameApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.Achievements;
import world.LevelCell;

/**
 * With the test's key table, slot n's map is "k5_n", its tokens "k8_n", its level name "k4_n", and the
 * game data is "k14_gamedata".
 */
@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest
{
	private final List<Integer> progress = new ArrayList<>();
	/**
	 * Collects each progress value that enterLevel reports.
	 */
	private final Ui.Ticket ticket = progress::add;
	private GameSceneHost host;
	private SaveManager saves;

	private interface Writer
	{
		void write(DataOutputStream out) throws Exception;
	}

	private static void cacheFile(String name, Writer writer) throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, name))))
		{
			writer.write(out);
		}
	}

	/** Game data with records of types 0, 1, 3, 4 and 2, and the given number of cell values. */
	private void start(int cellValues) throws Exception
	{
		// Six empty tables, then five records (types 0, 1, 3, 4 and 2, each with value 0), then
		// the requested number of zero cell values.
		cacheFile("k14_gamedata", out ->
		{
			for (int i = 0; i < 6; i++) out.writeInt(0);
			out.writeInt(5);
			for (int type : new int[] {0, 1, 3, 4, 2})
			{
				out.writeByte(type);
				out.writeInt(0);
			}
			out.writeInt(cellValues);
			for (int i = 0; i < cellValues; i++) out.writeShort(0);
		});
		// Starting the activity reloads game data from this file and yields a new host and save
		// manager.
		host = Robolectric.buildActivity(GameActivity.class).setup().get().getSceneHost();
		saves = host.getSaveManager();
	}

	@Before
	public void setUp() throws Exception
	{
		cacheFile("0123456789ABCDEF", out ->
		{
			// Empty paths, suffixes and labels leave only the "k<i>_" prefix, so slot 1's map
			// asset is "k5_1".
			for (int i = 0; i < 16; i++) out.writeUTF("");
			for (int i = 0; i < 16; i++)
			{
				out.writeUTF("k" + i + "_");
				out.writeUTF("");
			}
			for (int i = 0; i < 17; i++) out.writeUTF("");
		});
		for (int slot = 1; slot <= 2; slot++)
		{
			cacheFile("k5_" + slot, out ->
			{
				out.writeInt(1);
				// The map's last twelve shorts hold 0 to 11 row by row over 4 columns. So tile (2,
				// 2) starts as 2 × 4 + 2 = 10, and tile (1, 0) starts as 1.
				for (int v : new int[] {16, 16, 4, 3, 1, 1, 0, 0, 0, 0}) out.writeShort(v);
				out.writeInt(0);
				out.writeInt(3);
				for (int v : new int[] {-1, 0, 0}) out.writeShort(v);
				for (int i = 0; i < 12; i++) out.writeShort(0);
				out.writeShort(0);
				out.writeShort(0);
				for (int i = 0; i < 12; i++) out.writeShort(i);
			});
			final int kind = slot;
			cacheFile("k8_" + slot, out ->
			{
				out.writeShort(1);
				// A single token whose kind equals the slot and whose third value is 4; the tests
				// read these back as kind and y.
				for (int v : new int[] {kind, 3, 4}) out.writeShort(v);
			});
		}
		support.AppKeys.assetKey = "xxxxxxxx0123456789ABCDEFyy";
		start(2);
		// Set after start, so no cells are kept until a test raises the limit.
		LevelMap.setCellLimit(0);
	}

	@After
	public void tearDown()
	{
		// Statics outlive the test instance, so the key, the name tables and the backup flag are
		// reset for the next test.
		support.AppKeys.assetKey = null;
		Arrays.fill(AssetStore.paths, null);
		Arrays.fill(AssetStore.keys, null);
		Arrays.fill(AssetStore.tags, null);
		Arrays.fill(AssetStore.labels, null);
		config.SaveFlags.backupEnabled = false;
	}

	private static Record record(int index)
	{
		return (Record) GameApp.current().getGameDataAddin().getRecords()[index];
	}

	private static void setValue(Record record, int value) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeInt(value);
		record.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	private static int value(Record record) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		record.write(new DataOutputStream(bytes));
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())).readInt();
	}

	private static void setRecords(int value) throws Exception
	{
		// Record i gets value + i, so 100 gives 100 to 104, and the results after a load show
		// which records it restored.
		for (int i = 0; i < 5; i++) setValue(record(i), value + i);
	}

	private short tile(int col, int row)
	{
		return saves.getActiveLevel().getTileMap().getTileByIndex((byte) 0x02, col, row);
	}

	/** A level 1 with two cells, a changed tile and changed values, saved to slot 0 and reset. */
	private void saveSlotAndReset() throws Exception
	{
		LevelMap.setCellLimit(2);
		LevelCell cell = host.createCell((short) 3, (short) 4);
		cell.levelData[0] = 7;
		cell.attributes[1] = 10;
		// Loading must end with attributes[1] at 10 even though readState adds buffs[1] = 2 on top
		// of the stored attributes.
		cell.buffs[1] = 2;
		cell.masks[0] = 5;
		cell.extras = new int[] {9};
		LevelMap.getCells()[0] = cell;
		LevelMap.getCells()[1] = host.createCell((short) 1, (short) 2);
		saves.enterLevel(1, ticket, 0, 90);
		saves.getActiveLevel().getTileMap().setTileByIndex((byte) 0x02, 1, 0, (short) 50);
		GameApp.current().playCounter = 11;
		((CellValue) GameApp.current().getGameDataAddin().getCells()[1]).setValue((short) 21);
		Achievements.getInstance().progress = new int[] {1, 2};
		setRecords(100);
		saves.saveRecord(0, -1, ".XW3v");
		// After the reset every value has changed, so each assertion after loading shows restored
		// state rather than leftovers.
		saves.resetState();
		GameApp.current().playCounter = 0;
		Achievements.getInstance().progress = new int[0];
		setRecords(0);
	}

	@Test
	public void slotSaveResetLoadRestoresState() throws Exception
	{
		saveSlotAndReset();
		assertNull(LevelMap.getCells()[0]);
		assertTrue(saves.loadRecord(0, -1, ".XW3v"));

		assertEquals(11, GameApp.current().playCounter);
		assertEquals(1, saves.getSlot());
		LevelCell cell = LevelMap.getCells()[0];
		assertEquals(4, cell.parts[10]);
		assertEquals(7, cell.levelData[0]);
		assertEquals(10, cell.attributes[1]);
		assertEquals(5, cell.masks[0]);
		assertArrayEquals(new int[] {9}, cell.extras);
		assertEquals(2, LevelMap.getCells()[1].parts[10]);
		assertEquals(21, ((CellValue) GameApp.current().getGameDataAddin().getCells()[1]).getValue());
		assertArrayEquals(new int[] {1, 2}, Achievements.getInstance().progress);
		// Only records 1 and 3, of types 1 and 4, come back from the slot as 101 and 103; the
		// others keep the 0 + i set by the reset.
		assertEquals(Arrays.asList(0, 101, 2, 103, 4), Arrays.asList(value(record(0)), value(record(1)),
				value(record(2)), value(record(3)), value(record(4))));
		saves.enterLevel(1, ticket, 0, 90);
		assertEquals(50, tile(1, 0));
	}

	@Test
	public void globalDataKeepsOnlyDataRecords() throws Exception
	{
		setRecords(100);
		saves.saveRecord(0, -1, ".SblgfG6rf");
		setRecords(0);
		assertTrue(saves.loadRecord(0, -1, ".SblgfG6rf"));
		// Global data restores records 0 and 2, of types 0 and 3, as 100 and 102, and leaves the
		// types that a slot restores at 1 and 3.
		assertEquals(Arrays.asList(100, 1, 102, 3, 4), Arrays.asList(value(record(0)), value(record(1)),
				value(record(2)), value(record(3)), value(record(4))));
	}

	@Test
	public void missingSlotFailsUnlessBackupHoldsIt() throws Exception
	{
		assertFalse(saves.loadRecord(5, -1, ".XW3v"));
		config.SaveFlags.backupEnabled = true;
		saveSlotAndReset();
		// Deleting record 0 from both stores leaves only the backup to load from.
		RecordStore.getInstance(".XW3v").delete(0);
		RecordStore.getInstance(".EFeofX9mrctr").delete(0);
		assertTrue(saves.loadRecord(0, -1, ".XW3v"));
		assertEquals(11, GameApp.current().playCounter);
		assertEquals(3, config.SaveFlags.saveVersion);
	}

	@Test
	public void enterLevelBuildsLevelStoresLayersAndReappliesThem() throws Exception
	{
		LevelMap first = saves.enterLevel(1, ticket, 0, 90);
		assertEquals(Arrays.asList(30, 60), progress);
		assertEquals("k4_1", first.getName());
		assertEquals(1, first.getTokens()[0].kind);
		assertEquals(4, first.getTokens()[0].y);
		first.getTileMap().setTileByIndex((byte) 0x02, 2, 2, (short) 77);

		LevelMap second = saves.enterLevel(2, ticket, 0, 90);
		// Entering another level disposes the previous level's tile map.
		assertNull(first.getTileMap());
		assertEquals(2, second.getTokens()[0].kind);
		assertEquals(10, tile(2, 2));
		second.getTileMap().setTileByIndex((byte) 0x02, 0, 0, (short) 88);

		saves.enterLevel(1, ticket, 0, 90);
		assertEquals(77, tile(2, 2));
		saves.enterLevel(2, ticket, 0, 90);
		assertEquals(88, tile(0, 0));
		// Removing slot 1's records drops its stored layer, so tile (2, 2) is back to 10, while
		// slot 2 keeps 88.
		saves.removeRecords(1);
		saves.enterLevel(1, ticket, 0, 90);
		assertEquals(10, tile(2, 2));
		saves.enterLevel(2, ticket, 0, 90);
		assertEquals(88, tile(0, 0));
		// There is no map asset for slot 9.
		assertNull(saves.enterLevel(9, ticket, 0, 90));
		// Slot 1 has stored layers but its map can no longer be loaded.
		assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "k5_1").delete());
		assertNull(saves.enterLevel(1, ticket, 0, 90));
	}

	@Test
	public void surplusStoredCellValuesAreSkipped() throws Exception
	{
		saveSlotAndReset();
		// The game data is restarted with one cell value while the slot holds two. Loading still
		// succeeds, and the records and layers stored after the cells read correctly.
		start(1);
		assertTrue(saves.loadRecord(0, -1, ".XW3v"));
		assertEquals(101, value(record(1)));
		saves.enterLevel(1, ticket, 0, 90);
		assertEquals(50, tile(1, 0));
	}
}
