package app.asset;

/**
 * A disposable resource that exposes its pixel dimensions.
 */
public interface Dimensioned extends x0W1520.Oiivj660 {
    /**
     * Both dimensions are in pixels, as the interface comment states.
     */
    int getWidth();
    int getHeight();
}
