/*
 * Integer constants for the three entry modes: single, normal batch, fast batch.
 */
package com.wellebex.express.speed.batch.hw;

public final class ExpressEntryMode {

    //单条入库
    public static final int MODE_SINGLE = 1;
    //普通批量
    public static final int MODE_NORMAL_BATCH = 2;

    public static final int MODE_FAST_BATCH = 3;
}
