package Akl590;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game engine's pixmap: decodes an encoded image (PNG, JPEG) and keeps its size.
 */
public class k04n3VNR670 {
    private final int width;
    private final int height;

    public k04n3VNR670(byte[] encoded, int offset, int length) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(encoded, offset, length));
        if (image == null) {
            throw new IOException("not an image");
        }
        width = image.getWidth();
        height = image.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
