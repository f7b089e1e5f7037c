package shaders;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.math.Matrix4;

/**
 * Stand-in for the engine's GL shader program: records the last value sent to each uniform (a
 * matrix as a copy of its values).
 */
public class ShaderProgram {
    public final Map<String, Object> uniforms = new HashMap<>();

    public void setUniformf(String name, float value) {
        uniforms.put(name, value);
    }

    public void setUniformi(String name, int value) {
        uniforms.put(name, value);
    }

    public void setUniformMatrix(String name, Matrix4 matrix) {
        uniforms.put(name, matrix.val.clone());
    }
}
