package app.base;

import android.app.Application;
import android.content.Context;

import app.receiver.SettingsHolder;

public class BaseApplication extends Application {
  
  public static Context appContext;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Set during attachBaseContext, so it is available before onCreate runs.
    appContext = base;
    // create the shared instance only once
    synchronized (SettingsHolder.lock) {
      if (SettingsHolder.instance == null) {
        SettingsHolder.instance = new SettingsHolder(base);
      }
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
  }
}
