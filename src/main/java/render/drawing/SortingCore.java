package render.drawing;

/**
 * The common base of the sorting pools and bases.
 */
public abstract class SortingCore {
}
