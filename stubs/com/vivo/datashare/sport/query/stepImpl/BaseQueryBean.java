package com.vivo.datashare.sport.query.stepImpl;

/** Stand-in for the vendor step SDK's query bean base. */
public class BaseQueryBean {
    public int queryType;
    public String appId;
}
