/*
 * Sends tasks to one shared cached pool, which reuses idle threads and creates new ones when
 * needed.
 */
package com.gardetra.xfbpay.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void runOnPool(Runnable runnable) {
		POOL.execute(runnable);
	}
}
