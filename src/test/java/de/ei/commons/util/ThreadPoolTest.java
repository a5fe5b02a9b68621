/*
 * Checks ThreadPool: ended modules are reported by name and can be restarted, stop ends the rest,
 * and running() takes the pool's monitor.
 */
package de.ei.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class ThreadPoolTest {

	@Test
	void endedModulesAreSeenRestartedAndAllStopped() throws InterruptedException {
		final ThreadPool<Runnable> pool = new ThreadPool<Runnable>();
		final AtomicInteger runs = new AtomicInteger();

		// Sleeps far longer than the test lasts, so this module keeps running until stop
		// interrupts it.
		pool.addModule(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				// stop() beendet das Modul
			}
		}, "sleeper");
		pool.addModule(runs::incrementAndGet, "quick");
		waitFor(() -> !pool.getTerminatedThreads().isEmpty());

		// Only "quick" has ended; "sleeper" is still alive.
		assertEquals(List.of("quick"), pool.getTerminatedThreads());
		assertFalse(pool.isAllRunning());
		pool.restartTerminated();
		// A count of 2 shows restartTerminated ran "quick" a second time.
		waitFor(() -> runs.get() == 2);
		pool.stop(5);
		assertEquals(0, pool.running());
	}

	@Test
	void runningWaitsWhileThePoolIsChanged() throws InterruptedException {
		final ThreadPool<Runnable> pool = new ThreadPool<Runnable>();
		final Thread counter = new Thread(pool::running);

		// While this thread holds the pool's lock, the counter thread sits BLOCKED inside
		// running(), which shows running() synchronizes on the pool. Leaving the block lets it
		// finish, so join returns.
		synchronized (pool) {
			counter.start();
			waitFor(() -> counter.getState() == Thread.State.BLOCKED);
		}
		counter.join();
	}

	private static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// Polls up to 500 times, every 10 ms, for about five seconds. The final assert makes a
		// timeout fail the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
