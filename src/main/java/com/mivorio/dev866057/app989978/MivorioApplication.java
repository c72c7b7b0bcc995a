/*
 * Keeps the running Application in a static field that onCreate sets, so getInstance returns null
 * until the application has been created.
 */
package com.mivorio.dev866057.app989978;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * Returns the running application.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
