final class TimeoutWatcher implements Runnable {
	private PeriodicRefresher refresher;

	TimeoutWatcher(final PeriodicRefresher refresher) {
		this.refresher = refresher;
	}

	@Override
	public final void run() {
		// Checks once a second, forever. A fetch() call that runs past 10000 ms makes the watcher
		// start a new task, and the stuck one exits once its call returns.
		while (true) {
			// Restart the refresher task when timed-out.
			if (refresher.polling && System.currentTimeMillis() - refresher.lastPollTime > 10000) {// 10 seconds
				refresher.startRefresherTask();
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}
	}
}
