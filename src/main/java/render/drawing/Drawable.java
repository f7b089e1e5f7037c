/*
 * Defines the single no-argument draw callback that implementers perform.
 */
package render.drawing;

public interface Drawable {

	public void draw();

}
