package f4;

import android.util.Log;

/**
 * Stand-in for the vendor crash/fault analytics event builder: an analytics service is not
 * rebuilt here, so a reported event is only logged.
 */
public class EventBuilder {
    private final int type;
    private final String versionName;
    private String eventId;
    private String eventLabel;

    public EventBuilder(int type, String versionName) {
        this.type = type;
        this.versionName = versionName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public void prepare() {
    }

    public void report() {
        Log.i("EventBuilder", "event " + type + " " + eventId + "/" + eventLabel + " v" + versionName);
    }
}
