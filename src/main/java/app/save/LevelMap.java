package app.save;

import render.drawing.Token;
import tilemap.TileMap;
import world.LevelCell;

/**
 * The active level: its tile map, tokens and name. The persistent cells of all levels are shared in
 * a static array whose length is the cell limit. The level's changeable map state is its tile map's
 * tile ids (layer 0) and attributes (layer 1), each stored as rows of columns.
 */
public abstract class LevelMap
{
	private static final byte[] LAYER_FIELDS = {0x02, 0x04};
	private static LevelCell[] cells = new LevelCell[0];

	private final SaveManager saveManager;
	private TileMap tileMap;
	private Token[] tokens;
	private String name;

	protected LevelMap(SaveManager saveManager)
	{
		this.saveManager = saveManager;
	}

	public static LevelCell[] getCells()
	{
		return cells;
	}

	public static short getCellLimit()
	{
		return (short) cells.length;
	}

	// Resizes the cell array, keeping the cells that still fit.
	public static void setCellLimit(int limit)
	{
		cells = java.util.Arrays.copyOf(cells, limit);
	}

	public LevelCell getCell(int index)
	{
		return cells[index];
	}

	public TileMap getTileMap()
	{
		return tileMap;
	}

	public void setTileMap(TileMap tileMap)
	{
		this.tileMap = tileMap;
	}

	public Token[] getTokens()
	{
		return tokens;
	}

	public void setTokens(Token[] tokens)
	{
		this.tokens = tokens;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	// Hands each layer of the map state to the save manager.
	public void storeLayers()
	{
		for (int layer = 0; layer < LAYER_FIELDS.length; layer++)
		{
			int[][] data = new int[tileMap.getTileRows()][tileMap.getTileCols()];
			for (int row = 0; row < data.length; row++)
			{
				for (int col = 0; col < data[row].length; col++)
				{
					data[row][col] = tileMap.getTileByIndex(LAYER_FIELDS[layer], col, row);
				}
			}
			saveManager.putRecord(0, layer, data);
		}
	}

	public void restoreLayer(int layer, int[][] data)
	{
		for (int row = 0; row < data.length; row++)
		{
			for (int col = 0; col < data[row].length; col++)
			{
				tileMap.setTileByIndex(LAYER_FIELDS[layer], col, row, (short) data[row][col]);
			}
		}
	}

	public void dispose()
	{
		tileMap.dispose();
		tileMap = null;
		tokens = null;
	}
}
