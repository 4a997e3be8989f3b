package com.meltaza.observer;

/**
 * 观察者：通过 SubObserver 按 key 订阅，数据变化时被通知
 */
public interface Observer {

	void notifyChanged(String key, Object value);
}
