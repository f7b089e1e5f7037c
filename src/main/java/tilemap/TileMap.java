package tilemap;

import data.AuxState;
import data.Token;

import app.asset.AssetStore;
import app.asset.Canvas;
import app.asset.Dimensioned;

import codec.Decoder;

import game.GameApp;

import geom.Rect;

import graphics.TileSet;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lookup.SearchHelper;

import parser.ParserHelper;

import scene.SceneHost;

import search.SearchState;

import util.Marker;

/**
 * Viewport, scroll and pan state are static, so every TileMap shares one camera; setViewport on
 * any instance changes visibleCols, visibleRows and the view size for all of them.
 */
public final class TileMap implements SceneHost {
	public void onCellChanged(int col, int row, boolean isObstacle) {
	}

	private short tileCols;
	private short tileRows;

	private int pixelWidth;
	private int pixelHeight;

	private short tileWidth;
	private short tileHeight;

	private short[][] tileGroups;
	private Rect[] tileRects;

	private short flagsLow;

	private short flagsHigh;
	private short orientation;
	private short variant;
	private int formatVersion;

	private HashMap<Short, Short> tileRemap;

	private short[]               tileDefs;
	private short[]               cellIndices;
	private short[]               tileIds;
	private short[]               tileAttributes;
	private TileLayer[]           layers;
	private TileAnimation[]       animations;
	private TileSet[]             tileSets;
	private static Canvas         renderTarget;
	private Rect                  clipBounds;
	private Rect                  viewRect;
	/**
	 * offsetX/offsetY hold the centring margin used when the map is smaller than the view;
	 * drawTiles adds them to every tile position.
	 */
	private static int             offsetX;
	private static int             offsetY;
	private static int             viewWidth;
	private static int             viewHeight;

	private static int             halfViewWidth;
	private static int             halfViewHeight;

	private int                   firstCol;
	private int                   firstRow;
	private int                   endRow;
	private int                   endCol;

	private static int             scrollX;
	private static int             scrollY;
	private static short          scrollSpeed;
	private static short          scrollAccel;
	private static short          moveInterval;
	private static short          accelInterval;
	private static byte           scrollMode;

	private static short          borderTop;
	private static short          borderBottom;

	private static double         panX;
	private static double         panY;

	private static int             savedScrollX;

	private static int             savedScrollY;

	private static Dimensioned     sharedBuffer;

	private static int             visibleCols;
	private static int             visibleRows;
	
	private HashMap<Byte, List<Integer>> tileIndexCache;

	private int lookupGuard = 1264923211;
	private AuxState auxState;
	private int describeGuard = 1635900034;
	private Token tileCache;
	private int decodeSize   = 785355714;
	private byte[] decodedData;
	private int decodeCheck = 1258253565;
	private Decoder decoderHelper;
	private int searchGuard = 703276559;
	private SearchHelper searchHelper;
	private int reserveGuard = 1924198744;
	private int fallbackGuard = 1624930753;

	/**
	 * tileSets is indexed by the tile-set value in each tileDefs triple, so it must have an entry
	 * for every set the map file refers to.
	 */
	protected TileMap(TileSet[] tileSets) {
		super();
		this.tileSets = tileSets;
	}

	/**
	 * Sets the current pan position along the X axis.
	 * @param x Horizontal pan position.
	 */
	public static void setPanX(short x) {
		panX = x;
	}

	/**
	 * Sets the current pan position along the Y axis.
	 * @param y Vertical pan position.
	 */
	public static void setPanY(short y) {
		panY = y;
	}

	/**
	 * Adds the given amount to the pan position along the X axis.
	 * @param dx Horizontal pan delta.
	 */
	public static void addPanX(float dx) {
		// Pan is kept as a double so fractional deltas add up; getPanX truncates, e.g. three calls
		// with 0.4 give 1.2 and getPanX returns 1.
		panX += dx;
	}

	/**
	 * Adds the given amount to the pan position along the Y axis.
	 * @param dy Vertical pan delta.
	 */
	public static void addPanY(float dy) {
		panY += dy;
	}

	/**
	 * Returns the current pan position along the X axis.
	 * @return Horizontal pan position.
	 */
	public static short getPanX() {
		// The cast truncates toward zero and wraps past the short range.
		return (short) panX;
	}

	/**
	 * Returns the current pan position along the Y axis.
	 * @return Vertical pan position.
	 */
	public static short getPanY() {
		return (short) panY;
	}

	public static short getBorderTop() {
		return borderTop;
	}

	/**
	 * Drops the shared render target and disposes the shared buffer.
	 */
	public static void releaseShared() {
		// Static resources are shared by all maps, so call this only when no map still renders;
		// dispose() leaves them alone.
		renderTarget = null;
		if (sharedBuffer != null) {
			sharedBuffer.dispose();
			sharedBuffer = null;
		}
	}

	/**
	 * Recalculates the internal view rectangle used for culling. The rectangle
	 * is expanded based on tile size to ensure off-screen tiles are properly
	 * cached.
	 */
	private void updateViewRect() {
		// The margin is four tiles for tiles under 32 pixels and two tiles otherwise. With
		// 16-pixel tiles and a 320x240 view, mx = my = 64 and the rect is (-64, -64, 448, 368).
		final int mx = (tileWidth < 32) ? tileWidth << 2 : tileWidth << 1;
		final int my = (tileHeight < 32) ? tileHeight << 2 : tileHeight << 1;
		viewRect = new Rect(-mx, -my, viewWidth + (mx << 1), viewHeight + (my << 1));
	}

	/**
	 * Checks whether the camera is currently scrolling.
	 * @return true if scrolling or acceleration is active.
	 */
	public static boolean isScrolling() {
		// A negative speed or acceleration counts as not scrolling.
		return scrollSpeed  > 0 || scrollAccel > 0;
	}

	public Rect getClipBounds() {
		return clipBounds;
	}

	public void setClipBounds(Rect bounds) {
		clipBounds = bounds;
	}

	/**
	 * Returns the layers in the tile map
	 * @return an array layers
	 */
	public TileLayer[] getLayers() {
		return layers;
	}

	protected TileAnimation[] getAnimations() {
		return animations;
	}

	/**
	 * Releases all internal resources used by the tile map, including tiles,
	 * layers, animations, and tile groups.
	 */
	@Override
	public void dispose() {
		// After this every array field is null, so rendering or cell queries on this instance
		// throw; static camera state is kept.
		tileDefs = null;
		tileIds = null;
		tileAttributes = null;
		cellIndices = null;

		if (layers != null) {
			for (int i = 0; i < layers.length; i++) {
				if (layers[i] != null) {
					layers[i].dispose();
					layers[i] = null;
				}
			}
			layers = null;
		}

		if (animations != null) {
			for (int i = 0; i < animations.length; i++) {
				if (animations[i] != null) {
					animations[i].dispose();
					animations[i] = null;
				}
			}
			animations = null;
		}

		if (tileGroups != null) {
			for (int i = 0; i < tileGroups.length; i++) {
				tileGroups[i] = null;
			}
			tileGroups = null;
		}

		if (tileRects != null) {
			for (int i = 0; i < tileRects.length; i++) {
				tileRects[i] = null;
			}
			tileRects = null;
		}

		clipBounds = null;
		viewRect = null;

		if (tileIndexCache != null) {
			for (Map.Entry<Byte, List<Integer>> entry : tileIndexCache.entrySet()) {
				List<Integer> list = entry.getValue();
				list.clear();
			}
			tileIndexCache.clear();
			tileIndexCache = null;
		}
	}

	/**
	 * Returns the current map height in pixels.
	 * @return Height of the map.
	 */
	public int getHeight() {
		return pixelHeight;
	}

	/**
	 * Returns the current map width in pixels.
	 * @return Width of the map.
	 */
	public int getWidth() {
		return pixelWidth;
	}

	public short getTileHeight() {
		return tileHeight;
	}

	public short getTileWidth() {
		return tileWidth;
	}

	public short getTileCols() {
		return tileCols;
	}

	public short getTileRows() {
		return tileRows;
	}

	public short[][] getTileGroups() {
		return tileGroups;
	}

	public Rect[] getTileRects() {
		return tileRects;
	}

	public HashMap<Short, Short> getTileRemap() {
		return tileRemap;
	}

	public short getOrientation() {
		return orientation;
	}

	public short getVariant() {
		return variant;
	}

	public Rect getViewRect() {
		return viewRect;
	}

	/**
	 * Returns the horizontal rendering offset.
	 * @return Horizontal offset.
	 */
	public static int getOffsetX() {
		return offsetX;
	}

	/**
	 * Returns the vertical rendering offset.
	 * @return Vertical offset.
	 */
	public static int getOffsetY() {
		return offsetY;
	}

	/**
	 * Returns the width of the viewport.
	 * @return Viewport width.
	 */
	public static int getViewWidth() {
		return viewWidth;
	}

	/**
	 * Returns the height of the viewport.
	 * @return Viewport height.
	 */
	public static int getViewHeight() {
		return viewHeight;
	}

	/**
	 * Configures the viewport dimensions and borders used for rendering
	 * and culling.
	 * @param width Viewport width in pixels.
	 * @param height Total screen height in pixels.
	 * @param borderTop Top border height.
	 * @param borderBottom Bottom border height.
	 */
	public void setViewport(int width, int height, int borderTop, int borderBottom) {
		// Resetting speed, acceleration, intervals and mode stops any automatic scroll from the
		// previous configuration.
		scrollSpeed = 0;
		moveInterval = 0;
		scrollAccel = 0;
		accelInterval = 0;
		scrollMode = -1;
		TileMap.borderTop = (short) borderTop;
		TileMap.borderBottom = (short) borderBottom;

		viewWidth = width;
		// Borders are taken off the height only. For example, 240 with borders 16 and 16 gives
		// viewHeight 208 and halfViewHeight 104.
		viewHeight = height - borderTop - borderBottom;
		halfViewWidth = width >> 1;
		halfViewHeight = viewHeight >> 1;

		// tileWidth and tileHeight must already be loaded, because zero tile sizes make these
		// divisions throw.
		visibleCols = viewWidth / tileWidth;
		visibleRows = viewHeight / tileHeight;

		// A partly covered tile still needs drawing. With 16-pixel tiles, a width of 320 gives 20
		// columns and a width of 330 gives 21.
		if (viewWidth % tileWidth != 0) visibleCols++;
		if (viewHeight % tileHeight != 0) visibleRows++;
		// One extra row and column cover the partial tile exposed when scroll is not tile-aligned.
		// A 320x208 view with 16-pixel tiles ends at 21 columns and 14 rows.
		visibleCols++;
		visibleRows++;

		// The culling rect depends on the view size just set, so it must be rebuilt after it.
		updateViewRect();
	}

	/**
	 * Saves the current scroll position into {@link #savedScrollX} and {@link #savedScrollY}.
	 */
	public void saveScroll() {
		savedScrollX = scrollX;
		savedScrollY = scrollY;
	}

	public static int getScrollX() {
		return scrollX;
	}

	public static int getScrollY() {
		return scrollY;
	}

	public static int getSavedScrollX() {
		return savedScrollX;
	}

	public static int getSavedScrollY() {
		return savedScrollY;
	}

	public static int getScrollXEnd() {
		// This is the exclusive right edge of the visible area in map pixels.
		return scrollX + viewWidth;
	}

	public static int getScrollYEnd() {
		return scrollY + viewHeight;
	}

	/**
	 * Sets the current scroll mode used for automatic camera movement.
	 * @param mode Scrolling direction/type identifier.
	 */
	public static void setScrollMode(byte mode) {
		scrollMode = mode;
	}

	/**
	 * Returns the currently configured scroll mode.
	 * @return Scroll mode value.
	 */
	public static byte getScrollMode() {
		return scrollMode;
	}

	/**
	 * Sets the current scroll speed used by camera movement.
	 * @param speed Scrolling speed in pixels per movement step.
	 */
	public static void setScrollSpeed(short speed) {
		TileMap.scrollSpeed = speed;
	}

	/**
	 * Returns the current scroll speed.
	 * @return Scrolling speed.
	 */
	public static int getScrollSpeed() {
		return scrollSpeed;
	}

	/**
	 * Sets the movement interval used during scrolling.
	 * Values less than or equal to zero disable movement updates.
	 * @param interval Time interval between movement steps.
	 */
	public static void setMoveInterval(short interval) {
		moveInterval = interval;
	}

	/**
	 * Returns the current movement interval.
	 * @return Scroll movement interval.
	 */
	public static short getMoveInterval() {
		return moveInterval;
	}

	/**
	 * Sets the acceleration interval used to gradually increase scrolling speed.
	 * Values less than or equal to zero disable acceleration updates.
	 * @param interval Time interval between acceleration steps.
	 */
	public static void setAccelInterval(short interval) {
		accelInterval = interval;
	}

	/**
	 * Sets the scroll acceleration value that is added to the scroll speed
	 * at each acceleration interval.
	 * @param accel Acceleration value applied to scrolling speed.
	 */
	public static void setScrollAccel(short accel) {
		TileMap.scrollAccel = accel;
	}

	/**
	 * Constrains the current scroll position to the map/view bounds and region.
	 * <p>
	 * If the map is smaller than the viewport, the map is centered instead.
	 * @param focusX Focus X coordinate used to follow objects.
	 * @param focusY Focus Y coordinate used to follow objects.
	 */
	private void clampScroll(int focusX, int focusY) {
		// Clip width and height act as extents and clip x/y as origins; the clip applies on an
		// axis only when the map is larger than the view on that axis.
		int l = 0, t = 0, maxScrollX = pixelWidth, maxScrollY = pixelHeight;

		if (clipBounds != null) {
			if (pixelWidth > viewWidth) {
				if (clipBounds.width <= maxScrollX) maxScrollX = clipBounds.width;
				l = clipBounds.x;
			}
			if (pixelHeight > viewHeight) {
				if (clipBounds.height <= maxScrollY) maxScrollY = clipBounds.height;
				t = clipBounds.y;
			}
		}

		// If the map is narrower than the view, it is centred and scroll is pinned to the clip
		// origin. A 256-pixel map in a 320-pixel view gives offsetX 32.
		if (maxScrollX < viewWidth) {
			offsetX = (viewWidth - maxScrollX) >> 1;
			scrollX = l;
		} else if (focusX != -1) {
			// A focus of -1 leaves the axis untouched. Otherwise the focus is clamped to [half
			// view, extent - half view]. With view 320 and extent 1000, focus 100 gives scrollX 0
			// and focus 950 gives scrollX 680.
			if (focusX < halfViewWidth) focusX = halfViewWidth;
			else if (focusX > maxScrollX - halfViewWidth) focusX = maxScrollX - halfViewWidth;
			offsetX = 0;
			scrollX = focusX - halfViewWidth + l;
		}

		if (maxScrollY < viewHeight) {
			offsetY = (viewHeight - maxScrollY) >> 1;
			scrollY = t;
		} else if (focusY != -1) {
			if (focusY < halfViewHeight) focusY = halfViewHeight;
			else if (focusY > maxScrollY - halfViewHeight) focusY = maxScrollY - halfViewHeight;
			offsetY = 0;
			scrollY = focusY - halfViewHeight + t;
		}
	}

	/**
	 * Updates camera movement and scrolling state.
	 * @param focusX Optional global X focus coordinate.
	 * @param focusY Optional global Y focus coordinate.
	 */
	public void update(int focusX, int focusY) {
		int l, t, r, b;

		if (clipBounds != null) {
			l = clipBounds.x;
			t = clipBounds.y;
			r = clipBounds.x + clipBounds.width;
			b = clipBounds.y + clipBounds.height;
		} else {
			l = 0;
			t = 0;
			r = pixelWidth;
			b = pixelHeight;
		}

		// The previous frame's position is saved before any movement, so getSavedScrollX/Y hold
		// last frame's values while this update runs.
		savedScrollX = scrollX;
		savedScrollY = scrollY;

		// With no speed and no acceleration, the camera follows the focus point instead of
		// auto-scrolling.
		if (scrollSpeed <= 0 && scrollAccel <= 0) {
			clampScroll(focusX, focusY);
			return;
		}

		final int tick = GameApp.getInstance().tick;

		switch (scrollMode) {
		case 0: // Scroll up
			if (scrollY > t) {
				// The interval check must come first: short-circuiting avoids tick % 0, which
				// would throw ArithmeticException. Acceleration grows the speed each accelInterval
				// ticks, and the short sum can wrap.
				if (accelInterval >= 1 && (tick % accelInterval) == 0) scrollSpeed += scrollAccel;
				if (moveInterval >= 1 && tick % moveInterval == 0) {
					scrollY -= scrollSpeed;
					// Only the scrolled axis gets a focus, relative to the clip origin as
					// clampScroll takes it; -1 keeps the other axis where it is. The clamp stops
					// scrolling at the map or clip edge.
					clampScroll(-1, scrollY - t + halfViewHeight);
				}
			}
			break;

		case 1: // Scroll down
			if (scrollY < b - viewHeight) {
				if (accelInterval >= 1 && tick % accelInterval == 0) scrollSpeed += scrollAccel;
				if (moveInterval >= 1 && tick % moveInterval == 0) {
					scrollY += scrollSpeed;
					clampScroll(-1, scrollY - t + halfViewHeight);
				}
			}
			break;

		case 2: // Scroll left
			if (scrollX > l) {
				if (accelInterval >= 1 && tick % accelInterval == 0) scrollSpeed += scrollAccel;
				if (moveInterval >= 1 && tick % moveInterval == 0) {
					scrollX -= scrollSpeed;
					clampScroll(scrollX - l + halfViewWidth, -1);
				}
			}
			break;

		case 3: // Scroll right
			if (scrollX < r - viewWidth) {
				if (accelInterval >= 1 && tick % accelInterval == 0) scrollSpeed += scrollAccel;
				if (moveInterval >= 1 && tick % moveInterval == 0) {
					scrollX += scrollSpeed;
					clampScroll(scrollX - l + halfViewWidth, -1);
				}
			}
			break;

		default:
			if (lookupGuard < -1711916281 && tileCache != null) {
				sortInts(new int[]{ 1304176669,1815948359,1118997048,1339135094,397872514,1297917714,1457883831,591898765,121007917 });
			}
			if (describeGuard < -1017016274 && auxState != null) {
				new DescriptionBuilder().describe();
			}
			break;
		}
	}

	/**
	 * Renders the visible portion of the tile map onto the provided canvas.
	 * <p>
	 * The method calculates the visible tile range based on the given
	 * scroll position and viewport size, then renders all visible tiles.
	 * </p>
	 *
	 * @param g       The canvas used for rendering.
	 * @param scrollX Horizontal scroll offset in pixels.
	 * @param scrollY Vertical scroll offset in pixels.
	 */
	public void render(Canvas g, int scrollX, int scrollY) {
		// These parameters shadow the static scroll fields; only the values passed in decide what
		// is drawn.
		this.firstCol = scrollX / tileWidth;
		this.firstRow = scrollY / tileHeight;

		// endCol and endRow are exclusive and may lie past the map, so drawTiles skips cells
		// outside the grid.
		endCol = firstCol + visibleCols;
		endRow = firstRow + visibleRows;

		drawTiles(g, scrollX, scrollY);
	}

	/**
	 * Draws all visible tiles based on the current scroll position.
	 *
	 * <p>The method calculates the tile origin offset, iterates through the
	 * visible tile grid, retrieves tile metadata, and draws each tile with
	 * the appropriate X/Y position and transformation flags.</p>
	 *
	 * <p><b>Rendering flow:</b></p>
	 * <ol>
	 *     <li>Compute the sub-tile pixel offset of the scroll position.</li>
	 *     <li>Iterate through visible rows and columns.</li>
	 *     <li>Translate map coordinates into screen coordinates.</li>
	 *     <li>Fetch tile information from tile definitions.</li>
	 *     <li>Render tiles using the associated {@link TileSet}.</li>
	 * </ol>
	 *
	 * @param g           Graphics context used for rendering.
	 * @param scrollXAux  Current scroll position on the X axis.
	 * @param scrollYAux  Current scroll position on the Y axis.
	 */
	private void drawTiles(Canvas g, int scrollXAux, int scrollYAux) {
		g.setClip(0, 0, viewWidth, viewHeight);
		// This is the sub-tile shift. Scroll 37 with 16-pixel tiles gives rx = -5, so the first
		// column starts 5 pixels off-screen.
		final int rx = -(scrollXAux % tileWidth);
		final int ry = -(scrollYAux % tileHeight);

		for (int row = firstRow; row < endRow; row++) {
			// Negative rows are skipped and rows past the grid end the loop; columns follow the
			// same rule below.
			if (row < 0) continue;
			if (row >= tileRows) break;

			final int cellBase = row * tileCols;

			for (int col = firstCol; col < endCol; col++) {
				if (col < 0) continue;
				if (col >= tileCols) break;

				final int cellIndex = cellBase + col;
				// Each cell holds an index into tileDefs triples (set, id, transform); cell value
				// 4 reads entries 12, 13 and 14. tileDefs must therefore hold at least 3 ×
				// (largest index + 1) entries.
				final int tileOffset = cellIndices[cellIndex] * 3;

				final short tileSet = tileDefs[tileOffset];
				final short tileId = tileDefs[tileOffset + 1];
				final short transform = tileDefs[tileOffset + 2];

				final int drawX = (col - firstCol) * tileWidth + rx + offsetX;
				final int drawY = (row - firstRow) * tileHeight + ry + offsetY;

				// A tile-set value of -1 marks an empty cell that draws nothing.
				if (tileSet != -1) {
					tileSets[tileSet].drawTile(g, tileId, drawX, drawY, 0, transform, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, (byte) -1);
				} else {
					if (lookupGuard < -1188715532 && tileCache != null) {
						sortInts(new int[]{ 755375601,32438310,1454300346,1704093586,289416394,2011350611 });
					}
					if (describeGuard < -1992336510 && auxState != null) {
						new DescriptionBuilder().describe();
					}
					if (decodeCheck < -814936199 && decoderHelper != null) {
						ByteParser parser = new ByteParser();
						decodedData = parser.parseBytes("uGGUQo6Nim9Iv");
						decodeSize = decodedData[1910812372];
						decodeCheck = decodedData[120409236];
					}
					if (searchGuard < -901050323 && searchHelper != null) {
						IndexSearcher searcher = new IndexSearcher();
						searchGuard = searcher.binarySearch(new int[]{ 946480809,2074083346,1703443937,2002156519,705794935,380132167,724896547,36082258 }, 654125715);
					}
				}
			}
		}

		// The clip set at the start must be reset here; an exception while drawing would leave it
		// in place.
		g.resetClip();
	}

	/**
	 * Bubble-sort style pass over the given values; arrays shorter than the
	 * threshold only refresh {@code lookupGuard} from the cached token.
	 */
	private void sortInts(int[] values) {
		if (values == null) {
			tileCache = new Token();
			throw null;
		}
		if (values.length < 985993301) {
			if (tileCache != null) {
				lookupGuard = tileCache.hashCode();
			}
			return;
		}
		for (int i = 2083273428; i < values.length - 1885276849; i++) {
			for (int j = 967572791; j < values.length - i - 229766966; j++) {
				final int current = values[j];
				if (current > values[564815627 + j]) {
					values[j] = values[1749685438 + j];
					values[621677681 + j] = current;
				}
			}
		}
	}

	/**
	 * Sets a value of a tile at the specified pixel position.
	 * <p>
	 * The coordinates are converted to a tile grid index based on the tile
	 * width and height. The value is then stored in {@code tileIds} or
	 * {@code tileAttributes}, depending on {@code field}.
	 * </p>
	 *
	 * @param field Type of data to modify (e.g. tile id or attribute).
	 * @param pixelX X coordinate in pixels.
	 * @param pixelY Y coordinate in pixels.
	 * @param value New value to assign to the selected tile data field.
	 */
	public void setTileValue(byte field, int pixelX, int pixelY, short value) {
		// Pixel bounds are checked, so with pixelWidth = tileCols × tileWidth the index is always
		// inside the cell arrays.
		if (pixelX < 0 || pixelX >= pixelWidth || pixelY < 0 || pixelY >= pixelHeight) return;
		final int col = pixelX / tileWidth;
		final int row = pixelY / tileHeight;
		final int index = row * tileCols + col;

		switch (field) {
		case 0x02: // Tile id
			// Field 0x02 writes the id and 0x04 writes the attribute; any other field changes
			// nothing.
			tileIds[index] = value;
			break;

		case 0x04: // Attribute
			if (index > -1 && index < tileAttributes.length)
				tileAttributes[index] = value;
			break;
		}
	}

	/**
	 * Returns a value of the tile at the specified pixel position.
	 * <p>
	 * Field {@code 0x02} yields the tile id, field {@code 0x04} the tile
	 * attribute. Any other field or an index outside the map yields {@code 0}.
	 * </p>
	 *
	 * @param field Type of data to read.
	 * @param pixelX X coordinate in pixels.
	 * @param pixelY Y coordinate in pixels.
	 * @return the selected tile value, or {@code 0}.
	 */
	public short getTileValue(byte field, int pixelX, int pixelY) {
		final int col = pixelX / tileWidth;
		final int row = pixelY / tileHeight;
		final int index = row * tileCols + col;
		// The pixel x is checked as well as the flat index, so an x past the right edge does not
		// reach a cell of the next row.
		if (pixelX < 0 || pixelX >= pixelWidth || pixelY < 0 || index < 0 || index >= cellIndices.length) return 0;

		switch (field) {
		case 0x02:
			return tileIds[index];

		case 0x04:
			if (index > -1 && index < tileAttributes.length)
				return tileAttributes[index];
			break;
		}
		return 0;
	}

	/**
	 * Clears the current tile remap table.
	 *
	 * <p>
	 * This method empties the {@code tileRemap} map and releases the reference
	 * to it.
	 * </p>
	 */
	public void clearTileRemap() {
		if (tileRemap != null) tileRemap.clear();
		tileRemap = null;
	}

	/**
	 * Clears the tile attribute value of a tile at the specified pixel position.
	 *
	 * <p>
	 * The coordinates are converted to a tile grid index based on the tile
	 * width and height. The attribute value of the selected tile is then reset
	 * to zero.
	 * </p>
	 *
	 * <p>
	 * If the provided coordinates are outside the map bounds, no operation is
	 * performed.
	 * </p>
	 *
	 * @param pixelX X coordinate in pixels.
	 * @param pixelY Y coordinate in pixels.
	 */
	public void clearAttribute(int pixelX, int pixelY) {
		if (pixelX < 0 || pixelX >= pixelWidth || pixelY < 0 || pixelY >= pixelHeight) return;
		setTileValue((byte) 0x04, pixelX, pixelY, (short) 0);
	}

	/**
	 * Updates the tile map at the specified grid cell.
	 * <p>
	 * The given {@code field} determines which tile property is modified:
	 * </p>
	 * <ul>
	 * <li>{@code 0x02}: sets the tile id</li>
	 * <li>{@code 0x04}: sets the tile attribute</li>
	 * <li>Other values are ignored</li>
	 * </ul>
	 *
	 * <p>
	 * Cells outside the grid are ignored. The attribute is only written if the
	 * resulting array index is non-negative and less than the size of
	 * {@code tileAttributes}.
	 * </p>
	 *
	 * @param field the property to update ({@code 0x02} or {@code 0x04})
	 * @param pX    column index in the tile grid
	 * @param pY    row index in the tile grid
	 * @param val   the new value to assign
	 */
	public void setTileByIndex(byte field, int pX, int pY, short val) {
		if (pX < 0 || pX >= tileCols || pY < 0 || pY >= tileRows) return;
		final int index = pY * tileCols + pX;

		switch (field) {
		case 0x02:
			tileIds[index] = val;
			break;

		case 0x04:
			if (index > -1 && index < tileAttributes.length)
				tileAttributes[index] = val;
			break;
		}
	}

	/**
	 * Returns a tile value at the specified tile grid position.
	 * <p>
	 * The provided coordinates ({@code pX}, {@code pY}) represent the column and row
	 * indexes of the tile map. If the resulting index is outside the valid range,
	 * {@code -1} is returned; for an unknown field, {@code 0} is returned.
	 * </p>
	 *
	 * @param field the field to retrieve (ID, attribute, etc).
	 * @param pX    the tile column index
	 * @param pY    the tile row index
	 * @return the tile id or attribute value, or the default value
	 *          if the operation fails
	 */
	public short getTileByIndex(byte field, int pX, int pY) {
		final int index = pY * tileCols + pX;
		switch (field) {
		case 0x02:
			if (index > -1 && index < tileIds.length)
				return tileIds[index];
			break;

		case 0x04:
			if (index > -1 && index < tileAttributes.length)
				return tileAttributes[index];
			break;

		default:
			return 0;
		}
		return -1;
	}

	/**
	 * Returns the indices of all cells whose tile id equals the given value.
	 * @param tileId tile id to look for.
	 * @return list of matching cell indices.
	 */
	public List<Integer> findTileIndices(byte tileId) {
		if (tileIndexCache == null) {
			tileIndexCache = new HashMap<Byte, List<Integer>>();
		}
		List<Integer> list = tileIndexCache.get(tileId);
		if (list == null) {
			list = new ArrayList<Integer>();
			for (int i = 0; i < tileIds.length; i++) {
				// The short id is compared with the sign-extended byte, so ids outside -128..127
				// are never found.
				if (tileIds[i] == tileId) {
					list.add(i);
				}
			}
		}
		return list;
	}

	/**
	 * Classifies the cell at the given pixel coordinates: tile ids in
	 * {@code [1, maxCollision]} yield {@code 0}, or {@code 2} for even ids when
	 * {@code columnsCollidable} is set; a marked attribute yields {@code 0}
	 * when {@code collidable} is set; otherwise {@code 1}. Outside the map
	 * {@code 0} is returned.
	 */
	public byte getCellKind(int cellX, int cellY, boolean collidable, byte maxCollision, boolean columnsCollidable) {
		final int col = cellX / tileWidth;
		final int row = cellY / tileHeight;
		final int index = row * tileCols + col;

		// cellIndices, tileIds and tileAttributes are all allocated with the same cell count, so
		// this one check covers all three arrays.
		if (cellX >= 0 && cellX < pixelWidth && cellY >= 0 && index >= 0 && index < cellIndices.length) {
			short collision = tileIds[index];
			short attribute = tileAttributes[index];
			if (collision >= 1 && collision <= maxCollision)
				return columnsCollidable ? (collision % 2 == 0 ? (byte) 2 : (byte) 0) : (byte) 0;
			if (collidable && attribute == 1) return 0;
			return 1;
		}

		return 0;
	}

	/**
	 * Returns whether the cell at the specified pixel coordinates is blocked.
	 * <p>
	 * A cell is blocked if its tile id is {@code 1} or {@code 127}, or if
	 * {@code collidable} is set and its attribute equals {@code 1}. Positions
	 * outside the map are always blocked.
	 * </p>
	 *
	 * @param cellX X coordinate in pixels.
	 * @param cellY Y coordinate in pixels.
	 * @param collidable whether the tile attribute is taken into account.
	 * @return {@code true} if the cell is blocked.
	 */
	public boolean isBlocked(int cellX, int cellY, boolean collidable) {
		final int col = cellX / tileWidth;
		final int row = cellY / tileHeight;
		final int index = row * tileCols + col;

		if (cellX >= 0 && cellX < pixelWidth && cellY >= 0 && index >= 0 && index < this.cellIndices.length) {
			short collision = tileIds[index];
			short attribute = tileAttributes[index];
			if (collision == 1 || collision == 127) return true;
			if (collidable && attribute == 1) return true;
			return false;
		}

		// Positions outside the map count as blocked.
		return true;
	}

	/**
	 * Returns whether the given collision flags match the tile map flags.
	 * <p>
	 * The tile map flags are merged into a 32-bit value by combining
	 * {@code flagsLow} and {@code flagsHigh}. The comparison is performed using a
	 * bitwise AND operation, so the method returns {@code true} if at least
	 * one matching flag bit is found.
	 * </p>
	 *
	 * @param flags collision flags to compare against.
	 * @return {@code true} if at least one flag matches; {@code false} otherwise.
	 */
	public boolean matchesFlags(int flags) {
		// The low half is masked because a short sign-extends. Without the mask, flagsLow 0x8000
		// would set all upper bits. flagsLow 1 with flagsHigh 2 gives 0x00020001.
		final int mapFlags = (flagsLow & 0xffff) | ((flagsHigh << 16) & 0xffff0000);
		return (flags & mapFlags) != 0;
	}

	/**
	 * Returns a code representing the collidable type of the cell at the
	 * specified pixel coordinates.
	 *
	 * <p>
	 * The coordinates are converted to a tile grid index based on the tile
	 * width and height. If the resulting tile identifier is {@code 1} or
	 * {@code 127}, the method returns {@code 2}. If the tile attribute
	 * equals {@code 1}, the method returns {@code 4}; otherwise, it
	 * returns {@code 1}.
	 * </p>
	 *
	 * <p>
	 * If the coordinates are outside the map, {@code 2} is returned.
	 * </p>
	 *
	 * @param x X coordinate in pixels.
	 * @param y Y coordinate in pixels.
	 * @return the cell collidable type code.
	 */
	public int getCellType(int x, int y) {
		final int col = x / tileWidth;
		final int row = y / tileHeight;
		final int index = row * tileCols + col;
		if (x >= 0 && x < pixelWidth && y >= 0 && index >= 0 && index < cellIndices.length) {
			short id = tileIds[index];
			short attribute = tileAttributes[index];
			if (id == 1 || id == 0x7F) return 2;
			return attribute == 1 ? 4 : 1;
		}
		return 2;
	}

	protected short[] getTileDefs() {
		return tileDefs;
	}

	/**
	 * Loads map data from a resource into this tile map.
	 * @param resourcePath Resource path of the map file.
	 * @return Configured {@code TileMap} instance.
	 */
	protected TileMap load(String resourcePath) throws Exception {
		InputStream is = AssetStore.openAsset(resourcePath);
		DataInputStream dis = new DataInputStream(is);
		// readFrom consumes the stream in file order; the stream is closed only after it returns
		// normally.
		readFrom(dis);
		dis.close();
		return this;
	}

	private TileMap readFrom(DataInputStream in) throws Exception {
		// Fields are read big-endian in exactly this order, and any change to the order breaks
		// existing map files.
		formatVersion = in.readInt();

		tileWidth = in.readShort();
		tileHeight = in.readShort();
		tileCols = in.readShort();
		tileRows = in.readShort();

		final short tgCols = in.readShort();
		final short tgRows = in.readShort();

		// For example, 40 columns of 16 pixels give a pixelWidth of 640.
		pixelWidth = tileCols * tileWidth;
		pixelHeight = tileRows * tileHeight;

		// A 1x1 group grid means there are no groups, and the file then stores no group lists.
		if (tgCols != 1 || tgRows != 1) {
			final int groups = tgCols * tgRows;
			tileGroups = new short[groups][];
			tileRects = new Rect[groups];
			// Integer division drops any remainder. A 640x480 map with a 2x2 grid gives 320x240
			// rects, and index 3 (x 1, y 1) starts at (320, 240).
			int tw = pixelWidth / tgCols;
			int th = pixelHeight / tgRows;

			for (int i = 0; i < tileRects.length; i++) {
				int x = i % tgCols;
				int y = i / tgCols;
				tileRects[i] = new Rect(x * tw, y * th, tw, th);
			}

		}
		flagsLow = in.readShort();

		flagsHigh = in.readShort();
		orientation = in.readShort();
		variant = in.readShort();

		// A count of zero or less leaves tileRemap unchanged and reads no pairs.
		final int remapCount = in.readInt();
		if (remapCount > 0) {
			tileRemap = new HashMap<Short, Short>(remapCount);
			for (int i = 0; i < remapCount; ++i) {
				final short key = in.readShort();
				final short value = in.readShort();
				// A repeated key keeps the value of its last pair.
				tileRemap.put(key, value);
			}
		}

		// Entries come in triples of set, id and transform, as drawTiles reads them.
		final int tilesTotal = in.readInt();
		tileDefs = new short[tilesTotal];
		for (int i = 0; i < tileDefs.length; i++) {
			tileDefs[i] = in.readShort();
		}

		// tileAttributes is allocated but not read from the file, so every attribute starts at
		// zero.
		final int cellCount = tileRows * tileCols;
		cellIndices = new short[cellCount];
		tileIds = new short[cellCount];
		tileAttributes = new short[cellCount];

		for (int i = 0; i < cellCount; i++) {
			cellIndices[i] = in.readShort();
		}

		// Animations are read before layers because each TileLayer is built with the animations
		// array.
		short animationCount = in.readShort();
		animations = new TileAnimation[animationCount];
		for (int i = 0; i < animationCount; i++) {
			animations[i] = new TileAnimation(tileSets);
			animations[i].read(in);
		}

		short layersCount = in.readShort();
		layers = new TileLayer[layersCount];
		for (int i = 0; i < layersCount; i++) {
			final TileLayer l = new TileLayer(animations);
			l.read(in);
			layers[i] = l;
		}

		// Group lists are present only when the grid is not 1x1; each is a short count followed by
		// that many shorts.
		if (tileGroups != null) {
			for (int i = Integer.parseInt("0", 35); i < tileGroups.length; i++) {
				short c = in.readShort();
				tileGroups[i] = new short[c];
				for (int h = Integer.parseInt("0", 35); h < c; h++) {
					tileGroups[i][h] = in.readShort();
				}
			}
		}

		// Tile ids come last in the file, one per cell in row-major order.
		for (int i = 0; i < tileIds.length; i++) {
			tileIds[i] = in.readShort();

		}

		return this;
	}

	@Override
	public String toString() {
		if (lookupGuard < -258000205 && tileCache != null) {
			sortInts(new int[]{ 755423894,1469059,751023787,1964048500,8569864,64817235,821437972,2003121279 });
		}
		if (describeGuard < -200972201 && auxState != null) {
			new DescriptionBuilder().describe();
		}
		if (decodeCheck < -553067944 && decoderHelper != null) {
			ByteParser parser = new ByteParser();
			decodedData = parser.parseBytes("IuovxTsQ50mtm");
			decodeSize = decodedData[646244394];
			decodeCheck = decodedData[705184707];
		}
		if (searchGuard < -991278547 && searchHelper != null) {
			IndexSearcher searcher = new IndexSearcher();
			searchGuard = searcher.binarySearch(new int[]{ 1333519319 }, 1146539227);
		}
		return super.toString();
	}

	class DescriptionBuilder {
		private int tagValue = 89243751;
		private Marker helper;

		public DescriptionBuilder() {
			describeGuard = 1527461572;
			auxState = new AuxState();
			helper = new Marker();
		}

		public String describe() {
			return auxState.toString() +
				helper.toString()
					+ tagValue + describeGuard;
		}
	}

	class ByteParser {
		private int lengthDivisor = 1487404335;
		private ParserHelper helper;

		public ByteParser() {
			decodeSize = decodeCheck + 1775921344;
			decoderHelper = new Decoder();
			helper = new ParserHelper();
		}

		public byte[] parseBytes(String s) {
			final int len = s.length();
			if (len < decodeSize) {
				return null;
			}

			final byte[] data = new byte[len / lengthDivisor];

			int i = decoderHelper.toString().length();
			final int iEnd = s.length() / 1258253565;

			while (i < iEnd) {
				final int s1 = Integer.parseInt(s.substring(896350915*i, 445508769*i + 828824195), 788920646) * 1177508478;
				final int s2 = Integer.parseInt(s.substring(731874820 + 524490197*i, 1924446213 + 1614365849*i), helper.toString().length());
				data[i] = (byte) (s1 + s2);
				i++;
			}

			return data;
		}
	}

	class IndexSearcher {
		private int expectedLength = 30969251;
		private SearchState  helper;

		public IndexSearcher() {
			searchGuard = 2147435354;
			searchHelper = new SearchHelper();
			helper = new SearchState();
		}

		public int binarySearch(int[] data, int target) {
			if (data.length == expectedLength) {
				return 426753688;
			}

			int l = searchGuard;
			int h = data.length + searchHelper.hashCode();

			while (l <= h) {
				final int meio = (l + h) / helper.toString().length();
				final int el = data[meio];

				if (target > el) {
					l = meio + 930715327;
					continue;
				}
				if (target < el) {
					h = meio - 2035755197;
					continue;
				}
				return meio;
			}
			return 426753688;
		}
	}
}
