/*
 * Hosts the libGDX word game on Android and wires platform services around it: ads, in-app
 * billing, analytics, notifications, a login helper, network monitoring and a server clock.
 * onCreate records device facts into Configuration, starts the ad SDKs, schedules billing setup,
 * builds the game with its helper objects, picks the A/B variant and starts the time fetch.
 * Billing creation and purchases travel as messages through MyHandler, so the store is built and
 * used on the thread that created the activity. Server time is fetched on a two-thread pool and
 * retried with growing delays through the same handler. onPause and onResume record wall-clock and
 * monotonic times so that a clock change made while paused can be corrected.
 */
package connect.wordgame.adventure.puzzle;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.MRAIDPolicy;
import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Json;
import com.dm.doodlestorelibrary.DoodleStore;
import com.dm.doodlestorelibrary.Goods;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleAdsMaxAmazonListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;

import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.json.PythonDict;
import connect.wordgame.adventure.puzzle.util.ConvertUtil;
import connect.wordgame.adventure.puzzle.util.TimeUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidLauncher extends PatchAndroidApplication implements DoodleAdsListener {

    String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

    /**
     * Message codes read by MyHandler.handleMessage; MSG_BILLING_CREATE is private because only
     * internalCreateBilling posts it.
     */
    public static final int MSG_CALL_BILLING = 100001;
    public static final int MSG_CALL_SUBSCRIBE = 100002;
    private final int MSG_BILLING_CREATE = 100004;

    DoodleStore store;
    /**
     * Catalogue handed to DoodleStore when the store is created; a purchase request is matched
     * against these entries by SKU, so each SKU must appear once and the lookup does not depend on
     * array order.
     */
    private final Goods[] goodsArray = new Goods[]{
            new HintGoods(this, Constants.onePack[0], 199, 0, 0, 20, 0, false, 0),//p1
            new HintGoods(this, Constants.onePack[1], 999, 0, 0, 125, 0, false, 0),
            new HintGoods(this, Constants.onePack[2], 3999, 0, 0, 650, 0, false, 0),
            new HintGoods(this, Constants.onePack[3], 99, 120, 0, 0, 0, false, 0),//p4
            new HintGoods(this, Constants.onePack[4], 199, 250, 0, 0, 0, false, 0),
            new HintGoods(this, Constants.onePack[5], 299, 450, 0, 0, 0, false, 0),
            new HintGoods(this, Constants.onePack[6], 499, 850, 0, 0, 0, false, 0),
            new HintGoods(this, Constants.onePack[7], 999, 2100, 0, 0, 0, false, 0),
            new HintGoods(this, Constants.onePack[8], 1999, 5000, 0, 0, 0, false, 0),
            new HintGoods(this, Constants.normalPack[0], 199, 100, 1, 5, 1, false, 0),//p10
            new HintGoods(this, Constants.normalPack[1], 599, 500, 2, 10, 2, false, 0),
            new HintGoods(this, Constants.normalPack[2], 1199, 2000, 3, 20, 3, false, 0),
            new HintGoods(this, Constants.normalPack[3], 2499, 5000, 5, 50, 5, false, 0),
            new HintGoods(this, Constants.normalPack[4], 4999, 10000, 10, 200, 10, false, 0),
            new HintGoods(this, Constants.normalPack[5], 299, 30, 0, 10, 0, false, 7),
            new HintGoods(this, Constants.normalPack[6], 999, 300, 0, 25, 0, true, 0),
            new HintGoods(this, Constants.promotionPack[0], 99, 0, 0, 0, 0, false, 0),//p17
            new HintGoods(this, Constants.promotionPack[1], 99, 500, 0, 10, 0, false, 0),
            new HintGoods(this, Constants.promotionPack[2], 199, 0, 1, -20, 1, false, 0),
            new HintGoods(this, Constants.promotionPack[3], 499, 0, 2, -40, 2, false, 0),
            new HintGoods(this, Constants.promotionPack[4], 999, 0, 5, -60, 3, false, 0),
            new HintGoods(this, Constants.promotionPack[5], 999, 300, 1, 20, 1, true, 0),
            new HintGoods(this, "wordpass", 999, 0, 0, 0, 0, false, 0),//word pass
            new HintGoods(this, "piggybuy1", 299, 0, 0, 0, 0, false, 0),//piggy
            new HintGoods(this, "piggybuy2", 299, 0, 0, 0, 0, false, 0),//piggy
    };

    /**
     * Set in onCreate and returned by getInstance, so it always refers to the most recently
     * created launcher.
     */
    private static AndroidLauncher mainActivity;

    private NetworkChangeReceiver networkChangeReceiver;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the activity; all billing messages and server-time retries run there in order.
     */
    private MyHandler myHandler = new MyHandler();

    private AudioManager mAudioManager;

    private DownloadUtil2 downloadUtil;

    /**
     * Two worker threads for the blocking HTTP time request; shut down in onDestroy, after which
     * requestServerTime refuses to queue work.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(2);

    /**
     * Count of consecutive failed time requests; it scales the retry delay and is reset to 0 after
     * a successful response.
     */
    private int serverTimeRetry;

    boolean isOldUser;

    /**
     * Fetches the current time from a web service off the UI thread and passes it to TimeUtils. It
     * is called from onCreate, onResume and failure retries, so the requestServerProcess flag
     * keeps only one request in flight at a time.
     */
    public void requestServerTime() {
        if (requestServerProcess) {
            return;
        }
        // Once onDestroy has shut the pool down, calls here return early, which also ends any
        // retry chain still posted on the handler.
        if (executorService == null || executorService.isTerminated() || executorService.isShutdown()) {
            return;
        }
        requestServerProcess = true;
        try {
            executorService.execute(() -> {
                try {
                    // The endpoint can be overridden through the time.url system property; the
                    // connect timeout is 2 seconds.
                    URL url = new URL(System.getProperty("time.url", "http://worldtimeapi.org/api/timezone/America/Argentina/Salta"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(2000);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        // The response body is parsed as a JSON object and its unixtime field, in
                        // seconds, is read; if the field is absent or unreadable the fallback -1
                        // is used.
                        PythonDict json = new Json().fromJson(PythonDict.class, response.toString());
                        long serverTime = ConvertUtil.convertToLong(json.get("unixtime"), -1L) ;
                        Log.i("ServerTime：", serverTime+" " );

                        // Seconds are scaled to milliseconds, e.g. 1700000000 becomes
                        // 1700000000000; the fallback -1 arrives as -1000.
                        TimeUtils.getInstance().setServerTime(serverTime * 1000);
                        inputStream.close();
                        connection.disconnect();
                        serverTimeRetry = 0;
                        requestServerProcess = false;
                    } else {
                        // The in-flight flag is cleared before scheduling a retry, otherwise the
                        // retried call would return immediately at the first guard.
                        requestServerProcess = false;
                        retryRequestServerTime();
                    }
                } catch (Exception e) {
                    requestServerProcess = false;
                    retryRequestServerTime();
                }
            });
        } catch (Exception exception) {
        }
    }

    /**
     * Each failure waits longer before retrying: 3 s after the first failure, 6 s after the
     * second, 9 s after the third, and so on until a request succeeds.
     */
    private void retryRequestServerTime() {
        serverTimeRetry++;
        myHandler.postDelayed(this::requestServerTime, 3000L * serverTimeRetry);
    }

    /**
     * True while a time request is queued or running; set before the task is submitted and cleared
     * on every exit path of the task.
     */
    private boolean requestServerProcess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        // Runs first so the screen, banner-height and memory values are stored in Configuration
        // before the device_state check below reads Configuration.
        initDevice();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        int sdk = Build.VERSION.SDK_INT;
        // The analytics library is started with the attribution SDK's user id for this install.
        DoodleBI.onCreate(getApplication(), AppsFlyerLib.getInstance().getAppsFlyerUID(this)); 
        // Ad registration and Mobile Ads start only on KitKat and above; on older devices no ad
        // SDK is started here.
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            // Amazon integration code
            AdRegistration.getInstance("YOUR_APS_APP_ID", this);
            DTBAdNetworkInfo inf = new DTBAdNetworkInfo(DTBAdNetwork.ADMOB);
            AdRegistration.setAdNetworkInfo(inf);
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            MRAIDPolicy policy = MRAIDPolicy.CUSTOM;
            AdRegistration.setMRAIDPolicy(policy);
            try {
                // When Mobile Ads finishes initialising, each adapter's status and latency is
                // logged, then the ad helper is started with a test-device set; if initialize
                // itself throws, the helper is started without that set.
                MobileAds.initialize(this, initializationStatus -> {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d("DoodleAds", String.format("admob Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                    Set<String> testDeviceList = new HashSet<>();
                    String baseDeviceId = "com.google.android.gms.ads.MobileAds";
                    testDeviceList.add(baseDeviceId);
                    DoodleAds.onCreate(this, AndroidLauncher.this, testDeviceList);
                });
            } catch (Exception e) {
                e.printStackTrace();
                DoodleAds.onCreate(this, this);
            }
        }

        initImmersiveMode();

        if (Configuration.device_state == Configuration.DeviceState.perfect) {
            // Devices rated perfect request 8 bits per colour channel from the GL surface.
            config.r = 8;
            config.g = 8;
            config.b = 8;
        }
        config.useCompass = false;
        config.useAccelerometer = false;
        config.useWakelock = true;
        // Requests 2 samples per pixel for multisample anti-aliasing; the wake lock keeps the
        // screen on while the game runs.
        config.numSamples = 2;

        if (sdk >= Build.VERSION_CODES.P) {
            // Keep content out of the display cutout area
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(layoutParams);
        }
        // Only posts MSG_BILLING_CREATE, so the store is actually built on a later pass of the
        // handler, after onCreate returns; store stays null until then.
        internalCreateBilling("");
        // The helpers must exist before the game is constructed because the game receives them;
        // setABTestFlurryName below also depends on the analytics helper being set here.
        doodleHelperAndroid = new DoodleHelperAndroid(this);
        firebaseAnalyticsHelperAndroid = new FirebaseAnalyticsHelperAndroid(this);
        initialize(new ZenWordGame(doodleHelperAndroid, firebaseAnalyticsHelperAndroid), config);

        initDownloadUtil();
        initFacebook();

        setABTestFlurryName();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both requests start after the game is initialised; the time fetch runs on the pool and
        // the permission prompt is shown only on Android 13 and above.
        requestServerTime();
        requestNotificationPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the login helper, which needs them to finish its login
        // flow; skipped if the helper was never created.
        if (facebookUtil != null) {
            facebookUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serialises billing work: MSG_BILLING_CREATE builds the store from goodsArray and
     * MSG_CALL_BILLING buys the entry whose SKU equals the message's string object. Any exception,
     * including a purchase request that arrives before the store exists, is caught and printed.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_CALL_BILLING:
                        String sku = (String) msg.obj;
                        // Linear search by SKU; the first match is bought and the method returns,
                        // while an unknown SKU buys nothing.
                        for (int i = 0; i < goodsArray.length; i++) {
                            if (goodsArray[i].getSku().equals(sku)) {
                                store.buy(goodsArray[i]);
                                return;
                            }
                        }
                        break;
                    case MSG_BILLING_CREATE:
                        store = new DoodleStore(base64EncodedPublicKey, goodsArray);
                        store.onCreate(AndroidLauncher.this);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system clears immersive flags when the window loses focus, such as behind a dialog,
        // so they are reapplied whenever focus returns.
        if (hasFocus) {
            enterImmersiveMode();
        }
    }

    /**
     * 请求推送权限
     */
    public void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so older devices
        // skip the prompt; the result arrives under request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasNotificationPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
    }

    /**
     * Returns false both when the permission is denied and when the check throws.
     */
    public boolean hasNotificationPermission() {
        boolean hasPermission = false;
        try {
            int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
            hasPermission = permission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {

        }
        return hasPermission;
    }


    /**
     * The advertising-id lookup blocks, so it runs on its own thread; adId is filled in later and
     * stays null if the lookup fails or has not finished.
     */
    public void printId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AndroidLauncher.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (idInfo != null) {
                    adId = idInfo.getId();
                }
            }
        }).start();
    }

    private String adId;

    /**
     * Can return null until printId's background lookup has completed successfully.
     */
    public String getAdId() {
        return adId;
    }

    FacebookUtil facebookUtil;

    /**
     * Screen width converted from pixels to density-independent pixels, e.g. 1080 px at density
     * 3.0 gives 360 dp, which is the unit the adaptive banner size expects.
     */
    private int getAdWidth() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        return (int) (widthPixels / density);
    }

    /**
     * Asks Mobile Ads for the anchored adaptive banner height at the current width in dp and
     * converts it back to pixels, e.g. 50 dp at density 3.0 becomes 150 px; initDevice stores the
     * result for layout.
     */
    public int getAdHeight() {
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getAdWidth());

        int adHeight = adSize.getHeight();

        int heightInPixel = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                adHeight,
                getResources().getDisplayMetrics());

        return heightInPixel;
    }

    private DoodleHelperAndroid doodleHelperAndroid;
    private FirebaseAnalyticsHelperAndroid firebaseAnalyticsHelperAndroid;

    // Number of whole days spanned between the two timestamps, counting both ends
    public static int chaTime(long beginTime, long endTime) {
        // Each timestamp is divided down to a whole day number, so 23:00 on day 10 to 01:00 on day
        // 11 gives 11 - 10 + 1 = 2, and two times on the same day give 1.
        return (int) (endTime / Constants.MILLIS_PER_DAY - beginTime / Constants.MILLIS_PER_DAY) + 1;
    }


    /**
     * Logs an attribution event whose name is the lowercased string, e.g. "Level_Win" becomes
     * "level_win", with the original string as af_content; any failure is swallowed.
     */
    public void AFADViewTrackEvent(String string) {
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_content", string);
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), string.toLowerCase(), eventValue);
        } catch (Exception e) {
        }
    }

    /**
     * Generates a random UUID on first call and saves it in the default preferences; later calls
     * return the saved value, so the id stays the same across launches until app data is cleared.
     */
    public static String getUUID(Context context) {
        String uuid = PreferenceManager.getDefaultSharedPreferences(context).getString("UUID", null);
        if (uuid != null) {
            return uuid;
        }
        UUID uuidRandom = UUID.randomUUID();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UUID", uuidRandom.toString()).apply();
        return uuidRandom.toString();
    }

    /**
     * Assigns and persists the A/B variant in the USER_DATA_ZEN preferences, then reports the app
     * version name with the variant letter appended, e.g. "2.1.0" becomes "2.1.0B".
     */
    protected void setABTestFlurryName() {
        String versionName = "Unkown";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = "";

        SharedPreferences ver = getSharedPreferences("USER_DATA_ZEN", 0);
        SharedPreferences.Editor edit = ver.edit();
        // No stored Version means this is the first run of this logic: users without the Login
        // flag get a random variant 0 or 1 stored as "A" or "B", and users with it get variant 0
        // and an empty Version.
        if (!ver.contains("Version")) {
            boolean isOldUser = ver.getBoolean("Login", false);
            if (!isOldUser) {//新用户
                Configuration.abtest = new Random().nextInt(2);//A/B 测试
                if (Configuration.abtest == 0) {
                    edit.putString("Version", "A");
                    edit.commit();
                    version = "A";
                } else {
                    edit.putString("Version", "B");
                    edit.commit();
                    version = "B";
                }
                edit.putBoolean("ver104", true);
                edit.commit();
            } else {//老用户
                Configuration.abtest = 0;
                edit.putString("Version", "");
                edit.putBoolean("ver104", true);
                edit.commit();
            }
        } else {
            // With the ver104 marker present the stored letter is mapped back to
            // Configuration.abtest; "A" and "" give 0, "B" gives 1.
            if (ver.contains("ver104")) {
                version = ver.getString("Version", null);
                if (version.equals("A"))
                    Configuration.abtest = 0;
                if (version.equals("B"))
                    Configuration.abtest = 1;
                if (version.equals(""))
                    Configuration.abtest = 0;
            } else {//老用户
                // A Version stored without the ver104 marker is treated like an existing user and
                // reset to variant 0 with an empty Version, so the version name is reported
                // without a suffix.
                Configuration.abtest = 0;
                edit.putString("Version", "");
                edit.putBoolean("ver104", true);
                edit.commit();
            }
        }
        firebaseAnalyticsHelperAndroid.setVersion(versionName + version);
        DoodleBI.setAppVersion(versionName + version);
    }

    /**
     * Wall-clock and elapsed-realtime readings taken at pause and resume; comparing the two spans
     * in onResume shows whether the wall clock was changed while paused.
     */
    long pauseTime, resumeTime;
    long pauseElapseTime, resumeElapseTime;

    @Override
    protected void onPause() {
        super.onPause();
        DoodleAds.onPause();
        // Gives up the audio focus that onResume requests.
        mAudioManager.abandonAudioFocus(null);
        pauseTime = System.currentTimeMillis();
        pauseElapseTime = SystemClock.elapsedRealtime();
        try {
            // Schedules a notification on pause only while the BellSetting preference is on, which
            // is the default; onResume cancels all of them again.
            if (UserData.getBoolean("BellSetting", true)) {
                NotificationUtil.add(this);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean checkNet() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is registered on every start and unregistered in onStop, keeping start
        // and stop paired.
        registerNetworkChangeReceiver();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            DoodleAds.onResume();
            if (store != null) {
                store.onResume();
            }
            NotificationUtil.cancelAll(this);
            initImmersiveMode();
            // Requests transient audio focus on the ring stream each time the activity returns to
            // the foreground.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);


            requestServerTime();

            resumeTime = System.currentTimeMillis();
            resumeElapseTime = SystemClock.elapsedRealtime();

            // If the wall clock moved differently from elapsed realtime while paused, the
            // difference is added to the local time offset. Example: paused for 10 s while the
            // clock was moved forward an hour gives spanTime 3,610,000 and spanElapseTime 10,000,
            // so -3,600,000 ms is added. pauseTime of 0 means there was no earlier pause, so the
            // first resume is skipped.
            int spanTime = (int) (resumeTime - pauseTime);
            int spanElapseTime = (int) (resumeElapseTime - pauseElapseTime);
            if (pauseTime != 0 && spanTime != spanElapseTime) {
                TimeUtils.getInstance().addOffset2Local(spanElapseTime - spanTime);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Gives focus to the game's GL view before dispatching so key events reach the game.
        graphics.getView().requestFocus();
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Failures such as a receiver that was never registered are ignored.
            unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
    }

    private void registerNetworkChangeReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running time request and drops queued ones; the store is
        // released after that.
        executorService.shutdownNow();
        if (store != null) {
            store.onDestroy();
        }
    }

    public static AndroidLauncher getInstance() {
        return mainActivity;
    }

    public void internalCreateBilling(String event) {
        // Registers the purchase listener before the store is created; a failed purchase hides the
        // game's loading overlay if a stage is showing.
        DoodleStore.setPurchaseFinishedListener(new DoodleStore.PurchaseFinishedListener() {

            @Override
            public void onPurchaseFail(String msg) {
                if (PlatformManager.instance.getBaseStage() != null) {
                    PlatformManager.instance.getBaseStage().hideLoadingGroup();
                }
            }

            @Override
            public void onPurchaseSuccess() {

            }
        });
        myHandler.sendEmptyMessage(MSG_BILLING_CREATE);
    }

    public void internalBilling(String sku) {
        // Purchases go through the handler so they run after the store-creation message and on the
        // same thread.
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_BILLING, sku));
    }

    public void subscribe(String sku, String id) {
        // The SKU and id are packed into a two-element array as the message object.
        String[] obj = new String[]{sku, id};
        myHandler.sendMessage(myHandler.obtainMessage(MSG_CALL_SUBSCRIBE, obj));
    }

    @Override
    public void onFacebookInterstitialDisplayed() {

    }

    @Override
    public void onFacebookInterstitialDismissed() {

    }

    public void facebookLogin() {
        // facebookUtil is assigned in initFacebook near the end of onCreate, so login and logout
        // must be called after that.
        facebookUtil.login();
    }

    public void facebookLogout() {
        facebookUtil.logout();
    }

    public boolean checkFacebookTokenValid() {
        // Returns false before the login helper exists rather than failing.
        if (facebookUtil == null) {
            return false;
        }
        return facebookUtil.isLoggedIn();
    }

    public void reduceActivity() {
        // Starts the home launcher in a new task, which moves the game to the background without
        // finishing this activity.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);


    }

    public boolean isNetworkAvailable() {
        return NetWorkUtils.isNetWorkAvailable(this);
    }

    /**************
     * UTIL
     **********************************/

    private void initDownloadUtil() {
        downloadUtil = new DownloadUtil2(this);
    }

    public void download(String url, DownListener listener) {
        DownloadUtil2.download(url, listener);
    }

    private void initDevice() {
        // Needs the window manager, so it can only run once the activity exists, which is why
        // onCreate calls it after super.onCreate.
        Configuration.banner_screen_height = getAdHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Configuration.screen_width = displayMetrics.widthPixels;
        Configuration.screen_height = displayMetrics.heightPixels;

        ActivityManager actManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        Configuration.device_name = android.os.Build.MODEL;
        // Available memory in decimal megabytes, e.g. 2,500,000,000 bytes becomes 2500.
        Configuration.availableMem = (int) (memInfo.availMem / 1000000f);
        Configuration.APILevel = android.os.Build.VERSION.SDK_INT;

        // Called only after the screen, memory, model and API values above are stored, so
        // init_device can read them.
        Configuration.init_device();

        Configuration.countryUs = false;
    }


    /**
     * 进入沉浸模式
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sticky immersive mode hides both system bars and lays content out behind them; a
            // swipe shows the bars only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    private void initImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // When the system reports that the status bar is visible again (fullscreen flag
            // cleared), immersive mode is reapplied at once.
            View.OnSystemUiVisibilityChangeListener uiOptions = new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int flags) {
                    if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        enterImmersiveMode();
                    }
                }
            };
            decorView.setOnSystemUiVisibilityChangeListener(uiOptions);
            enterImmersiveMode();
        }
    }

    /**
     * 购买结果验证成功
     */
    public void purchaseVerifySuccess(String purchaseJson, float purchaseAdRvenue, String currencyCode, String packageName) {



    }

    /******************
     * ADS-callback
     **************************/
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        // One banner configuration: an adaptive full-width banner with the remaining settings
        // passed as given.
        return new BannerConfig[]{
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true, BannerSize.ADAPTIVE_BANNER_FULL, 30),
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
        };
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID")
        };
    }

    @Override
    public void onVideoShowStart(AdsType adsType) {

    }

    @Override
    public void onVideoAdsEcpm(AdsType adsType, float ecpm, String jsonString, String adUnit, String placement, String networkName) {
    }

    @Override
    public void onVideoAdsShowed(AdsType adsType) {
    }

    @Override
    public void onVideoAdsClosed(AdsType adsType) {
        // Closing a rewarded video is forwarded to the game-side helper, which handles any reward
        // or follow-up logic.
        doodleHelperAndroid.onVideoAdsClosed();
    }

    @Override
    public void onVideoAdsSkipped(AdsType adsType) {

    }

    @Override
    public void onVideoAdsShowedFailed(AdsType adsType) {

    }

    @Override
    public void onVideoAdsReady(AdsType adsType) {

    }

    @Override
    public void onVideoAdLoadError(AdsType adsType, int errorCode) {
    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdShowed(AdsType adsType) {
    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onInterstitialAdEcpm(AdsType adsType, float v, String s, String s1, String s2, String s3) {
    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public void onFacebookVideoCompleted() {

    }

    @Override
    public void onFacebookVideoClosed() {

    }

    @Override
    public void onFacebookLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public void onFacebookVideoLoggingImpression(AdsType adsType, float v, String s, String s1, String s2, String s3) {

    }

    @Override
    public Bundle getCustomEventExtrasBundle() {
        // Builds the request bundle for a 320x50 banner slot, which the ad helper passes to the
        // custom event adapter returned below.
        return  DTBAdUtil.createAdMobBannerRequestBundle(
                "YOUR_APS_BANNER_SLOT_ID", 320, 50
        );
    }

    @Override
    public Class getCustomEventAdapterClass() {
        return APSAdMobCustomEvent.class;
    }

    @Override
    public void onAdaptiveBannerHeight(int i) {
        
    }

    @Override
    public String getApsAppKey() {
        // Returns no key, so the ad helper gets null for this value.
        return null;
    }

    @Override
    public void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener doodleAdsMaxAmazonListener) {

    }

    public void downloadWordAudio(String word, String url) {
    }


    void initFacebook() {
        // Creates the login helper used by facebookLogin, facebookLogout, checkFacebookTokenValid
        // and onActivityResult.
        facebookUtil = new FacebookUtil(this);
    }
}
