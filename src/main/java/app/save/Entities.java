/*
 * Keeps the list of live scene entities; reset empties it but keeps the same list object.
 */
package app.save;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene's live entities.
 */
public class Entities
{
	private final List<Object> entities = new ArrayList<Object>();

	public void reset()
	{
		entities.clear();
	}
}
