/*
 * Drives a Tween by hand, then through a TweenScheduler on a one-thread executor. It checks that
 * values pass through the property's Clock, that the listener hears start and completion, and that
 * a rewind returns the property to 0. A second test checks that ValueBinding marks as active only
 * the sinks holding the source's current value. This happens only while the binding is enabled and
 * not disposed.
 */
package blob.abw;

import blob.aby.ValueBinding;
import blob.aev.Listener;
import blob.binding.BoundValue;
import blob.bi.Clock;
import blob.observable.Property;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class TweenSchedulerTest {
	/**
	 * This clock doubles positions, so targets reach the property doubled: 10 reads as 20 and 5 as
	 * 10.
	 */
	static final Clock doubled = new Clock() {
		public float apply(float position) {
			return position * 2;
		}

		public float inverse(float value) {
			return value / 2;
		}
	};
	final List<String> calls = new ArrayList<>();
	final TweenScheduler.TweenListener listener = new TweenScheduler.TweenListener() {
		public void onStart() {
			calls.add("start");
		}

		public void onComplete(TweenScheduler.Tween tween) {
			calls.add("complete");
		}
	};

	@Test
	void aTweenStepsThroughTheClockAndRewinds() throws Exception {
		final Property<Float> p = new Property<>(0f, doubled);
		final TweenScheduler.Tween tween = new TweenScheduler.Tween(p, 10f, 4, this, listener);
		final List<Float> seen = new ArrayList<>();
		p.addListener((v, src) -> seen.add(v));
		for (int i = 0; i < 4; i++)
			tween.tick();
		// Four ticks toward 10 give five notifications, in steps of 4, ending at the doubled
		// target 20.
		assertEquals(List.of(4f, 8f, 12f, 16f, 20f), seen);
		assertEquals(List.of("start", "complete"), calls);

		final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		try {
			final TweenScheduler scheduler = new TweenScheduler(executor);
			assertNull(scheduler.startTween(p, 0f, 60, this, listener));
			assertEquals(0f, p.get());
			// A one-element array lets the listener count down whichever latch is current, because
			// the slot is replaced before the rewind.
			final CountDownLatch[] done = { new CountDownLatch(1) };
			final TweenScheduler.Tween run = scheduler.startTween(p, 5f, 300, this, new TweenScheduler.TweenListener() {
				public void onStart() {
				}

				public void onComplete(TweenScheduler.Tween tween) {
					done[0].countDown();
				}
			});
			assertTrue(done[0].await(3, TimeUnit.SECONDS));
			// Target 5 reads back as 10 through the doubling clock.
			assertEquals(10f, p.get());
			done[0] = new CountDownLatch(1);
			// Rewinding the finished tween runs it back to 0 and fires onComplete again, this time
			// on the new latch.
			scheduler.rewindTween(run);
			assertTrue(done[0].await(3, TimeUnit.SECONDS));
			assertEquals(0f, p.get());
			assertTrue(run.isDone());
		} finally {
			executor.shutdownNow();
		}
	}

	/**
	 * Test listener whose value is a fixed BoundValue; the binding switches its active flag.
	 */
	static final class Sink implements Listener {
		final BoundValue value;
		boolean active;

		Sink(BoundValue value) {
			this.value = value;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public Object getValue() {
			return value;
		}
	}

	@Test
	void valueBindingMarksTheSinksOfTheCurrentValue() {
		final BoundValue a = new BoundValue(0, "a"), b = new BoundValue(1, "b");
		final Property<BoundValue> source = new Property<>(a);
		final ValueBinding binding = new ValueBinding(source);
		final Sink sa = new Sink(a), sb = new Sink(b);
		binding.addListener(sa);
		binding.addListener(sb);
		binding.refresh();
		// A new binding is not enabled, so refresh marks nothing.
		assertFalse(sa.active);
		binding.enabled = true;
		binding.refresh();
		assertTrue(sa.active && !sb.active);
		// Once enabled, the binding follows source changes without another refresh.
		source.set(b, this);
		assertTrue(sb.active && !sa.active);
		binding.dispose();
		source.set(a, this);
		// After dispose, the source change goes unseen, so sb keeps its old active state.
		assertTrue(sb.active);
	}
}
