package app.asset;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class TextureDefaults {
    // The min and mag filter of every shared texture.
    public static TextureFilter getFilter() {
        return TextureFilter.Linear;
    }
}
