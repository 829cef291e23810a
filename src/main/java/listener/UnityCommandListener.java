/*
 * Each instance is fixed to one command and one int value at construction, and subclasses only
 * choose those two.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A debug panel button: sends the running wallpaper engine its command through the broadcast the
 * engine listens for, livewallpaper.action.UNITY_API.
 */
public class UnityCommandListener implements View.OnClickListener {
    public static final String ACTION = "livewallpaper.action.UNITY_API";
    public final Activity activity;
    public final String command;
    public final int value;

    public UnityCommandListener(Activity activity, String command, int value) {
        this.activity = activity;
        this.command = command;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // setPackage limits delivery to receivers in this app's own package. The extras are keyed
        // "command" and "value", the names the receiving side must read.
        activity.sendBroadcast(new Intent(ACTION).setPackage(activity.getPackageName())
                .putExtra("command", command).putExtra("value", value));
    }
}
