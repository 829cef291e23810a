/*
 * A write-only bean: the two date bounds have setters but no getters, and are kept as unparsed
 * text.
 */
package com.vivo.datashare.height.bean;

/** Daily height query, sent to the height provider as JSON in the selection. */
public class HeightDayQueryBean {
    private String beginDateStr;
    private String endDateStr;

    public void setBeginDateStr(String beginDateStr) {
        this.beginDateStr = beginDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }
}
