package com.talrevio.remotexplorer.common.spi.log;

import java.io.Serializable;

/**
 * Holds the log of a single file.
 *
 * the log is oraganized by day. A single entry in the array
 * represents access which occured on that day of the current month.
 *
 * monthTotal is the sum of accesses which occured in the current month
 */
public class AccessLog implements Serializable {

    private String fileName;

    private double[] dailyTotal;

    public AccessLog() {
        // 31 slots cover the longest month.
        dailyTotal = new double[31];
    }
    
    public double[] getDailyTotal() {
        // Returns the array itself, so changes by the caller alter this log.
        return dailyTotal;
    }

    public void setDailyTotal(double[] dailyTotal) {
        this.dailyTotal = dailyTotal;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMonthTotal() {
        int mt = 0;

        for (int i=0; i < dailyTotal.length; i++) {
            // Compound assignment casts to int at each step, e.g. 1.5 then 1.5 gives 1, then 2.
            mt += dailyTotal[i];
        }

        return mt;
    }
}
