package app.data.records;

import java.io.DataInputStream;

/**
 * An entry of a game-data table.
 */
public interface Cell
{
    // Fills the entry from the game-data stream and returns it.
    Cell load(DataInputStream ds) throws Exception;

    void dispose();
}
