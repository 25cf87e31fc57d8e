/*
 * Drops the last pending row, refreshes the list, resets the status text and calls
 * advanceCleaning; exceptions, such as on an empty list, are printed and swallowed.
 */
package galrolor.a2grambooster.ui.activity;

class ScanFinishRunnable implements Runnable {
	final MainActivity activity;

	ScanFinishRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.pendingProcesses.remove(this.activity.pendingProcesses.size() - 1);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.scanStatusText.setText("scanning : ");
			this.activity.advanceCleaning();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
