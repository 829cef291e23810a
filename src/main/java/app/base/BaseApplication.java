/*
 * Records the base context in the static appContext and builds the shared UserIdHolder from it
 * during attach, which Android runs before onCreate, so both are ready early.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.receiver.UserIdHolder;

public class BaseApplication extends Application {
  
  public static Context appContext;

  @Override
  public final void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    appContext = base;
    // create the shared instance only once
    synchronized (UserIdHolder.lock) {
      if (UserIdHolder.instance == null) {
        UserIdHolder.instance = new UserIdHolder(base);
      }
    }
  }

  @Override
  public final void onCreate() {
    super.onCreate();
  }
}
