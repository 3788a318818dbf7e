/*
 * Sets up the whole process once in onCreate: the date library, the logger, static contexts for
 * helper classes, analytics SDKs, Volley request queues backed by OkHttp, a default token, the
 * Dagger component and the app language. attachBaseContext runs before onCreate and wraps the base
 * context with the stored language, so resources resolve in that language from the start. The
 * memory callbacks shrink the image caches in ImageLoaderHelper and Glide according to how severe
 * the trim level is. The static context returned by getFWAppContext is only assigned inside
 * onCreate, so it is null before that.
 */
package com.calteno.app;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoaderHelper;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calteno.app.api.CaltenoApi;
import com.calteno.app.api.OkHttpStack;
import com.calteno.app.utils.AppPref;
import com.calteno.app.utils.CaltenoMixPanel;
import com.calteno.app.utils.common.AppStorage;
import com.calteno.app.utils.common.LogCatStrategy;
import com.calteno.app.utils.common.NetworkHelper;
import com.calteno.app.utils.common.ScreenHelper;
import com.calteno.app.utils.common.StringUtils;
import com.calteno.v2.app.activity.BaseActivity;
import com.calteno.v2.app.activity.SplashingActivity;
import com.calteno.v3.app.repository.DataRepository;
import com.calteno.v3.app.AppModule;
import com.calteno.v3.app.network.NetworkModule;
import com.calteno.v3.app.utils.language.AppLanguageUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.okhttp.OkHttpClient;
import com.useinsider.insider.Insider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.danlew.android.joda.JodaTimeAndroid;

import org.json.JSONObject;

/**
 * The application class.
 * Create at first when startup an app
 * Do some init in here, too
 */
public class FWApp extends MultiDexApplication {
    /**
     * Runs at construction, before attachBaseContext and onCreate, so DataRepository.getInstance()
     * cannot rely on anything that onCreate sets up.
     */
    public DataRepository data = DataRepository.getInstance();
    
    public static final String TAG = "FWApp";

    private static Context sApplicationContext;

    private AppComponent appComponent;

    public static Context getFWAppContext() {
        return sApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        //the library for date time
        JodaTimeAndroid.init(this);

        // logger
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .logStrategy(new LogCatStrategy()) // (Optional) Changes the log strategy to print out. Default LogCat
                .methodCount(1)         // (Optional) How many method line to show. Default 2
                .tag("APPLOGGER")   // (Optional) Custom tag for each log. Default PRETTY_LOGGER
                .build();
        // The adapter returns false from isLoggable for every priority and tag, so no Logger
        // output reaches logcat through it.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy){
            @Override public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        // This must be set before the tracker setup below, which obtains its context through
        // getFWAppContext().
        sApplicationContext = this;
        AppStorage.setApplicationContext(this);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        AppEventsLogger.activateApp(this);
        BaseActivity.isStartFromSplashingScreen = false;
        ScreenHelper.setApplicationContext(this);
        NetworkHelper.setApplicationContext(this);
        OkHttpClient okHttpClient = new OkHttpClient();
        // API calls go through an OkHttp-backed stack, while the image loader gets a separate
        // queue built with Volley's default stack.
        OkHttpStack okHttpStack = new OkHttpStack(false, OkHttpStack.get(okHttpClient));
        RequestQueue mRequestQueue = Volley.newRequestQueue(this, okHttpStack);
        ImageLoaderHelper.initImageLoader(Volley.newRequestQueue(this));
        CaltenoApi.init(mRequestQueue);

        CaltenoMixPanel.init(this);

        // A missing or empty token is replaced with "guest", the value the guest checks compare
        // against, so later reads of the token never see an empty value.
        if(StringUtils.isNullOrEmpty(AppPref.getToken())){
            AppPref.setToken("guest");
        }
        checkFacebookHash();

        // init tracker
        Tracker mTracker = GoogleAnalytics.getInstance(FWApp.getFWAppContext()).newTracker(R.xml.global_tracker);
        mTracker.enableAutoActivityTracking(false);

        // check performance of my coding
        StrictMode.enableDefaults();
       //init DI
        appComponent = createAppComponent();

        // The stored language is mapped to a supported one and applied to the application context
        // as well; attachBaseContext already wrapped the base context earlier, so this also covers
        // code that uses the application directly.
        AppLanguageUtils.setCurrentContextLanguage(this, AppLanguageUtils.getSupportLanguage(AppLanguageUtils.getAppLanguage(this)));
        
        JSONObject info = new JSONObject();
        try {
            info.put("app_version", this.getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Insider is initialised before its splash activity is registered.
        Insider.Instance.init(this, "YOUR_INSIDER_PARTNER_NAME");
        Insider.Instance.setSplashActivity(SplashingActivity.class);

    }



    private AppComponent createAppComponent() {
       return  DaggerAppComponent.builder().
                appModule(new AppModule(this)).
                networkModule(new NetworkModule()).build();
    }

    /*
    * Get facebook key hash
    * */
    private void checkFacebookHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoaderHelper.evictCache();
        Glide.get(this).clearMemory();
        System.gc();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
        // TRIM_MEMORY_MODERATE is 60 and TRIM_MEMORY_UI_HIDDEN is 20. At level 80 (COMPLETE) or 60
        // the whole Volley image cache is evicted. At 40 (BACKGROUND) or 20 it is cut to half. The
        // running-state levels 5, 10 and 15 skip both branches, so only Glide's own trim and the
        // gc request apply.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            ImageLoaderHelper.evictCache();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoaderHelper.trimCacheToHalfSize();
        }
        System.gc();
    }
    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the language is read through the incoming base context
        // rather than through the static contexts set later.
        String localeString = (AppLanguageUtils.getAppLanguage(base));
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base, localeString));
    }

    @Override
    public Context createConfigurationContext(Configuration configuration) {
        return super.createConfigurationContext(configuration);
    }

    //get version name
    public String getVersionName() {
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the caller gets this text instead of a version, so
            // getVersionName returns a readable value in that case.
            versionName = "not available";
        }
        return versionName;
    }
}
