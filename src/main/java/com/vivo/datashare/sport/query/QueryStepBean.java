/*
 * Step query request whose toString writes a JSON-like string. appId is wrapped in quotes and
 * queryType is written bare.
 */
package com.vivo.datashare.sport.query;

import com.vivo.datashare.sport.query.stepImpl.BaseQueryBean;

public class QueryStepBean extends BaseQueryBean {
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"queryType\":").append(this.queryType).append(", \"appId\":\"");
        stringBuilder.append(this.appId).append("\"}");
        return stringBuilder.toString();
    }
}
