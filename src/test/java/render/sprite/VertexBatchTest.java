/*
 * Tests VertexBatch, which queues quads into one Mesh and renders them when the texture, blend
 * state, premultiplied-alpha flag or transform changes, when the index buffer is full, and at end.
 * setUp clears the shared GL call log and builds a batch that holds 18 indices. The helpers read
 * the batch's private mesh and shader through ReflectionHelpers. Each Mesh.Draw records the bound
 * texture, the vertices and the indices rendered, and the shader keeps the last value of each
 * uniform.
 */
package render.sprite;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Matrix4;

import graphics.Mesh;
import graphics.Texture;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import platform.Gdx;
import shaders.ShaderProgram;

public class VertexBatchTest {
    /**
     * Four vertices of six floats each, all zero. Only the counts matter: two quads give 48 floats
     * and indices shifted by 4.
     */
    private static final float[] QUAD = new float[24];
    private static final short[] QUAD_INDICES = {0, 1, 2, 2, 3, 0};

    private final Texture first = new Texture();
    private final Texture second = new Texture();
    private VertexBatch batch;

    @Before
    public void setUp() {
        // Gdx.gl is one static recorder, so calls from earlier tests must be cleared.
        Gdx.gl.calls.clear();
        batch = new VertexBatch(12, 18);
    }

    private List<Mesh.Draw> draws() {
        return ((Mesh) ReflectionHelpers.getField(batch, "mesh")).draws;
    }

    private Object uniform(String name) {
        return ((ShaderProgram) ReflectionHelpers.getField(batch, "shader")).uniforms.get(name);
    }

    private void quad(Texture texture) {
        batch.draw(texture, QUAD, 0, QUAD.length, QUAD_INDICES, 0, QUAD_INDICES.length);
    }

    @Test
    public void flushesOneMeshPerTextureWithRebasedIndices() {
        batch.begin();
        quad(first);
        quad(first);
        quad(second);
        batch.end();

        assertEquals(2, draws().size());
        Mesh.Draw draw = draws().get(0);
        assertSame(first, draw.texture);
        // 4 is GL_TRIANGLES.
        assertEquals(4, draw.primitiveType);
        // The second quad's indices are shifted by the 4 vertices already queued, so 0,1,2,2,3,0
        // becomes 4,5,6,6,7,4. The switch to the second texture then renders these two quads as
        // one draw.
        assertArrayEquals(new short[] {0, 1, 2, 2, 3, 0, 4, 5, 6, 6, 7, 4}, draw.indices);
        assertEquals(48, draw.vertices.length);
        assertSame(second, draws().get(1).texture);
        assertArrayEquals(QUAD_INDICES, draws().get(1).indices);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, used for both colour and alpha.
        assertEquals("glBlendFuncSeparate 770 771 770 771", Gdx.gl.calls.get(1));
    }

    @Test
    public void fullBufferFlushes() {
        batch.begin();
        quad(first);
        quad(first);
        quad(first);
        // Three quads fill the 18 index slots without a flush. The fourth does not fit, so the
        // first three are rendered before it is queued.
        assertEquals(0, draws().size());
        quad(first);
        assertEquals(1, draws().size());
        assertEquals(18, draws().get(0).indices.length);
    }

    @Test
    public void blendAndAlphaChangesFlushOnlyWhenValueChanges() {
        batch.begin();
        // u_pma is 0 until premultiplied alpha is turned on.
        assertEquals(0f, uniform("u_pma"));
        quad(first);
        batch.setBlendFunction(770, 771);
        batch.setPremultipliedAlpha(false);
        // Setting the blend function and the premultiplied flag to the values they already have
        // does not flush the queued quad.
        assertEquals(0, draws().size());

        batch.setPremultipliedAlpha(true);
        assertEquals(1, draws().size());
        assertEquals(1f, uniform("u_pma"));
        quad(first);
        batch.setBlendFunctionSeparate(1, 771, 1, 771);
        // A changed blend function flushes the pending quad, which makes the second draw.
        assertEquals(2, draws().size());

        // A source factor of -1 leaves the GL blend function as it is.
        batch.setBlendFunction(-1, 0);
        quad(first);
        Gdx.gl.calls.clear();
        batch.end();
        assertEquals(3, draws().size());
        // end renders the third quad and records only the glEnable of GL_BLEND (3042), with no
        // glBlendFuncSeparate.
        assertEquals(List.of("glEnable 3042"), Gdx.gl.calls);
    }

    @Test
    public void drawBeforeBeginThrows() {
        try {
            quad(first);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("begin must be called before draw.", expected.getMessage());
        }
    }

    @Test
    public void projectionTimesTransformReachesShader() {
        Matrix4 projection = new Matrix4();
        projection.val[0] = 2f;
        Matrix4 transform = new Matrix4();
        transform.val[12] = 3f;
        batch.setProjectionMatrix(projection);
        batch.begin();
        quad(first);
        batch.setTransformMatrix(transform);
        assertEquals(1, draws().size());
        float[] combined = (float[]) uniform("u_projTrans");
        assertEquals(2f, combined[0], 0f);
        // The uniform holds projection times transform. Scaling x by 2 turns the translation of 3
        // in column-major slot 12 into 6, while slot 0 stays 2.
        assertEquals(6f, combined[12], 0f);
        // The texture sampler is set to unit 0.
        assertEquals(0, uniform("u_texture"));
    }
}
