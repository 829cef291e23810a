/*
 * A write-only bean for an hourly range given as two long timestamps, with setters and no getters.
 */
package com.vivo.datashare.height.bean;

/** Hourly height query, sent to the height provider as JSON in the selection. */
public class HeightHourQueryBean {
    private long beginTimestamp;
    private long endTimestamp;

    public void setBeginTimestamp(long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
