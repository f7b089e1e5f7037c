package com.google.protobuf;

/**
 * Stand-in for an obfuscated protobuf runtime message type that protobuf-java does not have; the
 * message classes only hold it.
 */
public class RTrKej1P2667 {
}
