/*
 * Runs a short boost screen. It reads /proc/meminfo, plays a scale-in and an endless spin on
 * rotatingImage, and loads the installed user apps on a background thread. Once the apps are
 * loaded, a Timer fires every 700 ms and hands each tick to the UI thread through uiHandler, while
 * RotationListener counts down remainingMs to end the spin with a shrink. An ad dialog is built
 * and an ad request started first; cancelRefreshTimer later stops the timer and finishes the
 * activity 4 seconds on unless an ad is showing. Pausing or touching the screen also finishes it.
 */
package galrolor.a2grambooster.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.z;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import galrolor.a2grambooster.R;
import galrolor.a2grambooster.RamApplication;
import galrolor.a2grambooster.entry.AppEntry;
import galrolor.a2grambooster.prefs.BoostPreferences;

public class SpeedBoostActivity extends Activity {
    //total memory of device
    int memTotal;
    /**
     * Starting capacity of each meminfo Vector that setupViews creates.
     */
    private final int initialCapacity = 440;
    /**
     * Asks ActivityManager.restartPackage to stop the named package; a SecurityException is
     * printed and swallowed, so the caller carries on either way.
     */
    static void killPackage(final ActivityManager am, final String pkgName) {
        try {
            am.restartPackage(pkgName); //kills local process
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
    //Used for getting total memory and free memory
    private BufferedReader memInfoReader;
    //vector for free memories info
    Vector<String> memFreeValues;
    //vector for buffers
    private Vector<String> buffersValues;
    //vector for cached
    Vector<String> cachedValues;
    //vector for active memories info
    private Vector<String> activeValues;
    //vector for kernel stack info
    Vector<String> kernelStackValues;
    //vector for swap total info
    private Vector<String> swapTotalValues;
    //vector for dirty info
    private Vector<String> dirtyValues;
    //number of items to show
    int itemLimit = 0;
    float startValue;
    float endValue;
    int stepCount = 0;
    //index of the package being read
    private int packageIndex = 0;
    ActivityManager activityManager;
    private List<PackageInfo> installedPackages = new ArrayList<>(0);
    //holding installed user apps
    final HashMap<Integer,AppEntry> appEntries = new HashMap<>(0);
    //timer task to check processes again and again
    TimerTask refreshTask;
    //timer to schedule 'task'
    private Timer refreshTimer;
    /**
     * Created with the activity on the main thread, so Runnables that ProgressTimerTask posts from
     * the Timer thread run on the UI thread.
     */
    final Handler uiHandler = new Handler();

    ImageView rotatingImage;

    /**
     * Countdown budget for the spin: RotationListener takes 400 off per repeat, so from 1000 the
     * spin is cancelled on the third repeat.
     */
    int remainingMs = 1000;
    com.facebook.ads.b nativeAd;
    final ArrayList<String> boostMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_boost);
        boostMessages.add("Speed is very good");
        boostMessages.add("Phone Boosted");
        boostMessages.add("Speed Optimized");
        boostMessages.add("Internet Speed is ready to rock");
        boostMessages.add("Internet Speed is fast as a Rocket");

        // rotatingImage has to be found before setupViews, which builds its animators on it.
        rotatingImage = findViewById(R.id.imageViewrotation);

        // loadAd runs before the spin starts, so the dialog views exist when RotationListener
        // reads adTitleView on each repeat.
        loadAd();

        long lastTime = BoostPreferences.getLastBoostTime();


        // A stored time of 0 is treated as a first run: the current time is saved before setup
        // instead of after, and the package load runs outside a try block.
        if (lastTime == 0) {

            BoostPreferences.setLastBoostTime(System.currentTimeMillis());

            setupViews();

            new LoadPackagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        } else {
            long nextTime = lastTime + 60 * 1000;
            if (System.currentTimeMillis() < nextTime) {


            }

            setupViews();


            try {
                new LoadPackagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }

            BoostPreferences.setLastBoostTime(System.currentTimeMillis());
        }


    }


    /**
     * Must run after rotatingImage is set. It creates the Vectors before readMemInfo fills them,
     * then plays a one-second scale from 0 to 1 together with an endless 400 ms spin whose
     * RotationListener decides when the spin stops.
     */
    private void setupViews() {
        //getting activity manager
        activityManager =
                (ActivityManager) getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        //init free memory values vector
        memFreeValues = new Vector<>(initialCapacity);
        //init buffers values vector
        buffersValues = new Vector<>(initialCapacity);
        //init cached values vector
        cachedValues = new Vector<>(initialCapacity);
        //init active values vector
        activeValues = new Vector<>(initialCapacity);
        //init kernel stack values vector
        kernelStackValues = new Vector<>(initialCapacity);
        //init swap total values vector
        swapTotalValues = new Vector<>(initialCapacity);
        //init dirty values vector
        dirtyValues = new Vector<>(initialCapacity);

        //reading memory info at first time
        readMemInfo();
        ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(
                rotatingImage, "scaleX", 0f, 1f).setDuration(1000);
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(
                rotatingImage, "scaleY", 0f, 1f).setDuration(1000);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleDown1, scaleDown2);
        scaleDown.start();

        // With one value the spin starts from the current angle; with INFINITE repeats,
        // onAnimationEnd only comes once RotationListener cancels it.
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(rotatingImage, "rotation", 360.0f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(400);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addListener(new RotationListener(this, rotation));

        rotation.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen for any reason ends the activity instead of keeping it paused.
        finish();

    }


    /**
     * Builds the installed package list off the UI thread and turns it into appEntries on the UI
     * thread in onPostExecute; the params passed to execute are ignored.
     */
    private class LoadPackagesTask extends AsyncTask<List<PackageInfo>, Void, List<PackageInfo>> {


        @Override
        protected List<PackageInfo> doInBackground(List<PackageInfo>... params) {


            // The result is also stored in installedPackages, a field written here from the
            // background thread.
            installedPackages = SpeedBoostActivity.getInstalledPackagesList(
                    getApplicationContext(),
                    0);
            return installedPackages;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<PackageInfo> packages) {

            int count = 0;
            super.onPostExecute(packages);

            try {
                // packageIndex is a field, so after the loop it equals packages.size().
                for (packageIndex = 0; packageIndex < packages.size(); packageIndex++) {

                    PackageInfo appInfo = packages.get(packageIndex);
                    // Keeps only packages without FLAG_SYSTEM and skips this app's own package.
                    // For example, [system, userA, self, userB] gives 1 → userA and 2 → userB,
                    // with keys counting up from 1 and no gaps.
                    if ((appInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        String runningTitle =
                                appInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                        String runningPkgName = appInfo.applicationInfo.packageName;
                        AppEntry appEntry = new AppEntry();
                        // Both SDK branches do the same work.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            if (!appInfo.applicationInfo.packageName.equals(getPackageName())) {
                                count++;
                                appEntry.setLabel(runningTitle);
                                appEntry.setPackageName(runningPkgName);
                                appEntry.setIcon(appInfo.applicationInfo.loadIcon(getPackageManager()));
                                SpeedBoostActivity.this.appEntries.put(count, appEntry);
                            }
                        } else {

                            if (!appInfo.applicationInfo.packageName.equals(getPackageName())) {
                                count++;
                                appEntry.setLabel(runningTitle);
                                appEntry.setPackageName(runningPkgName);
                                appEntry.setIcon(appInfo.applicationInfo.loadIcon(getPackageManager()));
                                SpeedBoostActivity.this.appEntries.put(count, appEntry);
                            }
                        }
                    }
                }


                // Starts only after appEntries is complete, because startRefreshTimer sets
                // itemLimit from its size; an exception above skips the timer and is dropped.
                startRefreshTimer();
            } catch (Exception e) {
            }
        }


    }

    //*** cancel the timer
    final void cancelRefreshTimer() {
        // Stops the periodic task and then, 4 seconds later, finishes the activity through
        // FinishRunnable unless an ad is on screen by then; with no timer it does nothing. new
        // Handler() binds to the calling thread's Looper, so on a thread without one the
        // constructor throws and the catch swallows it.
        try {
            if (refreshTimer != null) {

                refreshTimer.cancel();
                refreshTimer.purge();

                new Handler().postDelayed(new FinishRunnable(this), 4000);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * itemLimit is 9 when at least 9 user apps were found and 6 otherwise: 12 apps gives 9, 5 apps
     * gives 6. The task then runs on the Timer's own thread, first after 100 ms and then every 700
     * ms.
     */
    private void startRefreshTimer() {
        try {
            if (appEntries.size() >= 9) {
                itemLimit = 9;
            } else
                itemLimit = 6;

            refreshTimer = new Timer();
            refreshTask = new ProgressTimerTask(this);
            refreshTimer.schedule(refreshTask, 100, 700);
        } catch (Exception ignored) {

        }
    }

    /**
     * These views are assigned in createAdDialog and stay null if it throws.
     */
    Dialog adDialog;
    NativeExpressAdView nativeAdView;
    Button adButton;
    RelativeLayout adChoiceContainer;
    TextView adTitleView, adMessageView;
    ImageView mainImageView, appIconView;
    LinearLayout oneTapContainer;
    TextView appTitleView, appMessageView;
    /**
     * Reset to false by loadAd; FinishRunnable skips finish() while it is true.
     */
    boolean adDisplayed;
    z oneTapAd;

    /**
     * createAdDialog must run first because it assigns oneTapContainer, which is hidden here. The
     * ad is then requested with the placement id from resources and reports to OneTapAdListener; a
     * failure is printed and the activity goes on without an ad.
     */
    private void loadAd() {
        adDisplayed = false;
        createAdDialog();

        oneTapContainer.setVisibility(View.GONE);

        try {
            oneTapAd = new z(RamApplication.getInstance().getApplicationContext(), getResources().getString(R.string.one_tap_boost_placement_id));
            oneTapAd.a(new OneTapAdListener(this));
            oneTapAd.b();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void createAdDialog() {
        // Any failure is swallowed, leaving the remaining dialog fields null.
        try {
            adDialog = new Dialog(this, R.style.AppTheme);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The dialog is 85% of the screen width, truncated to an int: a 1080 px wide screen
            // gives 918 px. Its height wraps the content.
            int recomendedDialogWidht = (int) (metrics.widthPixels * 0.85);

            adDialog.setContentView(R.layout.boost_ad_dialog);
            adChoiceContainer = adDialog.findViewById(R.id.fan_ad_choice);
            adTitleView = adDialog.findViewById(R.id.ad_card_title);
            adMessageView = adDialog.findViewById(R.id.ad_card_message);
            mainImageView = adDialog.findViewById(R.id.iv_main);
            appIconView = adDialog.findViewById(R.id.iv_app_icon);
            RelativeLayout imageContainer = adDialog.findViewById(R.id.image_container);
            oneTapContainer = adDialog.findViewById(R.id.one_tap_container);
            appTitleView = adDialog.findViewById(R.id.tv_app_title);
            appMessageView = adDialog.findViewById(R.id.tv_app_message);
            adButton = adDialog.findViewById(R.id.btn_ad);

            adDialog.getWindow().setLayout(recomendedDialogWidht, WindowManager.LayoutParams.WRAP_CONTENT);
            adDialog.setOnDismissListener(new AdDialogDismissListener(this));

        } catch (Exception e) {

        }

    }






    //*** set the system values in vectors

    //read memory info like number of process, free ram, buffer size...
    final void readMemInfo() {
        // Each /proc/meminfo line has the form key, spaces, number, unit, for example MemFree:
        // 123456 kB. Splitting on runs of spaces with a limit of 3 gives [key, number, unit], so
        // index 1 is the value in kB. Values are inserted at index 0 so the newest reading comes
        // first; MemTotal is parsed to an int instead.
        try {

            //this is memInfoReader where we get memory related info
            memInfoReader = new BufferedReader(new FileReader("/proc/meminfo"));

            for (String line = memInfoReader.readLine(); line != null; line = memInfoReader.readLine()) {

                if (line.startsWith("MemTotal:"))
                    memTotal = Integer.parseInt(line.split("[ ]+", 3)[1]);

                if (line.startsWith("MemFree:"))
                    memFreeValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("Buffers:"))
                    buffersValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("Cached:"))
                    cachedValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("Active:"))
                    activeValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("KernelStack:"))
                    kernelStackValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("SwapTotal:"))
                    swapTotalValues.add(0, line.split("[ ]+", 3)[1]);

                if (line.startsWith("Dirty:"))
                    dirtyValues.add(0, line.split("[ ]+", 3)[1]);

            }

            memInfoReader.close();

            // get(0) throws if MemFree, Cached or KernelStack was missing. The catch then prints
            // the error and closes the reader again.
            Log.e("total=",memFreeValues.get(0)+" "+cachedValues.get(0)+" "+kernelStackValues.get(0));

        } catch (Exception e) {
            e.printStackTrace();
            if (memInfoReader != null) {

                try {
                    memInfoReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
        }

    }


    //*** format text to change font color
    final String formatColoredText(String textToColorize, String hexaColor) {

        // Wraps text in a font tag: ("Boosted", "#00FF00") gives <font
        // color=#00FF00>Boosted</font>. Neither argument is escaped.
        return "<font color=" + hexaColor + ">" + textToColorize + "</font>";
    }

    //detect touch to close the screen
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches the activity, including a down event, closes it; super
        // still runs its default handling.
        finish();


        return super.onTouchEvent(event);
    }


    /**
     * Uses PackageManager first. If that throws, it parses the output of pm list packages, where a
     * line such as package:com.example.app yields com.example.app; a line without a colon is used
     * whole, since indexOf returns -1.
     */
    private static List<PackageInfo> getInstalledPackagesList(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getInstalledPackages(flags);
        } catch (Exception e) {
            // the package manager can throw an exception, so play it safe.
        }

        List<PackageInfo> packageList = new ArrayList<PackageInfo>();
        BufferedReader input = null;

        try {
            Process p = Runtime.getRuntime().exec("pm list packages");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;

            while ((line = input.readLine()) != null) {

                int colonIndex = line.indexOf(':');
                String packageName = line.substring(colonIndex + 1);
                // getPackageInfo throws for an unknown name; the outer catch then ends the loop,
                // and the packages read so far are returned.
                packageList.add(pm.getPackageInfo(packageName, flags));
            }


            // Waits for the command to exit after its output has been read; the finally block
            // closes the stream again.
            p.waitFor();
            input.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return packageList;
    }


}
