/*
 * Tests TileMap as TileMapManager loads it from a binary file that load() writes into the asset
 * cache under id 3. The file holds a header, tile remap pairs, layer and group data, and per-cell
 * values, in the order the reader expects. The tests then check the fields read back and the
 * camera's clamping and centring for different viewports. They also cover auto-scroll driven by
 * GameApp's tick, rendering onto a Canvas that records each tile, and cell reads and writes by
 * pixel and by index, including positions off the map.
 */
package tilemap;

import static org.junit.Assert.*;

import app.asset.AssetStore;
import app.asset.Canvas;

import com.game.core.android.GameActivity;

import game.GameApp;
import geom.Rect;
import graphics.TileSet;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A 10x8 map of 16-pixel tiles, in a 2x1 group grid; cells where column + row is even show tile 9.
 */
@RunWith(RobolectricTestRunner.class)
public class TileMapTest {
	private TileMapManager manager;
	private TileMap map;

	@Before
	public void load() throws Exception {
		Robolectric.buildActivity(GameActivity.class).setup();
		// manager.load(3, true) reads this cache file.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(AssetStore.cacheFile("3")))) {
			out.writeInt(1);
			// Tile size 16x16 and 10x8 tiles give the 160x128 pixel size asserted below, and 3 and
			// 4 come back as orientation and variant.
			for (int v : new int[] {16, 16, 10, 8, 2, 1, 1, 2, 3, 4}) out.writeShort(v);
			out.writeInt(2);
			// Two remap pairs follow the count: 5 to 6 and 7 to 8.
			for (int v : new int[] {5, 6, 7, 8}) out.writeShort(v);
			out.writeInt(6);
			for (int v : new int[] {-1, 0, 0, 0, 9, 2}) out.writeShort(v);
			// One short per cell in row-major order, 1 where (column + row) is even.
			for (int i = 0; i < 80; i++) out.writeShort((i % 10 + i / 10) % 2 == 0 ? 1 : 0);
			out.writeShort(1);
			for (int v : new int[] {2, 0, 3, 5, 0, 4, 5}) out.writeShort(v);
			out.writeShort(1);
			for (int v : new int[] {1, 2, 0}) out.writeShort(v);
			for (int v : new int[] {2, 0, 1, 1, 9}) out.writeShort(v);
			// Cells 0 to 2 of row 0 hold 1, 127 and 2 here, so getTileByIndex(0x02, 1, 0) returns
			// 127.
			for (int i = 0; i < 80; i++) out.writeShort(i < 3 ? new int[] {1, 127, 2}[i] : 0);
		}
		manager = new TileMapManager(new TileSet[] {new TileSet("tiles")});
		map = manager.load(3, true);
	}

	@Test
	public void loadReadsFieldsInFileOrderAndUnloadAllDisposes() {
		assertEquals(160, map.getWidth());
		assertEquals(128, map.getHeight());
		assertEquals(10, map.getTileCols());
		assertEquals(8, map.getTileRows());
		assertEquals(3, map.getOrientation());
		assertEquals(4, map.getVariant());
		assertEquals(Short.valueOf((short) 8), map.getTileRemap().get((short) 7));
		assertArrayEquals(new short[][] {{0, 1}, {9}}, map.getTileGroups());
		// The second of the 2x1 group rects starts at x 80, half the 160-pixel width, and spans
		// the full 128 height.
		assertEquals(80, map.getTileRects()[1].x);
		assertEquals(128, map.getTileRects()[1].height);
		assertEquals(1, map.getLayers().length);
		assertEquals(127, map.getTileByIndex((byte) 0x02, 1, 0));
		assertTrue(map.matchesFlags(0x20000));
		assertFalse(map.matchesFlags(4));
		manager.unloadAll();
		assertNull(map.getLayers());
	}

	@Test
	public void cameraFollowsClampedAndCentresSmallMap() {
		map.setViewport(64, 64, 8, 8);
		// 48 = 64 - 8 - 8.
		assertEquals(48, TileMap.getViewHeight());
		map.update(10, 10);
		// Following (10, 10) would scroll to the left of 0, so the scroll clamps to 0.
		assertEquals(0, TileMap.getScrollX());
		map.update(1000, 1000);
		// At (1000, 1000) the scroll clamps to the far edges: 160 - 64 = 96 across and 128 - 48 =
		// 80 down.
		assertEquals(96, TileMap.getScrollX());
		assertEquals(80, TileMap.getScrollY());

		map.setViewport(320, 240, 0, 0);
		map.update(50, 50);
		// A 320x240 viewport is larger than the 160x128 map, so the map is centred at (320 - 160)
		// / 2 = 80 and (240 - 128) / 2 = 56, and the scroll stays 0.
		assertEquals(80, TileMap.getOffsetX());
		assertEquals(56, TileMap.getOffsetY());
		assertEquals(0, TileMap.getScrollX());
	}

	@Test
	public void autoScrollRightAcceleratesAndStopsAtClipRightEdge() {
		map.setViewport(64, 48, 0, 0);
		// With the clip starting at x 32, update(0, 0) clamps the scroll to 32. The right edge is
		// 32 + 96 = 128, and less the 64-pixel view that leaves a largest scroll of 64.
		map.setClipBounds(new Rect(32, 0, 96, 128));
		map.update(0, 0);
		assertEquals(32, TileMap.getScrollX());
		TileMap.setScrollMode((byte) 3);
		TileMap.setScrollSpeed((short) 4);
		TileMap.setScrollAccel((short) 2);
		TileMap.setMoveInterval((short) 1);
		TileMap.setAccelInterval((short) 2);
		List<Integer> steps = new ArrayList<>();
		for (int tick = 1; tick <= 6; tick++) {
			GameApp.getInstance().tick = tick;
			map.update(0, 0);
			steps.add(TileMap.getScrollX());
		}
		// Mode 3 scrolls right one step per tick. The speed starts at 4 and grows by 2 on every
		// second tick, so the steps are +4, +6, +6, +8 and +8, and the scroll then stays at 64.
		assertEquals(Arrays.asList(36, 42, 48, 56, 64, 64), steps);
	}

	@Test
	public void renderDrawsVisibleNonEmptyCellsAndResetsClip() {
		map.setViewport(64, 48, 0, 0);
		map.update(0, 0);
		Canvas canvas = new Canvas();
		// The x offset of 20 shifts cells left: column 1 lands at 16 - 20 = -4. Column 0 ends at
		// -4 and is skipped, and column 5 at 60 is the last one inside the 64-pixel view.
		map.render(canvas, 20, 0);
		List<String> expected = new ArrayList<>();
		for (int row = 0; row < 4; row++) {
			for (int col = 1; col < 6; col++) {
				if ((col + row) % 2 == 0) {
					// Each tile is drawn while the 64x48 clip is set, and render resets the clip
					// to none afterwards.
					expected.add("tiles 9 at " + ((col - 1) * 16 - 4) + "," + row * 16 + " t2 clip 0,0,64x48");
				}
			}
		}
		assertEquals(expected, canvas.drawn);
		assertEquals("none", canvas.clip);
	}

	@Test
	public void cellQueriesByPixel() {
		// Pixel (48, 0) is column 3 of row 0. The value written to layer 0x04 there makes the cell
		// blocked only when the last isBlocked argument is true.
		map.setTileValue((byte) 0x04, 48, 0, (short) 1);
		assertTrue(map.isBlocked(0, 0, false));
		assertTrue(map.isBlocked(16, 0, false));
		assertFalse(map.isBlocked(32, 0, false));
		assertTrue(map.isBlocked(48, 0, true));
		assertFalse(map.isBlocked(48, 0, false));
		// Pixels off the map answer as blocked. Elsewhere below they give cell kind 0 and cell
		// type 2.
		assertTrue(map.isBlocked(0, 200, false));
		// Just past the right edge or left of the map, not the next row's or column 0's cell.
		assertTrue(map.isBlocked(160, 0, false));
		assertTrue(map.isBlocked(-1, 16, false));

		assertEquals(0, map.getCellKind(0, 0, false, (byte) 2, false));
		assertEquals(2, map.getCellKind(32, 0, false, (byte) 2, true));
		assertEquals(0, map.getCellKind(48, 0, true, (byte) 2, false));
		assertEquals(1, map.getCellKind(64, 0, true, (byte) 2, false));
		assertEquals(0, map.getCellKind(0, 200, true, (byte) 2, false));
		assertEquals(0, map.getCellKind(160, 0, false, (byte) 2, false));

		assertEquals(2, map.getCellType(16, 0));
		assertEquals(4, map.getCellType(48, 0));
		assertEquals(1, map.getCellType(64, 0));
		assertEquals(2, map.getCellType(0, 200));
		assertEquals(2, map.getCellType(-1, 16));

		// Clearing the attribute at (48, 0) takes its type from 4 back to 1, the same as the
		// untouched cell at (64, 0).
		map.clearAttribute(48, 0);
		assertEquals(1, map.getCellType(48, 0));
	}

	@Test
	public void setAndGetByPixelAndIndexWithOutOfRangeAnswers() {
		// x 160 is past the right edge, so this write has no effect, as the later read of 0 shows.
		// (40, 20) is column 2, row 1.
		map.setTileValue((byte) 0x02, 160, 0, (short) 5);
		map.setTileValue((byte) 0x02, 40, 20, (short) 5);
		assertEquals(5, map.getTileByIndex((byte) 0x02, 2, 1));
		map.setTileByIndex((byte) 0x02, 3, 1, (short) 9);
		// Column 10 is out of range, so only the write at column 3 lands.
		map.setTileByIndex((byte) 0x02, 10, 1, (short) 9);
		assertEquals(9, map.getTileValue((byte) 0x02, 50, 30));
		// Indices are row * 10 + column, so the one cell holding 9 is 1 * 10 + 3 = 13.
		assertEquals(Arrays.asList(13), map.findTileIndices((byte) 9));
		assertEquals(0, map.getTileValue((byte) 0x02, 0, 200));
		map.setTileByIndex((byte) 0x02, 0, 1, (short) 6);
		// Cell (0, 1) now holds 6, so reading 0 at x 160 shows that the pixel does not wrap into
		// the next row.
		assertEquals(0, map.getTileValue((byte) 0x02, 160, 0));
		assertEquals(0, map.getTileValue((byte) 0x07, 0, 0));
		// Row 8 is past the last row (0 to 7) and reads -1, while layer id 0x07 reads 0 both by
		// pixel and by index.
		assertEquals(-1, map.getTileByIndex((byte) 0x02, 0, 8));
		assertEquals(0, map.getTileByIndex((byte) 0x07, 0, 0));
	}
}
