/*
 * Receives scan results for MainActivity. On finish it builds an empty horizontal list, sets the
 * speedometer range, stores the RAM totals and the found apps, and starts the one-app-at-a-time
 * display with the button showing Calculating....
 */
package galrolor.a2grambooster.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import galrolor.a2grambooster.adapter.RunningAppAdapter;
import galrolor.a2grambooster.callback.ScanCallback;
import galrolor.a2grambooster.process.RunningApp;

class ScanListener implements ScanCallback {
	final MainActivity activity;

	ScanListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onScanStarted() {
		Log.d("MainActivity   ", "Scan started");
	}

	/**
	 * Starts with an empty list and adapter that ScanStepRunnable fills one row at a time.
	 * All fields must be set before scheduleListUpdate starts the per-process steps.
	 */
	public void onScanFinished(long availableRamMb, long totalRamMb, List<RunningApp> apps) {
		this.activity.pendingProcesses = new ArrayList<>();
		this.activity.adapter = new RunningAppAdapter( this.activity.pendingProcesses);
		this.activity.appList.setAdapter(this.activity.adapter);
		this.activity.layoutManager = new LinearLayoutManager(this.activity);
		// HORIZONTAL makes the rows run sideways, which ScanStepRunnable relies on when it scrolls
		// one item further after each step.
		this.activity.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		this.activity.appList.setLayoutManager(this.activity.layoutManager);
		// The speedometer's maximum is total RAM in MB, cast to int.
		this.activity.speedometer.setMaxSpeed((int) totalRamMb);
		this.activity.totalRamMb = totalRamMb;
		this.activity.availableRamMb = availableRamMb;
		this.activity.selectedProcesses = apps;
		this.activity.scheduleListUpdate();
		// The needle is sent to 0 once the stepwise display has been scheduled, with 300 passed as
		// speedTo's second argument.
		this.activity.speedometer.speedTo(0, 300);
		this.activity.actionButton.setText("Calculating...");

		Log.d("MainActivity   ", String.format(Locale.US, "Scan finished, available RAM: %dMB, total RAM: %dMB", availableRamMb, totalRamMb));
	}
}
