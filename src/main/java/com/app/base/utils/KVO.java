package com.app.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide event bus (one instance, from TrunkApplication.getKvo()). Observers register for an
 * event name (see KVOEvents) and get every fire of it with its arguments. Observers update views, so
 * delivery runs on the main thread: at once when fired there, else posted to it.
 */
public class KVO {

	public interface Observer {
		void onEvent(String event, Object... args);
	}

	private final Map<String, List<Observer>> observers = new HashMap<String, List<Observer>>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * An observer registered twice for one event is called once.
	 */
	public synchronized void registerObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list == null) {
			list = new ArrayList<Observer>();
			observers.put(event, list);
		}
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	public synchronized void removeObserver(String event, Observer observer) {
		List<Observer> list = observers.get(event);
		if (list != null) {
			list.remove(observer);
		}
	}

	public void fire(final String event, final Object... args) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event, args);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					deliver(event, args);
				}
			});
		}
	}

	/**
	 * Works on a copy, so an observer may remove itself while it is called.
	 */
	private void deliver(String event, Object... args) {
		List<Observer> copy;
		synchronized (this) {
			List<Observer> list = observers.get(event);
			if (list == null) {
				return;
			}
			copy = new ArrayList<Observer>(list);
		}
		for (Observer observer : copy) {
			observer.onEvent(event, args);
		}
	}
}
