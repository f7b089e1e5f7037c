package com.vendor.sdk.codec;

/**
 * Stand-in for a vendor SDK's codec class that can't be had here; the game only creates it.
 */
public class Codec {
}
