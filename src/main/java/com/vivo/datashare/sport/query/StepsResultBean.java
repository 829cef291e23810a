/*
 * Result of a step query: a return code plus step records, each with a date and a step count,
 * printable as one log line.
 */
package com.vivo.datashare.sport.query;

public class StepsResultBean {
    public int retCode;
    public StepBean[] stepBeans;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("retCode =").append(retCode);
        if (stepBeans != null) {
            for (int i = 0; i < stepBeans.length; i++) {
                // Records are appended with no separator, e.g. "retCode =0" followed directly by
                // date---step:N for each record.
                sb.append(stepBeans[i].getDate()).append("---step:").append(stepBeans[i].getStep());
            }
        }
        return sb.toString();
    }
}
