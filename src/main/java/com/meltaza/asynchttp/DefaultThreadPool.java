/*
 * Runs background work on one shared pool of five daemon threads. Callers get the lazily created
 * singleton from getInstance and pass each Runnable to execute.
 */
package com.meltaza.asynchttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台请求线程池（单例）
 */
public class DefaultThreadPool {

	private static DefaultThreadPool instance;

	/**
	 * Work beyond five running tasks waits in the fixed pool's queue. Every thread gets the same
	 * name.
	 */
	private final ExecutorService pool = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			// 守护线程：不阻止进程退出
			Thread t = new Thread(r, "DefaultThreadPool");
			t.setDaemon(true);
			return t;
		}
	});

	private DefaultThreadPool() {
	}

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}
}
