package entries;

/**
 * The game app's list of entries.
 */
public class EntryList {
}
