/*
 * Stand-in for the myzxing scanner (com.zf.myzxing), which no registry serves: only the members this
 * project and its own parts use. The camera is Android's own Camera API (Robolectric stands in for
 * the device there), and preview frames are decoded with zxing core.
 */
package com.zf.myzxing.control;

public class BeepManager {
}
