/*
 * Shows one step of the scan: it takes the app at processIndex, adds it as a row unless
 * mergeProcess absorbs it, and updates the speedometer colour, the cleaned total and the RAM text.
 * It then advances processIndex and lets checkScanProgress decide what comes next. Any exception,
 * including an index past the end of selectedProcesses, is printed and the step is dropped.
 */
package galrolor.a2grambooster.ui.activity;

import java.util.Locale;

import galrolor.a2grambooster.RamCleaner;

class ScanStepRunnable implements Runnable {
	final MainActivity activity;

	ScanStepRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// A false result from mergeProcess means the app is appended to pendingProcesses as a
			// new row.
			if (!this.activity.mergeProcess(this.activity.selectedProcesses.get(this.activity.processIndex))) {
				this.activity.pendingProcesses.add(this.activity.selectedProcesses.get(this.activity.processIndex));
			}
			this.activity.adapter.notifyDataSetChanged();
			long appMemoryMb = this.activity.scaleRam(this.activity.selectedProcesses.get(this.activity.processIndex).getMemory() / RamCleaner.MB);
			long systemMemoryMb;
			long availableMemoryMb;
			if (this.activity.processIndex < this.activity.selectedProcesses.size() - 1) {
				// Before the last app, system use is estimated as count times app MB divided by 3
				// with integer division: 5 apps at 100 MB gives 166 MB, and available becomes
				// total - 166 - 100.
				systemMemoryMb = this.activity.selectedProcesses.size() * appMemoryMb / 3;
				availableMemoryMb = ((this.activity.totalRamMb - systemMemoryMb) - appMemoryMb);
			} else {
				// On the last app the measured available RAM is used and system = total -
				// available - app, so app, system and available add up to total RAM.
				availableMemoryMb = this.activity.availableRamMb;
				systemMemoryMb = (this.activity.totalRamMb - this.activity.availableRamMb) - appMemoryMb;
			}
			this.activity.speedometer.setSpeedometerColor(this.activity.speedColors[this.activity.computeColorIndex(appMemoryMb + systemMemoryMb, this.activity.totalRamMb)]);
			this.activity.addCleanedMemory((int) (appMemoryMb + systemMemoryMb));
			this.activity.mainMessage.setText((this.activity.processIndex + 1) + String.format(Locale.US, "App(s)\nslowing down your phone\nApps Used RAM:  %dMB\nSystem Used RAM: %dMB\nAvailable RAM: %dMB\nTotal RAM: %dMB", appMemoryMb, systemMemoryMb, availableMemoryMb, this.activity.totalRamMb));
			this.activity.scanStatusText.setText("scanning : " + this.activity.selectedProcesses.get(this.activity.processIndex).getAppEntry().getLabel());
			this.activity.processIndex++;
			// Scrolls one item past the last visible one so the horizontal list keeps moving along
			// as rows are added.
			this.activity.layoutManager.scrollToPosition(this.activity.layoutManager.findLastVisibleItemPosition() + 1);
			this.activity.checkScanProgress();
		} catch (Exception t) {
			t.printStackTrace();
		}
	}
}
