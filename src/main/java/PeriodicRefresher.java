/**
 * Calls callback.fetch() every interval milliseconds on its own thread. A watcher thread starts a
 * new task if a call hangs.
 */
public final class PeriodicRefresher {
	boolean polling;
	JsonValue callback;
	public int interval;
	Runnable refresherTask;
	long lastPollTime;

	public PeriodicRefresher(final JsonValue callback, final int interval) {
		this.callback = callback;
		this.interval = interval;

		startRefresherTask();
		new Thread(new TimeoutWatcher(this)).start();
	}

	/**
	 * Replacing refresherTask makes any earlier task leave its loop after its current cycle.
	 */
	final void startRefresherTask() {
		refresherTask = new RefreshTask(this);
		new Thread(refresherTask).start();
	}
}
