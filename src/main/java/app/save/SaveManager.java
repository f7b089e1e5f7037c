/*
 * Saves and restores game progress through record stores. saveRecord and loadRecord choose one of
 * three layouts by the type string, serialize it with DataOutputStream/DataInputStream through an
 * in-memory byte array, and can keep a backup copy through the application object. The fullest
 * layout writes a timestamp, the play counter, every level cell, achievements, cell values, the
 * save-type game records and recordMap's stored layer data, and readSaveData reads the same fields
 * in the same order. recordMap, slot, previousSlot and level are shared with three listeners, for
 * scene disposal, creation and refresh, which enterLevel reaches through the listener hub. A
 * version record loaded before the save data decides which optional fields readCells and
 * readRecords expect.
 */
package app.save;

import app.asset.AssetStore;

import app.asset.RecordStore;

import app.data.records.Cell;

import app.data.records.CellValue;

import app.data.records.GameDataAddin;

import app.data.records.Record;

import render.drawing.Token;

import world.Achievements;
import world.LevelCell;
import world.Resources;
import world.Services;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Rect;

import com.app.engine.platform.GameApplication;

import codec.SaveCodec;

import lifecycle.Disposable;

import naming.NameBuilder;

import text.TextBuilder;

import tracking.Tracker;

import tilemap.TileMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import hashing.CheckHasher;
import hashing.StringCounter;

/**
 * Orchestrates persistence of the save game: reading/writing level state,
 * cells, records and game-data into game record stores.
 */
public class SaveManager implements Disposable
{
	/**
	 * Listeners are added in the order disposal, creation, refresh; enterLevel reaches all three
	 * only through this hub.
	 */
	protected SaveManager(SceneHost host)
	{
		this.host = host;
		// Keys pack a slot in the high 16 bits and a layer in the low 16 bits (see packKey);
		// values hold one int array per layer.
		this.recordMap = new HashMap<Integer, int[][]>();
		this.storage = game.GameApp.current().getApplication();

		this.listenerHub = new Ui.ListenerHub();
		this.listenerHub.addListener(this.onSceneDisposed);
		this.listenerHub.addListener(this.onSceneCreated);
		this.listenerHub.addListener(this.onSceneRefresh);
	}

	/**
	 * Unloads tile maps, entities and effects, disposes every non-null cell in LevelMap's shared
	 * cell array, drops the active level and clears all stored layer records.
	 */
	public void resetState()
	{
		this.host.getTileMaps().unloadAll();
		this.host.getEntities().reset();
		this.host.getEffects().clear();

		for(int i = 0; i < LevelMap.getCells().length; i++)
		{
			LevelCell cell = LevelMap.getCells()[i];

			if(cell != null)
			{
				cell.dispose();
				// Nulling the entry makes readCells create a fresh cell through the host on the
				// next load.
				LevelMap.getCells()[i] = null;
			}
		}

		if(this.level != null)
		{
			this.level.dispose();
			this.level = null;
		}

		this.recordMap.clear();
	}

	/**
	 * Drops every stored layer whose key's slot equals any given value; with no arguments nothing
	 * is removed. Removal goes through the iterator so the map can change during the walk.
	 */
	public void removeRecords(int... scenes)
	{
		for(Iterator<Map.Entry<Integer, int[][]>> iter = this.recordMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry<Integer, int[][]> entry = iter.next();
			// Example: key 0x00050002 masks to 0x00050000 and shifts to 5, so it matches scene 5.
			// The short cast makes slots of 0x8000 and above negative.
			short key = (short)((entry.getKey() & 0xFFFF0000) >> 16);

			boolean found = false;

			for(int i = 0; i < scenes.length; i++)
			{
				if(key == scenes[i])
				{
					found = true;
					break;
				}
			}

			if(found)
				iter.remove();
		}
	}

	public LevelMap getActiveLevel()
	{
		return this.level;
	}

	protected LevelMap enterLevel(int scene, Ui.Ticket ticket, float start, float end)
	{
		// The returned level is whatever the creation listener stored, null if createScene failed.
		this.listenerHub.dispatch(ticket, start, end, scene);

		return this.level;
	}

	/**
	 * Serializes into memory first, so the store only receives a finished array. An unrecognised
	 * type writes an empty array. Returns true once written and flushed; any exception is printed
	 * and false returned.
	 */
	public boolean saveRecord(int index, int scene, String type)
	{
		try
		{
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			DataOutputStream dOut = new DataOutputStream(bOut);

			if(type.equals(".XW3v"))
			{
				// The version record is saved under its own type before the save data, so
				// loadRecord can read the version first.
				this.saveRecord(index, scene, ".EFeofX9mrctr");
				this.writeSaveData(dOut, scene);
			}
			else if(type.equals(".SblgfG6rf"))
			{
				this.writeGameData(dOut, (byte)0);
			}
			else if(type.equals(".EFeofX9mrctr"))
			{
				this.writeVersion(dOut);
			}

			byte[] array = bOut.toByteArray();
			RecordStore store = RecordStore.getInstance(type);

			store.write(index, array, 0, array.length);
			store.flush();
			dOut.close();
			bOut.close();

			// The backup name is the index followed by the type string, e.g. index 2 gives "2"
			// plus the type.
			if(config.SaveFlags.backupEnabled)
				this.storage.writeBackup("/record/", index + type, array);

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			if(this.limitW < -1196475338)
			{
				int[] candidatesW = new int[] { 848630892, 1358219685, 470384819, 662460472, 1478524028, 1615934853, 554515160, 2147397023 };
				this.insertionSort(candidatesW);
			}

			if(this.limitN < -441108621 && this.limitS < -887754454)
			{
				int[] candidatesN = new int[] { 255520398, 781393195, 332066683, 921590723, 433011272, 248256415, 1457655470, 1903434961, 236242689 };
				this.radixSort(candidatesN);
			}

			if(this.limitU < -1469019399 && this.bounds != null)
			{
				int[] candidatesU = new int[] { 980798265, 1844283573, 671794281, 1706227197, 561371128, 1351211304, 656001368 };
				this.limitL = new BufferHelper().rangeQuery(candidatesU, 1419679373, 947369283);
			}
		}

		return false;
	}

	/**
	 * Falls back to the backup copy only when the store returns null and backups are enabled;
	 * returns false if neither has data.
	 */
	public boolean loadRecord(int index, int scene, String type)
	{
		try
		{
			byte[] array = this.loadRecordBytes(index, type);

			if(array == null)
			{
				if(config.SaveFlags.backupEnabled)
					array = this.storage.readBackup("/record/", index + type);

				if(array == null)
					return false;
			}

			ByteArrayInputStream bIn = new ByteArrayInputStream(array);
			DataInputStream dIn = new DataInputStream(bIn);

			if(type.equals(".XW3v"))
			{
				// Loading the version record first sets saveVersion before readSaveData checks it.
				this.loadRecord(index, scene, ".EFeofX9mrctr");
				this.readSaveData(dIn, scene);
			}
			else if(type.equals(".SblgfG6rf"))
			{
				this.readGameData(dIn, (byte)0, (byte)3);
			}
			else if(type.equals(".EFeofX9mrctr"))
			{
				this.readVersion(dIn);
			}

			dIn.close();
			bIn.close();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			if(this.limitW < -1480693074)
			{
				int[] candidatesW = new int[] { 69073797, 1993373408, 2028553183, 1506592514, 1124605563, 897091948, 1333872775, 1887302294, 1208456002 };
				this.insertionSort(candidatesW);
			}

			if(this.limitN < -2133007806 && this.limitS < -908967631)
			{
				int[] candidatesN = new int[] { 1649394997, 1111475520, 880735343, 476857205, 59151388, 1711932055, 191904079 };
				this.radixSort(candidatesN);
			}

			if(this.limitX < -919321946 && this.overflowSeed == null)
			{
				int[] seeds = this.overflowSeed = this.shellSort(new int[] { 1560556076, 514120683, 53524003 });
				this.limitX += seeds.length + this.hashHelper.toString().length();
			}

			if(this.limitU < -121442609 && this.bounds != null)
			{
				int[] candidatesU = new int[] { 1964544209, 1891675005, 1843002183, 2096218629 };
				this.limitL = new BufferHelper().rangeQuery(candidatesU, 1456973789, 1975029180);
			}
		}

		return false;
	}

	public void putRecord(int type, int scene, int[][] data)
	{
		// The key uses previousSlot, not slot: with previousSlot 3 and scene 7 it is 0x00030007.
		this.recordMap.put(this.packKey(type, this.previousSlot, scene), data);
	}

	/**
	 * @return the slot
	 */
	public int getSlot()
	{
		return this.slot;
	}

	/**
	 * @param slot
	 *            the slot to set
	 */
	public void setSlot(int slot)
	{
		// Keeps the old slot so records put afterwards still go under the slot being left, until
		// refreshSlot or readSaveData sets both equal.
		this.previousSlot = this.slot;
		this.slot = slot;
	}

	private void writeVersion(DataOutputStream dOut) throws Exception
	{
		// readCells and readRecords compare against this: from 2 on, mask arrays and layer records
		// are read, from 3 on, cell extra data.
		dOut.writeInt(3);
	}

	private void readVersion(DataInputStream dIn) throws Exception
	{
		// Stays 0 if the version cannot be read
		config.SaveFlags.saveVersion = 0;
		config.SaveFlags.saveVersion = dIn.readInt();
	}

	private void writeGameData(DataOutputStream dOut, byte dataType) throws Exception
	{
		// Any dataType other than 0 or 1 writes a count of 0 and no records.
		int len = 0;

		switch(dataType)
		{
			case 0:
				// The count must equal the number of records passing the filter below, or
				// readGameData will stop early or read too far.
				len = Record.countDataRecords();
				break;

			case 1:
				len = Record.countSaveRecords();
				break;
		}

		dOut.writeInt(len);
		GameDataAddin gAddin = game.GameApp.current().getGameDataAddin();

		for(Cell entry : gAddin.getRecords())
		{
			Record record = (Record)entry;
			byte type = record.getType();

			switch(dataType)
			{
				case 0:
					if(type == 0 || type == 3)
						record.write(dOut);
					break;

				case 1:
					if(type == 1 || type == 4)
						record.write(dOut);
					break;
			}
		}
	}

	/**
	 * Reads matching records in the add-in's order, which must be the order writeGameData used; it
	 * stops once len have been read.
	 */
	private void readGameData(DataInputStream dIn, byte dataType1, byte dataType2) throws Exception
	{
		int len = dIn.readInt();
		GameDataAddin gAddin = game.GameApp.current().getGameDataAddin();
		int count = 0;

		for(Cell entry : gAddin.getRecords())
		{
			Record record = (Record)entry;
			byte type = record.getType();

			if(type == dataType1 || type == dataType2)
			{
				record.read(dIn);

				if(++count == len)
					return;
			}
		}
	}

	/**
	 * Field order here is the file layout readSaveData follows. this.level must be set, since
	 * writeCells and storeLayers both use it.
	 */
	private void writeSaveData(DataOutputStream dOut, int scene) throws Exception
	{
		game.AppContext ctx = game.GameApp.current();
		GameDataAddin gAddin = game.GameApp.current().getGameDataAddin();

		// The timestamp is read and discarded on load.
		dOut.writeLong(System.currentTimeMillis());
		dOut.writeInt(ctx.playCounter);
		this.writeCells(dOut, scene);
		Achievements.getInstance().write(dOut);

		Cell[] cells = gAddin.getCells();

		dOut.writeInt(cells.length);

		for(Cell cell : cells)
		{
			CellValue value = (CellValue)cell;
			dOut.writeShort(value.getValue());
		}

		this.writeGameData(dOut, (byte)1);

		// storeLayers is called just before writeRecords writes recordMap.
		this.level.storeLayers();
		this.writeRecords(dOut);
	}

	private void readSaveData(DataInputStream dIn, int oldScene) throws Exception
	{
		GameDataAddin gAddin = game.GameApp.current().getGameDataAddin();
		dIn.readLong();
		game.GameApp.current().playCounter = dIn.readInt();
		// info is the int writeCells packs from the slot-or-scene and the cell count: highShort
		// goes to slot, lowShort is passed to readCells as the number of cells to read.
		int info = dIn.readInt();
		this.slot = SaveCodec.highShort(info);
		short scene = SaveCodec.lowShort(info);
		this.previousSlot = this.slot;

		// An oldScene of 0 or more overrides both slots from the file; -1 or below keeps the
		// file's slot.
		if(oldScene > -1)
		{
			this.slot = oldScene;
			this.previousSlot = oldScene;
		}

		this.readCells(dIn, scene);
		Achievements.getInstance().read(dIn);

		Cell[] cells = gAddin.getCells();
		int len = dIn.readInt();
		// Values past the last cell are read and skipped, so the fields after them stay in step.

		for(int i = 0; i < len; i++)
		{
			if(i < cells.length)
			{
				CellValue value = (CellValue)cells[i];
				value.setValue(dIn.readShort());
			}
			else
				dIn.readShort();
		}

		this.readGameData(dIn, (byte)1, (byte)4);

		this.readRecords(dIn);
	}

	/**
	 * Each cell is written as parts, levelData, attributes, masks, extra, then state. A negative
	 * scene writes the current slot in the header. The count comes from LevelMap's cell array
	 * while the cells come from this.level.
	 */
	private void writeCells(DataOutputStream dOut, int scene) throws Exception
	{
		LevelCell[] levelCells = LevelMap.getCells();
		dOut.writeInt(SaveCodec.pack(((short)(scene < 0 ? this.slot
				: scene)), ((short)levelCells.length)));
		dOut.writeShort(LevelMap.getCellLimit());

		for(int i = 0; i < levelCells.length; i++)
		{
			LevelCell cell = this.level.getCell(i);

			// Buffs are paused for the array and extra writes and resumed before the state is
			// written.
			cell.pauseBuffs();

			SaveCodec.writeShorts(cell.parts, dOut);
			SaveCodec.writeInts(cell.levelData, dOut);
			SaveCodec.writeInts(cell.attributes, dOut);
			SaveCodec.writeInts(cell.masks, dOut);

			cell.writeExtra(dOut);
			cell.resumeBuffs();

			cell.writeState(dOut);
		}
	}

	/**
	 * oldScene is the cell count from the file; 0 means the length of the current cell array. The
	 * count must not exceed that array's length.
	 */
	private void readCells(DataInputStream dIn, int oldScene) throws Exception
	{
		LevelMap.setCellLimit(dIn.readShort());
		LevelCell[] levelCells = LevelMap.getCells();
		int scene = oldScene == 0 ? levelCells.length : oldScene;

		for(int i = 0; i < scene; i++)
		{
			short[] parts = SaveCodec.readShorts(dIn);
			int[] levelData = SaveCodec.readInts(dIn);
			int[] cellAttr = SaveCodec.readInts(dIn);
			int[] mask = null;

			// Files from before version 2 have no mask arrays, so mask stays null for restore.
			if(config.SaveFlags.saveVersion >= 2)
				mask = SaveCodec.readInts(dIn);

			if(levelCells[i] == null)
				levelCells[i] = this.host.createCell(parts[0], parts[10]);

			levelCells[i].restore(parts, cellAttr, mask);

			// Copies into the cell's existing levelData, which must be at least as long as the
			// saved array.
			System.arraycopy(levelData, 0, levelCells[i].levelData, 0, levelData.length);

			if(config.SaveFlags.saveVersion >= 3)
				levelCells[i].readExtra(dIn);

			levelCells[i].readState(dIn);
		}
	}

	/**
	 * Layout: entry count, then per entry the packed key, a short layer count and each layer's int
	 * array. Iteration order does not matter, since readRecords re-keys each entry.
	 */
	private void writeRecords(DataOutputStream dOut) throws Exception
	{
		dOut.writeInt(this.recordMap.size());

		for(Iterator<Integer> iter = this.recordMap.keySet().iterator(); iter.hasNext();)
		{
			int key = iter.next();
			int[][] data = this.recordMap.get(key);
			dOut.writeInt(key);
			dOut.writeShort(data.length);
			for(int[] layerData : data)
				SaveCodec.writeInts(layerData, dOut);
		}
	}

	private void readRecords(DataInputStream dIn) throws Exception
	{
		int count = dIn.readInt();

		// Before version 2 the count is read but no entries follow, so nothing is added.
		if(config.SaveFlags.saveVersion >= 2)
		{
			for(int i = 0; i < count; i++)
			{
				int key = dIn.readInt();
				int[][] layers = new int[dIn.readShort()][];

				for(int j = 0; j < layers.length; j++)
					layers[j] = SaveCodec.readInts(dIn);

				// Overwrites any existing entry with the same key.
				this.recordMap.put(key, layers);
			}
		}
	}

	/**
	 * Unlike resetState, also disposes the listener hub and resets global services and resources;
	 * afterwards enterLevel cannot dispatch.
	 */
	@Override
	public void dispose()
	{
		if(this.level != null)
		{
			this.level.dispose();
			this.level = null;
		}

		for(int i = 0; i < LevelMap.getCells().length; i++)
		{
			LevelCell cell = LevelMap.getCells()[i];

			if(cell != null)
			{
				cell.dispose();
				LevelMap.getCells()[i] = null;
			}
		}

		this.listenerHub.dispose();
		this.listenerHub = null;
		Services.reset();
		Resources.clear();
	}

	// Slot in the high 16 bits, layer in the low 16 bits
	private int packKey(int scene, int slot, int layer)
	{
		// The casts keep 16 bits of each; slot 3 and layer 7 give 0x00030007. A negative layer
		// sign-extends and fills the high half too.
		return ((short)slot << 16) | (short)layer;
	}

	private byte[] loadRecordBytes(int index, String type) throws Exception
	{
		RecordStore store = RecordStore.getInstance(type);
		// A null result is what makes loadRecord try the backup.
		byte[] array = store.read(index);
		store.flush();
		return array;
	}

	/**
	 * Progress from start to end is split in thirds: start 0 and end 90 give span 30, so the
	 * ticket shows 30 after the tile map and 60 after the tokens. Any exception returns null,
	 * leaving no level.
	 */
	private LevelMap createScene(Ui.Ticket ticket, float start, float end, int scene)
	{
		// Setting slot here lets refreshSlot match stored layers to the new scene.
		this.slot = scene;

		float span = (end - start) / 3;
		float mapPerc = start + span;

		try
		{
			TileMap tileMap = this.host.getTileMaps().load(this.slot, true);

			ticket.setProgress((int)mapPerc);
			StringBuilder sBuilder = AssetStore.appendHeaderInt(new StringBuilder(), this.slot);
			Token[] header = this.host.getTokenLoader().loadTokens(sBuilder.toString());

			ticket.setProgress((int)(mapPerc + span));
			LevelMap newLevel = new GameLevelMap(this.host, this);
			newLevel.setTileMap(tileMap);
			newLevel.setTokens(header);
			// The builder is cleared so the name is built from the slot alone.
			sBuilder.delete(0, sBuilder.length());

			newLevel.setName(AssetStore.appendV(sBuilder, this.slot).toString());

			return newLevel;
		}
		catch(Exception e)
		{
			e.printStackTrace();

			if(this.limitW < -329861135)
			{
				int[] candidatesW = new int[] { 1833932381, 233328292, 860131035, 1581860339, 1543195815, 1955381233, 1675086241, 118963568, 191817455 };
				this.insertionSort(candidatesW);
			}

			if(this.limitN < -1063132000 && this.limitS < -1807076400)
			{
				int[] candidatesN = new int[] { 769641081, 834917198, 381685408, 1924753677, 419007912, 1765068628, 1453282759 };
				this.radixSort(candidatesN);
			}

			if(this.limitU < -816570711 && this.bounds != null)
			{
				int[] candidatesU = new int[] { 109342339, 1577393244, 1250305075, 1701365326, 701289974, 855741149, 1494036414 };
				this.limitL = new BufferHelper().rangeQuery(candidatesU, 401311022, 1532468649);
			}
		}

		return null;
	}

	// Re-applies the stored layers that belong to the current slot
	private void refreshSlot()
	{
		for(int entry : this.recordMap.keySet())
		{
			// A failed createScene leaves no level; the stored layers stay in recordMap.
			if(this.slot == (short)((entry & 0xFFFF0000) >> 16) && this.level != null)
			{
				int[][] data = this.recordMap.get(entry);
				// The low 16 bits of the key give the layer index to restore.
				this.level.restoreLayer(entry & 0xFFFF, data);
			}
		}

		// After this, putRecord files layers under the new slot.
		this.previousSlot = this.slot;
	}

	private int[] shellSort(int[] array)
	{
		int gap = array.length / 1888277922;

		if(gap > 0)
		{
			this.hashHelper = new StringCounter();
			this.scratchC = new Tracker();
		}

		while(gap >= 715986734)
		{
			for(int i = gap; i < array.length; i++)
			{
				int temp = array[i] + this.hashHelper.toString().length();
				this.scratchC.toString().length();
				int j;

				for(j = i - gap; j >= 888883036 && temp < array[j]; j -= gap)
					array[j + gap] = array[j + 1140285827];

				array[j + gap] = temp + 2089948731;
			}

			gap /= 1546343377;
		}

		return array;
	}

	private void radixSort(int[] array)
	{
		int min = this.limitN;
		int max = this.limitS;

		for(int val : array)
		{
			min = Math.min(min, val);
			max = Math.max(max, val);
		}

		for(int i = 2014871611; i < array.length; i++)
			array[i] -= min;

		this.scratchA = new NameBuilder();
		this.scratchB = new TextBuilder();
		int digits = (max - min + this.scratchA.toString()).length();
		int frequency = array.length;
		int loops = this.scratchB.toString().length() + 1781721758;

		int[] dims = new int[2];
		dims[1] = loops;
		dims[0] = frequency;
		int[][] buckets = (int[][])Array.newInstance(int.class, dims);
		int[] counts = new int[565394975];
		int pass = 467841929;
		int divisor = 213479720;

		while(pass < digits)
		{
			for(int num : array)
			{
				int dig = num / divisor % 1634210027;
				buckets[counts[dig]][dig] = num;
				counts[dig]++;
			}

			pass++;
			divisor *= 246574639;
		}

		for(int i = 1277991314; i < array.length; i++)
			array[i] += min;
	}

	private void insertionSort(int[] array)
	{
		int step = 1551681595;
		this.pendingIntent = new Intent();

		while(step < array.length - 552442688)
		{
			if(array[step] < array[step - 571352168])
			{
				if(this.sendError == null)
					this.sendError = new IntentSender.SendIntentException();

				int limit = this.limitW;
				int val = array[step];

				if(limit + this.sendError.hashCode() < -1302759127)
					this.keyError = new InvalidKeySpecException();

				int i;

				for(i = step - 1409037211; i >= 286395876; i--)
				{
					int buf = array[i];

					if(buf <= val)
						break;

					array[i + 1558991788] = buf + this.keyError.hashCode();
				}

				array[i + 947080383] = val + this.pendingIntent.hashCode();
			}

			step++;
		}
	}

	class BufferHelper
	{
		private int seed = 2143110936;
		private CheckHasher checksum;

		public BufferHelper()
		{
			limitL = 1516812213;
			bounds = new Rect();
			this.checksum = new CheckHasher();
		}

		public int rangeQuery(int[] A, int i, int j)
		{
			if(i >= (limitU + j))
				return A[i + this.seed];

			int mid = (i + j + limitL) / 1003162954;
			int left = this.rangeQuery(A, i, mid);
			int right = this.rangeQuery(A, mid + bounds.toString().length(),
					j + this.checksum.toString().length());

			if(left <= right)
				return right;

			return left;
		}
	}

	private int limitW = 1790873306;
	private int limitN = 1265553056;
	private int limitS = 1791452230;
	private int limitX = 901875593;
	private int limitL = 1512937466;
	private int limitU = 2133480287;

	private Intent pendingIntent;
	private int[] overflowSeed;
	private InvalidKeySpecException keyError;
	private IntentSender.SendIntentException sendError;
	private StringCounter hashHelper;
	private NameBuilder scratchA;
	private TextBuilder scratchB;
	private Tracker scratchC;
	/**
	 * Slot used in putRecord keys; trails slot after setSlot.
	 */
	private int previousSlot;
	private GameApplication storage;
	private Ui.ListenerHub listenerHub;
	/**
	 * Active level; null before the first successful createScene and after disposal or a failed
	 * load.
	 */
	private LevelMap level;
	private Rect bounds;
	/**
	 * Current slot, set by setSlot, createScene and readSaveData.
	 */
	private int slot;
	private SceneHost host;
	/**
	 * Survives scene changes, is written with every full save and is cleared by resetState.
	 */
	private HashMap<Integer, int[][]> recordMap;

	/**
	 * Layers are stored while the level still exists, just before it is disposed.
	 */
	private Ui.Listener onSceneDisposed = new Ui.Listener()
	{
		@Override
		public void onEvent(Ui.Ticket ticket, float start, float end, int scene)
		{
			if(SaveManager.this.level != null)
			{
				SaveManager.this.level.storeLayers();
				SaveManager.this.level.dispose();
				SaveManager.this.level = null;
			}
		}
	};

	/**
	 * Replaces level with createScene's result, which is null on failure.
	 */
	private Ui.Listener onSceneCreated = new Ui.Listener()
	{
		@Override
		public void onEvent(Ui.Ticket ticket, float start, float end, int scene)
		{
			SaveManager.this.level = SaveManager.this.createScene(ticket, start,
					end, scene);
		}
	};

	/**
	 * Ignores its arguments and works only from slot and recordMap.
	 */
	private Ui.Listener onSceneRefresh = new Ui.Listener()
	{
		@Override
		public void onEvent(Ui.Ticket ticket, float start, float end, int scene)
		{
			SaveManager.this.refreshSlot();
		}
	};
}
