package com.badlogic.gdx.math;

/**
 * Stand-in for the engine's 4x4 matrix (its obfuscated members are not in any published build):
 * column-major values, identity to start.
 */
public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        val[0] = val[5] = val[10] = val[15] = 1f;
    }

    // Copies the given matrix into this one.
    public Matrix4 e541(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    // Multiplies this matrix by the given one on the right: this = this x matrix.
    public Matrix4 Y540(Matrix4 matrix) {
        float[] product = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += val[k * 4 + row] * matrix.val[col * 4 + k];
                }
                product[col * 4 + row] = sum;
            }
        }
        System.arraycopy(product, 0, val, 0, 16);
        return this;
    }
}
