package com.talrevio.remotexplorer.dao.excel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility class designed to simplify generation and retrieval of contexts in
 * {@link ExcelAccessCounter}.
 */
public class NameConfig {

    /**
     * The sheet and column formatters are static and shared by all instances. wbNameFmt carries
     * this instance's context, so getWbName names a workbook of that context. "dd" always yields
     * two digits, e.g. '05', which Integer.parseInt reads as 5.
     */
    private static SimpleDateFormat sheetNameFmt = new SimpleDateFormat("MMM"),
            colNameFmt = new SimpleDateFormat("dd");
    private SimpleDateFormat wbNameFmt;
    private String currentWbName, currentSheetName, currentColName;

    /**
     * Instantiates a NameConfig with the specified context and date. By passing the date,
     * the current log workbook, sheet and column names are generated as follows:<ol>
     * <li>workbook - /EAC-Log-context-yyyy.xls eg '/EAC-Log-Pluto-2012.xls'. files are logged in
     * <i>DataFilesUtil.Directory.DATA_LOGS</i></li>
     * <li>sheet - abbreviated month name eg 'Mar', for a date of 03/20/2012, a log sheet named 'Mar'
     * is used in workbook '/EAC-Log-Pluto-2012.xls'</li>
     * <li>column - two digit day of month eg '20'</li>
     * </ol>
     * @param context the context e.g Pluto, Titan, Charon etc
     * @param date the date
     */
    public NameConfig(String context, Date date) {
        // The context sits inside the quoted literal, so only yyyy is replaced by the year.
        wbNameFmt = new SimpleDateFormat("'/EAC-Log-" + context + "-'yyyy'.xls'");
        currentWbName = wbNameFmt.format(date);
        currentSheetName = sheetNameFmt.format(date);
        currentColName = colNameFmt.format(date);
    }

    public String getCurrentColName() {
        return currentColName;
    }

    public String getCurrentWbName() {
        return currentWbName;
    }

    public String getCurrentSheetName() {
        return currentSheetName;
    }    

    public static String getColName(Date date) {
        return colNameFmt.format(date);
    }

    public String getWbName(Date date) {
        return wbNameFmt.format(date);
    }

    public static String getSheetName(Date date) {
        return sheetNameFmt.format(date);
    }

    /**
     * Equal when all three names match, that is the same context, year, month and day of month.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NameConfig other = (NameConfig) obj;
        if ((this.currentWbName == null) ? (other.currentWbName != null) : !this.currentWbName.equals(other.currentWbName)) {
            return false;
        }
        if ((this.currentSheetName == null) ? (other.currentSheetName != null) : !this.currentSheetName.equals(other.currentSheetName)) {
            return false;
        }
        if ((this.currentColName == null) ? (other.currentColName != null) : !this.currentColName.equals(other.currentColName)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same three names as equals, so equal configs hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.currentWbName != null ? this.currentWbName.hashCode() : 0);
        hash = 29 * hash + (this.currentSheetName != null ? this.currentSheetName.hashCode() : 0);
        hash = 29 * hash + (this.currentColName != null ? this.currentColName.hashCode() : 0);
        return hash;
    }
}
