package app.asset;

/**
 * Image data of an asset, decoded in advance, from which the engine builds a texture.
 */
public class AssetImageData implements Akl590.QrBU64F1CE675 {
    private final Akl590.k04n3VNR670 pixmap;

    // Only the decoded pixmap is kept; the name, format and mip-map flag are not needed here.
    public AssetImageData(String assetName, Akl590.k04n3VNR670 pixmap, Object format, boolean useMipMaps) {
        this.pixmap = pixmap;
    }

    @Override
    public int getWidth() {
        return pixmap.getWidth();
    }

    @Override
    public int getHeight() {
        return pixmap.getHeight();
    }
}
