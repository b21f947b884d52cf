/*
 * Checks the KVO event bus. A fire reaches only the observers of its event and passes them its
 * arguments. A duplicate registration still gets a single call, and an observer removed during
 * delivery gets nothing more. A fire from a worker thread is queued for the main looper instead of
 * running on the worker. Recorder keeps each call's arguments and the thread that ran it.
 */
package com.app.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldarel.hjy.application.TrunkApplication;

import org.junit.Test;
import com.veldarel.hjy.AppTest;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event bus: who gets a fire, with what, and on which thread.
 */
public class KVOTest extends AppTest {

	static class Recorder implements KVO.Observer {
		final List<Object[]> calls = new ArrayList<Object[]>();
		Thread thread;

		@Override
		public void onEvent(String event, Object... args) {
			calls.add(args);
			thread = Thread.currentThread();
		}
	}

	@Test
	public void fireReachesOnlyTheEventsObserversWithItsArguments() {
		KVO kvo = TrunkApplication.getInstance().getKvo();
		Recorder result = new Recorder();
		Recorder other = new Recorder();
		kvo.registerObserver(KVOEvents.TEST_RESULT, result);
		// The same observer is registered twice, yet the size check below still requires exactly
		// one call per fire.
		kvo.registerObserver(KVOEvents.TEST_RESULT, result);
		kvo.registerObserver(KVOEvents.GET_PUSH_NUM, other);
		Object reading = new Object();

		kvo.fire(KVOEvents.TEST_RESULT, reading, 2);

		assertEquals(1, result.calls.size());
		assertSame(reading, result.calls.get(0)[0]);
		assertEquals(2, result.calls.get(0)[1]);
		assertEquals(0, other.calls.size());
	}

	@Test
	public void removedObserverGetsNothingEvenWhenItRemovesItselfWhileCalled() {
		final KVO kvo = new KVO();
		Recorder second = new Recorder();
		Recorder first = new Recorder() {
			@Override
			public void onEvent(String event, Object... args) {
				super.onEvent(event, args);
				// The observer removes itself inside onEvent, while the bus is delivering. The
				// second fire then reaches only second, which gives the counts one and two.
				kvo.removeObserver(event, this);
			}
		};
		kvo.registerObserver("E", first);
		kvo.registerObserver("E", second);

		kvo.fire("E");
		kvo.fire("E");

		assertEquals(1, first.calls.size());
		assertEquals(2, second.calls.size());
	}

	@Test
	public void fireFromAnotherThreadIsDeliveredOnTheMainThread() throws Exception {
		final KVO kvo = new KVO();
		Recorder recorder = new Recorder();
		kvo.registerObserver("E", recorder);

		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				kvo.fire("E", "x");
			}
		});
		worker.start();
		worker.join();
		// Nothing has arrived yet, because the worker's fire only queued the call. It runs once
		// the main looper is idled below.
		assertEquals(0, recorder.calls.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, recorder.calls.size());
		assertSame(Looper.getMainLooper().getThread(), recorder.thread);
	}
}
