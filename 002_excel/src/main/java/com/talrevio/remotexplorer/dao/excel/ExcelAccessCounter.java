package com.talrevio.remotexplorer.dao.excel;

import com.talrevio.remotexplorer.common.DataFilesUtil;
import com.talrevio.remotexplorer.common.NoSuchContextException;
import com.talrevio.remotexplorer.common.spi.AccessCounter;
import com.talrevio.remotexplorer.common.spi.log.AccessLog;
import com.talrevio.remotexplorer.common.spi.log.AccessLogCollection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Implements the {@link AccessCounter} <b>SPI</b> with <a href="http://poi.apache.org">Apache
 * POI</a> library. The {@link ExcelAccessCounter} maintains excel data logs with contexts
 * configured by {@link AccessCounter#init(String) } method, causing a log workbook per context
 * and per year, with a log sheet per month. Thus a context can have logs spanning several
 * months or years. Old logs can be retrieved by calling {@link #getAccessLogCollection(Date)}
 * method with a suitable date.
 * 
 * @see AccessCounter
 */
public class ExcelAccessCounter implements AccessCounter {

    private static final Logger logger = Logger.getLogger(ExcelAccessCounter.class.getSimpleName());
    private NameConfig ncfg;
    private Workbook workbook;
    private HSSFSheet worksheet;

    /**
     * The names are fixed from the current date here, so the counter keeps writing to the same
     * workbook, sheet and day column until init is called again. The config is replaced only when
     * the new names differ. getAccessLogCollection reads the workbooks of this config's context.
     */
    @Override
    public void init(String context) throws NoSuchContextException {
        NameConfig nc = new NameConfig(context, new Date());
        if (!nc.equals(ncfg)) {
            ncfg = nc;
        }
    }

    /**
     * Loads the named workbook from the data-logs directory. With create set, a missing file is
     * created along with its parent directories, and an empty workbook is written at once so later
     * loads read a valid file. Without create, a missing file raises FileNotFoundException. An
     * IllegalAccessException from the directory lookup is rethrown as FileNotFoundException, so
     * callers handle a single type.
     */
    private Workbook getWorkbook(String wbName, boolean create) throws FileNotFoundException, IOException {
        Workbook book = null;
        try {
            File wkFile = new File(DataFilesUtil.singleton.getDirectory(DataFilesUtil.Directory.DATA_LOGS), wbName);
            if (wkFile.exists()) {
                book = new Workbook(new HSSFWorkbook(new FileInputStream(wkFile)), wkFile);
            } else {
                if (create) {
                    File f = wkFile.getParentFile();
                    if (f != null && !f.exists()) {
                        f.mkdirs();
                    }
                    wkFile.createNewFile();
                    book = new Workbook(new HSSFWorkbook(), wkFile);
                    book.save();
                } else {
                    throw new FileNotFoundException();
                }
            }
            return book;
        } catch (IllegalAccessException ex) {
            throw new FileNotFoundException(ex.getMessage());
        }
    }

    /**
     * The workbook is re-read from disk on every call, so each hit starts from the saved state. A
     * new sheet gets a header row of 'File', 'Monthly Total', then 'Dy 1' to 'Dy 31' in columns 2
     * to 32, and is saved straight away.
     */
    private void initSheet(String wbName, String sheetName) throws FileNotFoundException, IOException {
        workbook = getWorkbook(wbName, true);
        worksheet = workbook.getWorkbook().getSheet(sheetName);
        if (worksheet == null) {
            worksheet = workbook.getWorkbook().createSheet(sheetName);

            Row rw = worksheet.createRow(worksheet.getFirstRowNum());
            rw.createCell(0).setCellValue("File");
            rw.createCell(1).setCellValue("Monthly Total");
            for (int i = 1; i <= 31; i++) {
                rw.createCell(i + 1).setCellValue("Dy " + i);
            }
            workbook.save();
        }
    }

    /**
     * Reloads the current month's sheet, then returns the row whose first cell equals fileName, or
     * null when none matches.
     */
    private Row getRow(String fileName) throws FileNotFoundException, IOException {
        initSheet(ncfg.getCurrentWbName(), ncfg.getCurrentSheetName());
        Row row = null;
        Iterator<Row> it = worksheet.iterator();
        while (it.hasNext()) {
            Row rrow = it.next();
            Cell c = rrow.getCell(0);
            if (c != null && c.getStringCellValue().equals(fileName)) {
                row = rrow;
                break;
            }
        }

        return row;
    }

    @Override
    public void countAccessHit(String fileName) {
        try {
            Row row = getRow(fileName);
            // An unknown file gets a new row appended below the last one.
            if (row == null) {
                row = worksheet.createRow(worksheet.getLastRowNum() + 1);
                row.createCell(0).setCellValue(fileName);
            }
            // Column 1 holds the file's total for the month; a missing cell counts as zero.
            Cell cell = row.getCell(1);
            if (cell == null) {
                row.createCell(1).setCellValue(1d);
            } else {
                cell.setCellValue(cell.getNumericCellValue() + 1d);
            }

            // day columns start after the file name and monthly total columns
            int col = Integer.parseInt(ncfg.getCurrentColName()) + 1;
            // For the 20th the day format gives '20', so the hit lands in column 21, headed 'Dy
            // 20'.
            cell = row.getCell(col);
            if (cell == null) {
                row.createCell(col).setCellValue(1d);
            } else {
                cell.setCellValue(cell.getNumericCellValue() + 1d);
            }

            // The file is written only after both the monthly and the daily cell are updated. On
            // an I/O error the hit is logged and not recorded.
            workbook.save();
        } catch (FileNotFoundException ex) {
            logger.log(Level.SEVERE,"Data file not found", ex);
        } catch (IOException ex) {
            logger.log(Level.SEVERE,"IO Error", ex);
        }
    }

    /**
     * Returns today's count only, not the monthly total. Gives 0 when the file has no row or no
     * cell for today, and -1 when the workbook could not be loaded or saved.
     */
    @Override
    public long getAccessCount(String fileName) {
        try {
            Row row = getRow(fileName);
            if (row == null) {
                return 0L;
            }
            int col = Integer.parseInt(ncfg.getCurrentColName()) + 1;
            Cell cell = row.getCell(col);
            if (cell == null) {
                return 0L;
            }
            return (long) cell.getNumericCellValue();
        } catch (FileNotFoundException ex) {
            logger.log(Level.SEVERE,"Data file not found", ex);
            return -1L;
        } catch (IOException ex) {
            logger.log(Level.SEVERE,"IO Error", ex);
            return -1L;
        }
    }

    /**
     * Retrieves the log collections which exists for a given date. The passed in
     * date is used to specify the month and year for which logs should be retrieved.
     * If no logs exist for the specified date or logs in the specified date failed
     * to load, an empty collection will be returned.
     * 
     * @param date  the specifying the period of log to be returned
     * 
     * @return an {@link AccessLogCollection} with the retrieved logs, or empty collection
     * if no logs exist for the specified dates or the logs in the specified date failed to
     * load.
     */
    public AccessLogCollection getAccessLogCollection(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        AccessLogCollection alc = new AccessLogCollection();
        alc.setMonth(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        alc.setYear(c.get(Calendar.YEAR));
        try {
            // A missing workbook or sheet, or a read error, yields the collection with month and
            // year set but no logs.
            Workbook book = getWorkbook(ncfg.getWbName(date), false);
            HSSFSheet sheet = book.getWorkbook().getSheet(NameConfig.getSheetName(date));
            if (sheet != null) {
                Iterator<Row> it = sheet.iterator();
                while (it.hasNext()) {
                    Row row = it.next();
                    // Skips the header row.
                    if (row.getRowNum() <= sheet.getFirstRowNum()) {
                        continue;
                    }
                    AccessLog alg = new AccessLog();
                    Cell cell = row.getCell(0);
                    if (cell != null) {
                        alg.setFileName(cell.getStringCellValue());
                    }

                    // Stops at the month's real length, e.g. 29 for February 2012, so columns for
                    // nonexistent days are never read. Day by day this moves c, which is why month
                    // and year were taken from it beforehand.
                    for (int i = 1; i <= c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                        c.set(Calendar.DAY_OF_MONTH, i);
                        cell = row.getCell(Integer.parseInt(NameConfig.getColName(c.getTime())) + 1);
                        if (cell != null) {
                            // Any other cell type leaves that day's total untouched.
                            switch (cell.getCellType()) {
                                case Cell.CELL_TYPE_NUMERIC:
                                    alg.getDailyTotal()[i - 1] = cell.getNumericCellValue();
                                    break;
                                default:
                            }
                        }
                    }
                    alc.add(alg);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

        return alc;
    }

    private class Workbook {

        private HSSFWorkbook workbook;
        private File workbookFile;

        public Workbook(HSSFWorkbook workbook, File workbookFile) {
            this.workbook = workbook;
            this.workbookFile = workbookFile;
        }

        public HSSFWorkbook getWorkbook() {
            return workbook;
        }

        public File getWorkbookFile() {
            return workbookFile;
        }

        /**
         * Overwrites the whole file with the in-memory workbook.
         */
        public void save() throws FileNotFoundException, IOException {
            try (FileOutputStream fos = new FileOutputStream(workbookFile)) {
                workbook.write(fos);
            }
        }
    }
}
