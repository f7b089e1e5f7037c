package graphics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shaders.ShaderProgram;

/**
 * Stand-in for the engine's GL mesh: keeps the vertices and indices it is given and records each
 * render call with what it drew, so a caller can read it back.
 */
public class Mesh {
    private float[] vertices = new float[0];
    private short[] indices = new short[0];
    public final List<Draw> draws = new ArrayList<>();

    public Mesh(int maxVertices, int maxIndices) {
    }

    public void setVertices(float[] values, int offset, int count) {
        vertices = Arrays.copyOfRange(values, offset, offset + count);
    }

    public void setIndices(short[] values, int offset, int count) {
        indices = Arrays.copyOfRange(values, offset, offset + count);
    }

    public void render(ShaderProgram shader, int primitiveType, int offset, int count) {
        draws.add(new Draw(Texture.bound, primitiveType, vertices, Arrays.copyOfRange(indices, offset, offset + count)));
    }

    public static final class Draw {
        public final Texture texture;
        public final int primitiveType;
        public final float[] vertices;
        public final short[] indices;

        Draw(Texture texture, int primitiveType, float[] vertices, short[] indices) {
            this.texture = texture;
            this.primitiveType = primitiveType;
            this.vertices = vertices;
            this.indices = indices;
        }
    }
}
