/**
 * Loop run on a refresher thread. Each pass sleeps interval ms, records the start time, sets
 * polling and calls fetch; the loop stops once PeriodicRefresher replaces this task.
 */
final class RefreshTask implements Runnable {
	private PeriodicRefresher refresher;

	RefreshTask(final PeriodicRefresher refresher) {
		this.refresher = refresher;
	}

	@Override
	public final void run() {
		while (refresher.refresherTask == this) {
			try {
				Thread.sleep(refresher.interval);
			} catch (InterruptedException e) {}

			refresher.lastPollTime = System.currentTimeMillis();
			refresher.polling = true;
			refresher.callback.fetch();
			refresher.polling = false;
		}
	}
}
