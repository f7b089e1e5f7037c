package app.asset;

public final class TextureDefaults {
    // The min and mag filter of every shared texture.
    public static Akl590.rPg672.Oiivj660 getFilter() {
        return Akl590.rPg672.Oiivj660.Linear;
    }
}
