/**
 * Waits delayMillis, then calls fetch on the callback; an interrupt only cuts the wait short, and
 * fetch still runs.
 */
final class DelayedTask implements Runnable {
	private final int delayMillis;
	private final JsonValue callback;

	DelayedTask(final int delayMillis, final JsonValue callback) {
		this.delayMillis = delayMillis;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(delayMillis);
		} catch (final InterruptedException e) {}

		this.callback.fetch();
	}
}
