/*
 * Declares dispose(), a single no-argument method with no result, for objects that release what
 * they hold.
 */
package lifecycle;

public interface Disposable {
    void dispose();
}
