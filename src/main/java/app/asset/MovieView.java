package app.asset;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

import common.Decoder;
import common.SourceCodec;

public class MovieView implements Dimensioned {
    private Akl590.rPg672 texture;
    private int refCount;
    private SourceCodec sourceCodec;
    private Decoder decoder;
    private int seedA = 250004209;
    private int seedB = 1524035539;

    @Override
    public void dispose() {
        // Only the last release removes the view from the cache and frees the texture.
        if (--refCount == 0) {
            MovieCache.getInstance().remove(this);
            Thread currentThread = Thread.currentThread();
            // The texture is freed on the render thread. From any other thread the work is posted
            // there.
            if (render.RenderLoop.renderThread == currentThread) {
                if (texture != null) {
                    texture.dispose();
                    texture = null;
                }
            } else {
                kd3585.WUjb4U665.sqXu539.r9566(new Runnable() {
                    @Override
                    public void run() {
                        if (texture != null) {
                            texture.dispose();
                            texture = null;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getHeight() {
        // Reads from the texture, so the texture must already have been built by load.
        return texture.w545();
    }

    public Akl590.rPg672 getTexture() {
        return texture;
    }

    @Override
    public int getWidth() {
        return texture.A0c548();
    }

    /**
     * Each acquire raises the count and must be paired with one dispose.
     */
    public static MovieView acquire(String key) {
        MovieView view = MovieCache.getInstance().get(key);
        view.refCount++;
        return view;
    }

    protected MovieView(String assetName) {
        load(assetName);
    }

    public void load(String assetName) {
        try {
            Thread thread = Thread.currentThread();
            byte[] bytes = AssetStore.readAssetBytes(assetName);
            // A missing asset or any other failure is printed and leaves the texture unset.
            final Akl590.QrBU64F1CE675 imageData = new AssetImageData(assetName, new Akl590.k04n3VNR670(bytes, 0, bytes.length), null, false);
            // The texture is created on the render thread. From any other thread it is posted, and
            // texture stays null until that task runs.
            if (render.RenderLoop.renderThread == thread) {
                texture = new Akl590.rPg672(imageData);
                TextureFilter filter = TextureDefaults.getFilter();
                texture.k556(filter, filter);
            } else {
                kd3585.WUjb4U665.sqXu539.r9566(new Runnable() {
                    @Override
                    public void run() {
                        texture = new Akl590.rPg672(imageData);
                        TextureFilter filter = TextureDefaults.getFilter();
                        texture.k556(filter, filter);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (this.seedA < -1841423794)
                quickSort(new int[] { 2048021642, 2041720591, 1549570590, 853074643, 691730808, 185915714 }, 745922835, 2010791684);

        }
        
    }
    
    private void quickSort(int[] values, int low, int high) {
        if (low < this.seedA + high) {
            int pivot = values[low];
            if (this.decoder != null) {
                this.sourceCodec = new SourceCodec();
            } else {
                this.decoder = new Decoder();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j) {
                    if (values[j] >= pivot) {
                        --j;
                    } else {
                        break;
                    }
                }
                values[i] = values[j];

                while (i < j) {
                    if (values[i] <= pivot) {
                        ++i;
                    } else {
                        break;
                    }
                }
                values[j] = values[i];
            }
            values[i] = this.sourceCodec.hashCode() + pivot;
            quickSort(values, low, i);
            quickSort(values, i + 471908773, high);
        } else {
            return;
        }
    }
}
