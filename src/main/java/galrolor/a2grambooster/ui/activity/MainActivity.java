/*
 * Runs the booster's single screen: a button first scans running apps through a RamCleaner, then a
 * second press cleans them, while a speedometer, an app list and chains of view animations show
 * progress and a finish state. Scan and clean steps advance through small helper objects
 * (listeners and runnables) that are given this activity. Those steps read and change shared
 * fields such as selectedProcesses, pendingProcesses, processIndex and totalCleaned. The text on
 * the action button doubles as the scan-or-clean state that onClick reads. A native ad is loaded
 * at start, and a Google express ad view is loaded only when that native ad fails.
 */
package galrolor.a2grambooster.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import galrolor.a2grambooster.R;
import galrolor.a2grambooster.RamApplication;
import galrolor.a2grambooster.RamCleaner;
import galrolor.a2grambooster.adapter.RunningAppAdapter;
import galrolor.a2grambooster.core.AppStarter;
import galrolor.a2grambooster.prefs.BoostPreferences;
import galrolor.a2grambooster.process.RunningApp;
import galrolor.a2grambooster.ui.widget.PointerSpeedometer;
import galrolor.a2grambooster.ui.widget.RippleBackground;
import galrolor.a2grambooster.util.DeviceUtils;

public class MainActivity extends Activity implements View.OnClickListener, AdListener {
    /**
     * Found processes; read by checkScanProgress and by the clean branch of onClick without a null
     * check, so it must be set before either runs.
     */
    List<RunningApp> selectedProcesses;
    /**
     * Processes still to clean; advanceCleaning finishes only once this list is empty, and
     * mergeProcess folds same-named entries into it.
     */
    List<RunningApp> pendingProcesses;
    long totalRamMb;
    long availableRamMb;
    RunningAppAdapter adapter;
    LinearLayoutManager layoutManager;
    RamCleaner ramCleaner;
    PointerSpeedometer speedometer;
    RecyclerView appList;
    private int screenWidth;
    private int screenHeight;
    RelativeLayout mainLayout;
    RippleBackground rippleLayout;
    Button actionButton;
    private NativeAd nativeAd;
    private TextView messageText;
    TextView mainMessage;
    TextView scanStatusText;
    private ImageView finishImage;
    LinearLayout nativeAdContainer;
    private ImageView adCoverImage;
    private ImageView adIconImage;
    private ImageView adChoiceImage;
    private TextView adTitle;
    private TextView adBody;
    private Button adButton;
    private ImageButton btn_start;
    private RelativeLayout container;
    private RelativeLayout googleAdContainer;
    NativeExpressAdView adView;

    private final String tag = "MainActivity   ";

    boolean ready = false;
    private boolean adLoaded = false;
    /**
     * Position of the next scan step within selectedProcesses; checkScanProgress stops scheduling
     * once it reaches the list size.
     */
    int processIndex = 0;
    final int[] speedColors;

    {
        // Built in an instance initializer, so the 16-entry table exists before onCreate and
        // before computeColorIndex or advanceCleaning index into it.
        speedColors = new int[]{
                Color.parseColor("#008ffe"), Color.parseColor("#0a92f5"), Color.parseColor("#299bd6"),
                Color.parseColor("#3ba2c3"), Color.parseColor("#bbcc40"), Color.parseColor("#ced22e"),
                Color.parseColor("#dfd81d"), Color.parseColor("#eedc0e"), Color.parseColor("#fb9b01"),
                Color.parseColor("#fd7900"), Color.parseColor("#fd5e00"), Color.parseColor("#fd4200"),
                Color.parseColor("#fd2700"), Color.parseColor("#fd1100"), Color.parseColor("#fd0100"),
                Color.parseColor("#fd0000")
        };
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views are looked up before any ad loading starts, because the ad callbacks write into
        // these fields.
        initViews();

        // Screen sizes feed the ad-centring x positions and the message y offset in the animations
        // below.
        screenWidth = DeviceUtils.getScreenWidth();
        screenHeight = RamApplication.getScreenHeight();

        adView = findViewById(R.id.adView);
        adView.setAdListener(new AdVisibilityListener(this));

        // If this load fails, onError falls back to the Google ad view; if it succeeds, onAdLoaded
        // fills the custom container.
        nativeAd = new NativeAd(this, getResources().getString(R.string.ram_placement_id));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();

        // Preferences must be loaded before shouldLaunchApp and, later in onStart,
        // isRecentlyCleaned read them.
        BoostPreferences.load();

        if (BoostPreferences.shouldLaunchApp()) {
            AppStarter appStarter = new AppStarter(this);
            appStarter.start();
        }
    }

    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        rippleLayout = findViewById(R.id.second_layout);
        speedometer = findViewById(R.id.speedView);
        appList = findViewById(R.id.run_app_list);
        finishImage = findViewById(R.id.finishImage);
        messageText = findViewById(R.id.tv_message);
        scanStatusText = findViewById(R.id.app_scr);
        mainMessage = findViewById(R.id.tv_main_massage);
        nativeAdContainer = findViewById(R.id.fan_ad);
        adCoverImage = findViewById(R.id.id_ad_big_image);
        adIconImage = findViewById(R.id.id_ad_small_image);
        adTitle = findViewById(R.id.id_ad_title);
        adBody = findViewById(R.id.id_ad_message);
        adButton = findViewById(R.id.id_ad_btn);
        adChoiceImage = findViewById(R.id.adCoice);
        actionButton = findViewById(R.id.button);
        btn_start = findViewById(R.id.btn_start);
        actionButton.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        container = findViewById(R.id.container);
        googleAdContainer = findViewById(R.id.googleAdContainer);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("Ad", "onError: " + adError.getErrorMessage());
        // The fallback request is wrapped so that a failure to load the second ad cannot crash the
        // activity.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Ad", "onAdLoaded: ");
        // Compared by identity, so callbacks for any other Ad instance are ignored.
        if (ad != nativeAd) {
            return;
        }

        adLoaded = true;

        // Clears any earlier registration before bindNativeAd registers the container again for
        // clicks.
        nativeAd.unregisterView();

        bindNativeAd(nativeAd);
    }

    private void bindNativeAd(NativeAd ad) {
        try {
            // Any failure while filling or animating the ad is caught and logged, leaving the rest
            // of the screen working.
            nativeAdContainer.setVisibility(View.VISIBLE);
            // Set the Text.
            adTitle.setText(ad.getAdTitle());
            adBody.setText(ad.getAdBody());

            // Show the Ad Choices icon
            NativeAd.downloadAndDisplayImage(ad.getAdChoicesIcon(), adChoiceImage);

            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIconImage);

            // Display the cover image.
            NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), adCoverImage);

            adButton.setText(ad.getAdCallToAction());

            // Register the ad container for clicks.
            ad.registerViewForInteraction(nativeAdContainer);
            // True when animateRippleOut has already pushed the container off screen to x =
            // screenWidth, so it slides back in here; otherwise startThirdAnimation does the slide
            // once adLoaded is set.
            if (nativeAdContainer.getX() > screenWidth / 2) {
                //animate adContainer

                container.setVisibility(View.VISIBLE);

                // Centres horizontally; for example a width of 1080 and a container 900 wide give
                // x = 90, reached after an 800 ms delay and 800 ms decelerating move.
                nativeAdContainer.animate()
                        .x((screenWidth - nativeAdContainer.getWidth()) / 2)
                        .setDuration(800)
                        .setStartDelay(800)
                        .setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Replays the finish sequence on each start while the preferences still report a recent
        // clean.
        if (BoostPreferences.isRecentlyCleaned()) {
            startFinishAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            adView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFinishAnimation() {

        finishImage.setY(RamApplication.launchCount / 2);

        // The button fades out and shrinks to half size over one second, starting after 300 ms.
        actionButton.animate()
                .alpha(0)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(1000)
                .setStartDelay(300);

        // The main layout turns edge-on (-90 degrees) after a two-second wait;
        // FlipAnimationListener receives the end of this rotation.
        mainLayout.animate()
                .rotationY(-90f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(600)
                .setStartDelay(2000)
                .setListener(new FlipAnimationListener(this));
    }

    final void animateRippleOut() {

        // Parks the ad container just past the right edge so it can later slide into the centre.
        nativeAdContainer.setX(screenWidth);

        // A full -360 degree turn over 600 ms with no delay; ResetAnimationListener receives its
        // end.
        rippleLayout.animate()
                .rotationY(-360f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(600)
                .setStartDelay(0)
                .setListener(new ResetAnimationListener(this));
    }

    final void startThirdAnimation() {
        messageText.setText("Yah !!!");
        // Moves the message to a tenth of the screen height, for example y = 192 on a 1920-pixel
        // screen, while doubling its size.
        messageText.animate()
                .y(screenHeight / 10)
                .scaleY(2.0f)
                .scaleX(2.0f)
                .setStartDelay(1500)
                .setDuration(800);

        // Shifts the image up and left by an eighth of its height, for example -50 for a 400-pixel
        // image, and halves it over 800 ms.
        finishImage.animate()
                .y(-finishImage.getHeight() / 8)
                .x(-finishImage.getHeight() / 8)
                .scaleY(0.5f)
                .scaleX(0.5f)
                .setDuration(1600 / 2)
                .setStartDelay(1500);

        rippleLayout.startRippleAnimation();


        Log.d(tag, "start3Anim: deviceHeight " + screenHeight + "adContainer " + nativeAdContainer
                .getHeight());

        // The native container is shown only after its ad has loaded; otherwise the Google ad
        // container is made visible instead.
        if (adLoaded) {
            container.setVisibility(View.VISIBLE);

            nativeAdContainer.animate()
                    .x((screenWidth - nativeAdContainer.getWidth()) / 2)
                    .setDuration(800)
                    .setStartDelay(800)
                    .setInterpolator(new DecelerateInterpolator());
        } else {
            googleAdContainer.setVisibility(View.VISIBLE);
        }
        // Records the clean, so later onStart calls replay the finish animation.
        BoostPreferences.markCleaned();
    }

    final void scheduleListUpdate() {
        Log.d("showListUpdating", "showListUpdating: ");
        // Each scan step is delayed by 350 ms on a Handler bound to the calling thread's looper,
        // pacing the list updates.
        new Handler().postDelayed(new ScanStepRunnable(this), 350);
    }

    /**
     * Scales value/max onto the 16 entries of speedColors, e.g. 50 of 100 gives 8. Value at or
     * above max gives the last index, 15.
     */
    int computeColorIndex(float value, float max) {
        return Math.min((int) (value / max * 16), speedColors.length - 1);
    }

    /**
     * An app's memory in MB, kept within the RAM in use (total less available).
     */
    long scaleRam(long appMb) {
        return Math.min(appMb, totalRamMb - availableRamMb);
    }

    private int totalCleaned = 0;

    /**
     * Running total of freed memory across calls; advanceCleaning later shows it on the
     * speedometer.
     */
    int addCleanedMemory(int memory) {
        totalCleaned += memory;
        return totalCleaned;
    }

    final void checkScanProgress() {
        // Schedules another step while processes remain; otherwise it re-enables the button and
        // switches its label to CLEAN NOW, which moves onClick into its clean branch.
        if (processIndex < selectedProcesses.size()) {
            scheduleListUpdate();
        } else {
            actionButton.setClickable(true);
            scanStatusText.setText("scanning : Finished");
            actionButton.setText("CLEAN NOW");
        }
    }

    // Adds the process's memory to a pending entry with the same name, if there is one
    boolean mergeProcess(RunningApp process) {
        // Names match case-insensitively and only the first match is updated; an empty list
        // returns false.
        for (RunningApp pend : pendingProcesses) {
            if (pend.getProcessInfo().getName().equalsIgnoreCase(process.getProcessInfo().getName())) {
                pend.setMemory(pend.getMemory() + process.getMemory());
                return true;
            }
        }
        return false;
    }

    final void scheduleCleanUpdate() {
        Log.d("showListUpdating", "showListUpdating: ");
        // Clean steps use the same 350 ms pacing as scan steps.
        new Handler().postDelayed(new ScanFinishRunnable(this), 350);
    }

    final void advanceCleaning() {
        // While entries remain, another delayed step is queued; when the list is empty, the finish
        // state is shown.
        if (pendingProcesses.size() != 0) {
            scheduleCleanUpdate();
            actionButton.setText("CLEANING...");
        } else {
            speedometer.setSpeedometerColor(speedColors[0]);
            // Integer division; for example 300 freed gives a speed of 100, and a total under 3
            // gives 0.
            speedometer.setSpeed(totalCleaned / 3);
            scanStatusText.setText("scanning : Finished");
            actionButton.setText("FINISH");

            startFinishAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.button:
                // The label is the state: CLEAN NOW, set when a scan finishes, starts cleaning,
                // and any other label starts a fresh scan.
                if (actionButton.getText().toString().equalsIgnoreCase("CLEAN NOW")) {
                    actionButton.setClickable(false);
                    if (ramCleaner != null) {
                        List<String> packageNames = new ArrayList<>();
                        for (RunningApp process : selectedProcesses) {
                            packageNames.add(process.getProcessInfo().packageName);
                        }
                        Log.d(tag, String.format(Locale.US,
                                "Going to clean founded processes: %s",
                                Arrays.toString(packageNames.toArray())
                        ));

                        // The scan listener is replaced on the same cleaner, so clean callbacks go
                        // to CleanListener.
                        ramCleaner.setListener(new CleanListener(this));
                        ramCleaner.clean();
                    }
                } else {
                    actionButton.setClickable(false);
                    speedometer.speedTo(100, 1000);
                    actionButton.setText("Checking... Ram");

                    // Each scan creates a new cleaner, dropping the earlier one along with its
                    // listener.
                    ramCleaner = new RamCleaner(this);
                    ramCleaner.setIncludeAll(true);
                    ramCleaner.setListener(new ScanListener(this));
                    ramCleaner.scan(true);
                }
                break;

            case R.id.btn_start:
                // When the fixed package is not installed, a dialog is shown instead of starting
                // it.
                if (!DeviceUtils.isAppInstalled("phone.speed.lite")) {
                    showOverlayDialog();
                } else {
                    AppStarter appStarter = new AppStarter(this);
                    appStarter.start();
                }
                break;
        }
    }

    private void showOverlayDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The dialog is 90 percent of the screen width, for example 972 pixels on a 1080-pixel
            // display.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);

            dialog.setContentView(R.layout.other_app_dialog);
            Button btn_allow = dialog.findViewById(R.id.btn_allow_over);
            Button btn_deny = dialog.findViewById(R.id.btn_deny_over);

            btn_allow.setOnClickListener(new AllowOverlayClickListener(this, dialog));
            btn_deny.setOnClickListener(new DismissClickListener(this, dialog));

            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // Dismissal, from either button or by other means, reaches DismissListener, which is
            // also given this activity.
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
