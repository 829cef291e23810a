/*
 * A plain record of one height sample; toString prints all four fields for logs.
 */
package com.vivo.datashare.height.bean;

/** One height record: metres climbed up and down, its time in ms and its date. */
public class HeightBean {
    public float upValue;
    public float downValue;
    public long timestamp;
    /**
     * date is kept as the text given, separate from timestamp, and nothing here checks that the
     * two agree.
     */
    public String date;

    public HeightBean(float upValue, float downValue, long timestamp, String date) {
        this.upValue = upValue;
        this.downValue = downValue;
        this.timestamp = timestamp;
        this.date = date;
    }

    @Override
    public String toString() {
        return "HeightBean{up=" + upValue + ", down=" + downValue + ", time=" + timestamp + ", date=" + date + "}";
    }
}
