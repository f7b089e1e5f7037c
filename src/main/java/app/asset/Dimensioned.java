package app.asset;

import com.badlogic.gdx.utils.Disposable;

/**
 * A disposable resource that exposes its pixel dimensions.
 */
public interface Dimensioned extends Disposable {
    /**
     * Both dimensions are in pixels, as the interface comment states.
     */
    int getWidth();
    int getHeight();
}
