/*
 * Tests three timing helpers with real sleeps. ResendTimer repeats its task until reset, and
 * PacketTimeout resends a built payload, reporting a timeout only when one is set. RttEstimator
 * reports smoothed intervals, starting from the second sample. The bounds are loose ranges so that
 * scheduler jitter does not fail the tests.
 */
package blob.abw;

import blob.aaz.ConnectionHandler;
import blob.co.RttSource;
import blob.superrack2.MixingStation;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TimersTest {
	@Test
	void resendTimerRunsTaskEveryQuarterSecondUntilReset() throws Exception {
		final AtomicInteger runs = new AtomicInteger();
		final ResendTimer timer = new ResendTimer(new MixingStation(null).client, runs::incrementAndGet);
		timer.send();
		Thread.sleep(600);
		timer.reset();
		final int n = runs.get();
		// At a quarter-second period, 600 ms fits about two or three runs; the 2 to 4 range leaves
		// room for jitter.
		assertTrue(n >= 2 && n <= 4, "runs " + n);
		Thread.sleep(400);
		// No runs in the next 400 ms shows that reset stopped the schedule.
		assertEquals(n, runs.get());
	}

	@Test
	void packetTimeoutResendsPayloadAndReportsTimeout() throws Exception {
		final List<byte[]> sent = new CopyOnWriteArrayList<>();
		final AtomicInteger timeouts = new AtomicInteger();
		final ConnectionHandler handler = timeouts::incrementAndGet;
		final PacketTimeout pt = new PacketTimeout(data -> sent.add(data), handler, 100, 20) {
			@Override
			protected byte[] buildPayload() {
				return new byte[] { 7 };
			}
		};
		pt.send();
		Thread.sleep(60);
		// After 60 ms, still short of the 100 setting, no timeout has been reported.
		assertEquals(0, timeouts.get());
		Thread.sleep(200);
		pt.reset();
		assertTrue(sent.size() >= 5 && sent.get(0)[0] == 7);
		assertTrue(timeouts.get() > 0);

		final AtomicInteger noTimeouts = new AtomicInteger();
		// This instance passes 0 where the first passed 100, and it must never report a timeout.
		final PacketTimeout untimed = new PacketTimeout(data -> sent.add(data), noTimeouts::incrementAndGet, 0, 20) {
			@Override
			protected byte[] buildPayload() {
				return new byte[1];
			}
		};
		untimed.send();
		Thread.sleep(150);
		untimed.reset();
		assertEquals(0, noTimeouts.get());
	}

	@Test
	void rttEstimatorSmoothsIntervalsAfterFirstGap() throws Exception {
		final List<Double> values = new ArrayList<>();
		final RttSource source = values::add;
		final RttEstimator rtt = new RttEstimator(source);
		rtt.sample();
		// One sample gives no interval, so nothing is reported yet.
		assertTrue(values.isEmpty());
		Thread.sleep(40);
		rtt.sample();
		Thread.sleep(200);
		rtt.sample();
		assertEquals(2, values.size());
		final double first = values.get(0);
		assertTrue(first >= 40 && first < 200, "first " + first);
		final double second = values.get(1);
		// Worked case: if first were 40, second would have to fall between 40 and 0.75 * 40 + 100
		// = 130.
		assertTrue(second > first && second < 0.75 * first + 0.25 * 400, "second " + second);
	}
}
