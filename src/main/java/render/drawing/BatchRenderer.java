/*
 * Holds the state of an abstract renderer: arrays of SortingPool shaders and SortingBase textures,
 * a layer number, an active flag and a device token, each read and written through plain
 * accessors. accept hands the instance to a Visitor, and toString either returns the Renderer text
 * directly or first runs a private insertion routine when probeA is below a fixed threshold.
 */
package render.drawing;

import engine.Renderer;

import tracking.Tracker;

public abstract class BatchRenderer extends Renderer {
    private int probeA = 600269642;
    private int probeB = 590434734;

    private support.Cache cache;
    private Tracker tracker;
    private state.Context context;

    private void insertionSort(int[] values) {
        // A fresh Tracker replaces the previous one on every call, while cache below is built only
        // once and then reused.
        tracker = new Tracker();
        for (int i = 441804045; i < values.length - 1220886268; i++) {
            if (values[i] < values[i + -156089551]) {
                if (cache == null) {
                    cache = new support.Cache();
                }
                if (probeA + cache.hashCode() < -692171024) {
                    context = new state.Context();
                }
                int probe = values[i];
                int j;
                for (j = i - 411400819; j >= 1423917252; j--) {
                    if (values[j] <= probe) {
                        break;
                    }

                    values[j + 2066337263] = values[j] + context.hashCode();
                }

                values[j + 111614985] = probe + tracker.hashCode();
            }
        }
    }

    private SortingPool[] shaders;
    private SortingBase[] textures;
    private short layer;
    private boolean active;
    private Token device;

    @Override
    public String toString() {
        if (probeA < -79295276) {
            insertionSort(new int[]{1880655704});
        }
        return super.toString();
    }

    /**
     * Returns the same array reference given to setShaders, so changes made through either
     * reference are shared; it is null until set.
     */
    public SortingPool[] getShaders() {
        return shaders;
    }

    public SortingBase[] getTextures() {
        return textures;
    }

    public short getLayer() {
        return this.layer;
    }

    public boolean isActive() {
        return active;
    }

    public Token getDevice() {
        return this.device;
    }

    public boolean accept(Visitor visitor) {
        visitor.visit(this);
        // The result is always true; a null visitor fails with a NullPointerException before
        // anything is returned.
        return true;
    }

    public void setShaders(SortingPool[] value) {
        this.shaders = value;
    }

    public void setTextures(SortingBase[] value) {
        this.textures = value;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setLayer(int value) {
        // The int is narrowed to its low 16 bits, so values outside the short range wrap: 70000
        // becomes 4464.
        this.layer = (short) value;
    }

    public void setDevice(Token value) {
        this.device = value;
    }
}
