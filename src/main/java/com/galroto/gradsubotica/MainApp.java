package com.galroto.gradsubotica;

import android.app.Application;
import android.content.Context;

/**
 * Application class named in the manifest. It keeps the application context for classes that
 * have no context of their own, such as the view models and the database.
 */
public class MainApp extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getMainContext() {
        return mContext;
    }
}
