/*
 * Tests BatchRenderer's visitor accept and its short layer, and checks that a SortingCache
 * subclass holds the GameApp's entries.
 */
package render.drawing;

import static org.junit.Assert.*;

import org.junit.Test;

public class BatchRendererTest {

    @Test
    public void acceptVisitsItselfAndSetLayerNarrowsToShort() {
        BatchRenderer renderer = new BatchRenderer() {
        };
        BatchRenderer[] visited = new BatchRenderer[1];
        // accept hands the renderer itself to the visitor and returns true.
        assertTrue(renderer.accept(r -> visited[0] = r));
        assertSame(renderer, visited[0]);

        // 32768 is one past Short.MAX_VALUE, so narrowing it to short wraps to -32768. The value
        // 12 fits and is kept.
        renderer.setLayer(32768);
        assertEquals(-32768, renderer.getLayer());
        renderer.setLayer(12);
        assertEquals(12, renderer.getLayer());
    }

    @Test
    public void sortingCacheHoldsTheAppEntries() {
        game.GameApp app = new game.GameApp();
        SortingCache cache = new SortingCache() {
            @Override
            public byte selectKey(BatchRenderer renderer) {
                return renderer.isActive() ? (byte) 1 : (byte) 0;
            }
        };
        // The cache must hold the very entries object of the GameApp created just before it.
        assertSame(app.getEntries(), cache.cacheHolder);
    }
}
