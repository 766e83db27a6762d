package com.talrevio.remotexplorer.common.spi.log;

import java.util.ArrayList;

/**
 * The logs of one month, one {@link AccessLog} per file. It may be empty, but month and year are
 * always those asked for.
 */
public class AccessLogCollection extends ArrayList<AccessLog> {

    private String month;
    private int year;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
