/*
 * Holds the user id, looked up once from AppUtils. instance and lock are public for callers to
 * build a shared holder, since nothing here assigns them.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.content.Context;

import util.AppUtils;

@SuppressLint({"SecDev_Quality_DR_43", "SecDev_Quality_DR_25"})
public final class UserIdHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile UserIdHolder instance = null;

    // A monitor for callers that guard instance; the class itself never locks on it.
    public static final Object lock = new Object();
    public int userId = 0;


    // userId is fixed at construction. If the AppUtils.userId lookup throws or yields null (unboxing
    // fails), it stays 0.
    public UserIdHolder(Context applicationContext) {

        int index = 0;
        try{
            index = (Integer) AppUtils.userId(applicationContext);
        }catch (Exception e){
            AppUtils.e("WallpaperMetaDateHandlerUtil", "e:" + e);
        }
        this.userId = index;
    }

}
