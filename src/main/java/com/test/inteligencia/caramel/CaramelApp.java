package com.test.inteligencia.caramel;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Application subclass that forces English at start and uses activity lifecycle callbacks to build
 * one InterstitialManager from the first activity created, then points it at every activity as it
 * starts. The remaining callbacks do nothing.
 */
public class CaramelApp extends Application implements Application.ActivityLifecycleCallbacks{

    /**
     * Stays true only until the first onActivityCreated, so the manager is built once per process.
     */
    private boolean firstActivity = true;
    private InterstitialManager adManager;

    @Override
    public void onCreate(){

        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        forceEnglishLocale();
    }

    private void forceEnglishLocale() {
        Locale locale  = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

        // The manager casts its context to Activity, so it is built from the first activity rather
        // than from the Application in onCreate.
        if(firstActivity){
            adManager = new InterstitialManager(activity);
            firstActivity = false;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Relies on onActivityCreated having run first for the first activity, which the lifecycle
        // order ensures; adManager is null before that.
        adManager.setContext(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
