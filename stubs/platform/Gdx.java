package platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's GL entry point: Gdx.gl records each GL call as text.
 */
public final class Gdx {
    public static final GL gl = new GL();

    public static final class GL {
        public final List<String> calls = new ArrayList<>();

        public void glEnable(int capability) {
            calls.add("glEnable " + capability);
        }

        public void glBlendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
            calls.add("glBlendFuncSeparate " + srcRgb + " " + dstRgb + " " + srcAlpha + " " + dstAlpha);
        }
    }
}
