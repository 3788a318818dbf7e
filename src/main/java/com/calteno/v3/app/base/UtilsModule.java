/*
 * Supplies Context-backed helper objects and two RxJava schedulers to the components. Each helper
 * is built from the one Context given to the constructor, and the Singleton marks let a component
 * create each helper at most once.
 */
package com.calteno.v3.app.base;

import android.content.Context;

import com.calteno.v3.app.common.ImageManager;
import com.calteno.v3.app.common.PreferenceManager;
import com.calteno.v3.app.utils.AppUtils;
import com.calteno.v3.app.utils.MyClipboardManager;
import com.calteno.v3.app.utils.ProgressBarHandler;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class UtilsModule {

    /**
     * Kept for the module's lifetime and passed to every helper it creates, so whatever Context is
     * given stays reachable for as long as those helpers are.
     */
    private Context mContext;

    public UtilsModule(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Despite the qualifier name, this returns RxJava's shared io scheduler, which reuses pooled
     * threads rather than starting a fresh one per task.
     */
    @Singleton
    @Provides
    @Named("NEW_THREAD")
    public Scheduler getNewThread() {
        return Schedulers.io();
    }

    @Singleton
    @Provides
    @Named("MAIN_THREAD")
    public Scheduler getMainThread() {
        return AndroidSchedulers.mainThread();
    }

    @Singleton
    @Provides
    public PreferenceManager getPreferences() {
        return new PreferenceManager(mContext);
    }

    @Singleton
    @Provides
    public ProgressBarHandler getProgressBar() {
        return new ProgressBarHandler(mContext);
    }

    @Provides
    @Singleton
    public AppUtils getAppUtils() {
        return new AppUtils(mContext);
    }

    @Provides
    @Singleton
    public MyClipboardManager getMyClipboardManager() {
        return new MyClipboardManager(mContext);
    }

    @Singleton
    @Provides
    public ImageManager getImageManager() {
        return new ImageManager(mContext);
    }
}
