package dsl.proto;

/**
 * A message with no fields that the wrappers pass on.
 */
public final class Label {
}
