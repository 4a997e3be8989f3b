/*
 * A process-wide registry that pairs observers with string keys. notifyDataChanged calls back
 * every observer registered under the given key. Registering and removing are synchronized;
 * callbacks run on the caller's thread, outside the lock.
 */
package com.meltaza.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者（单例）：观察者按 key 注册，notifyDataChanged 通知所有注册了该 key 的观察者。
 */
public class SubObserver {

	private static SubObserver instance;

	/** 注册记录：观察者与其 key 成对保存 */
	private final List<Object[]> observers = new ArrayList<Object[]>();

	private SubObserver() {
	}

	public static synchronized SubObserver getInstance() {
		if (instance == null) {
			instance = new SubObserver();
		}
		return instance;
	}

	public synchronized void registerObserver(Observer observer, String key) {
		// Duplicates are kept, so registering the same observer and key twice delivers each change
		// twice.
		observers.add(new Object[] { observer, key });
	}

	/** 移除该观察者的全部注册 */
	public synchronized void unregisterObserver(Observer observer) {
		// The loop walks backwards so that each removal does not shift entries still to be
		// checked; observers are matched by identity.
		for (int i = observers.size() - 1; i >= 0; i--) {
			if (observers.get(i)[0] == observer) {
				observers.remove(i);
			}
		}
	}

	public void notifyDataChanged(Object value, String key) {
		List<Object[]> copy;
		synchronized (this) {
			// 复制一份，观察者在回调里注销时不影响遍历
			copy = new ArrayList<Object[]>(observers);
		}
		for (Object[] o : copy) {
			// The argument order here is value then key, but the callback takes key then value.
			if (o[1].equals(key)) {
				((Observer) o[0]).notifyChanged(key, value);
			}
		}
	}
}
