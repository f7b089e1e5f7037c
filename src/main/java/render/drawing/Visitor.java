/*
 * A callback interface with one method, visit, which receives the BatchRenderer it acts on.
 */
package render.drawing;

public interface Visitor {
    void visit(BatchRenderer renderer);
}
