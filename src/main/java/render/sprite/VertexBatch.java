/*
 * Collects textured triangles on the CPU and submits them to a Mesh in one draw call per flush.
 * Callers bracket work with begin and end; draw throws unless begin came first. Queued geometry is
 * flushed before anything that would change how it renders: a new texture, full arrays, a new
 * projection or transform matrix, a premultiplied-alpha switch, a blend change, or end.
 * vertexCount counts floats, at six per vertex, not vertices.
 */
package render.sprite;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;

import graphics.Mesh;
import graphics.Texture;

import platform.Gdx;

import shaders.ShaderProgram;

public class VertexBatch {
    private ShaderProgram shader;
    private Mesh mesh;

    private Matrix4 projectionMatrix;
    private Matrix4 transformMatrix;
    private Matrix4 combinedMatrix;

    private Texture texture;
    private float[] vertices;
    private short[] indices;
    private int indexCount, vertexCount;

    private boolean drawing, premultipliedAlpha;
    private int blendSrcRgb, blendDstRgb, blendSrcAlpha, blendDstAlpha;

    /**
     * Blending starts as SRC_ALPHA, ONE_MINUS_SRC_ALPHA for colour and alpha.
     */
    public VertexBatch(int maxVertices, int maxIndices) {
        // Six floats per vertex, so 1000 maxVertices allocates 6000 floats.
        vertices = new float[maxVertices * 6];
        indices = new short[maxIndices];
        mesh = new Mesh(maxVertices, maxIndices);
        shader = new ShaderProgram();
        projectionMatrix = new Matrix4();
        transformMatrix = new Matrix4();
        combinedMatrix = new Matrix4();
        // The blend fields start at 0, which differs from these constants, so
        // setBlendFunctionSeparate calls flush; with nothing queued, flush returns before touching
        // the still-null texture.
        setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void begin() {
        drawing = true;
        // Pushes the current matrices and alpha mode, since setters called while not drawing only
        // store their values.
        setupUniforms();
    }

    /**
     * Draws whatever is still queued.
     */
    public void end() {
        flush();
        drawing = false;
    }

    public void setProjectionMatrix(Matrix4 projection) {
        if (drawing) {
            // Queued geometry is drawn with the old matrix before the new one is copied in.
            flush();
        }
        projectionMatrix.set(projection);
        if (drawing) {
            setupUniforms();
        }
    }

    public void setTransformMatrix(Matrix4 transform) {
        if (drawing) {
            flush();
        }
        transformMatrix.set(transform);
        if (drawing) {
            setupUniforms();
        }
    }

    private void setupUniforms() {
        // Projection times transform, so the transform acts on vertices first.
        combinedMatrix.set(projectionMatrix).mul(transformMatrix);
        shader.setUniformf("u_pma", premultipliedAlpha ? 1.0f : 0.0f);
        shader.setUniformMatrix("u_projTrans", combinedMatrix);
        shader.setUniformi("u_texture", 0);
    }

    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        // An unchanged value returns early so no flush is forced.
        if (this.premultipliedAlpha == premultipliedAlpha) {
            return;
        }
        if (drawing) {
            flush();
        }
        this.premultipliedAlpha = premultipliedAlpha;
        if (drawing) {
            setupUniforms();
        }
    }

    public void setBlendFunctionSeparate(int srcFuncColor, int dstFuncColor, int srcFuncAlpha, int dstFuncAlpha) {
        if (blendSrcRgb == srcFuncColor && blendDstRgb == dstFuncColor && blendSrcAlpha == srcFuncAlpha && blendDstAlpha == dstFuncAlpha) {
            return;
        }
        // Flushes even when not drawing, so queued geometry is rendered with the old blend before
        // the fields change.
        flush();
        blendSrcRgb = srcFuncColor;
        blendDstRgb = dstFuncColor;
        blendSrcAlpha = srcFuncAlpha;
        blendDstAlpha = dstFuncAlpha;
    }

    public void flush() {
        if (vertexCount == 0) {
            return;
        }

        texture.bind();
        mesh.setVertices(vertices, 0, vertexCount);
        mesh.setIndices(indices, 0, indexCount);

        // Enable blending and render the vertices.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // A colour source of -1 skips glBlendFuncSeparate and keeps whatever blend function GL
        // already has.
        if (blendSrcRgb != -1) {
            Gdx.gl.glBlendFuncSeparate(blendSrcRgb, blendDstRgb, blendSrcAlpha, blendDstAlpha);
        }
        mesh.render(shader, GL20.GL_TRIANGLES, 0, indexCount);

        // Counts reset only after rendering; the arrays themselves are reused, not cleared.
        vertexCount = 0;
        indexCount = 0;
    }

    public void setBlendFunction(int srcFunc, int dstFunc) {
        setBlendFunctionSeparate(srcFunc, dstFunc, srcFunc, dstFunc);
    }

    public void draw(Texture texture, float[] spriteVertices, int offset, int count, short[] values, int indexOffset, int indexCount) {
        if (!drawing) throw new IllegalStateException("begin must be called before draw.");

        // If the texture changes, flush the current batch.
        if (texture != this.texture) {
            flush();
            this.texture = texture;
        } else if (this.indexCount + indexCount > indices.length || vertexCount + count > vertices.length) {
            // If the current batch is full, flush the current batch.
            flush();
        }

        // Each call's count and indexCount must fit in the arrays on their own, since a flush only
        // empties what was queued before.
        int startIndex = this.indexCount;
        int startVertex = vertexCount;
        // Indices are shifted by the number of vertices already batched (6 floats per vertex).
        int vertexCountTotal = startVertex / 6;
        int indexTarget = indexOffset + indexCount;

        while (indexOffset < indexTarget) {
            int sourceIndex = values[indexOffset++];
            // Example: with 12 floats queued, vertexCountTotal is 2, so source indices 0, 1, 2 are
            // stored as 2, 3, 4; sums above 32767 wrap when cast to short.
            indices[startIndex++] = (short) (vertexCountTotal + sourceIndex);
        }

        this.indexCount = startIndex;
        System.arraycopy(spriteVertices, offset, vertices, startVertex, count);
        // count is in floats, matching the capacity test against vertices.length.
        vertexCount += count;
    }
}
