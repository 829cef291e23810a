package com.vivo.datashare.sport.query;

/** Stand-in for the vendor step SDK's day record. */
public class StepBean {
    private String date;
    private int step;

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }
}
