/*
 * Tests the Excel access counter for context Pluto, both through AccessManager and directly
 * through ExcelAccessCounter. Before any test runs, this year's Pluto workbook in the log data
 * folder is deleted, so the class starts with no counts. All tests share that workbook, and each
 * uses file names of its own, so hits from one test do not change the counts another expects. The
 * checks cover counts per name, the month log, counts surviving a new init, separation between
 * contexts, and a month with no workbook.
 */
package com.talrevio.remotexplorer.dao.excel;

import static org.junit.Assert.*;

import com.talrevio.remotexplorer.common.DataFilesUtil;
import com.talrevio.remotexplorer.common.spi.AccessManager;
import com.talrevio.remotexplorer.common.spi.log.AccessLog;
import com.talrevio.remotexplorer.common.spi.log.AccessLogCollection;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExcelAccessCounterTest {

    private static File workbook;

    @BeforeClass
    public static void removeOldLogs() throws Exception {
        // The file name holds the context name and the current year; the quoted parts of the
        // pattern are literal text.
        workbook = new File(DataFilesUtil.singleton.getDirectory(DataFilesUtil.Directory.DATA_LOGS),
                new SimpleDateFormat("'EAC-Log-Pluto-'yyyy'.xls'").format(new Date()));
        workbook.delete();
    }

    private static AccessLog find(AccessLogCollection logs, String fileName) {
        for (AccessLog log : logs) {
            // The test fails if the collection contains the sheet's header row. The method returns
            // null when no entry has the given name, so a later call on the result throws.
            assertNotEquals("header row is no log", "File", log.getFileName());
            if (fileName.equals(log.getFileName())) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void accessManagerCountsHitsAndGivesMonthLog() throws Exception {
        AccessManager am = AccessManager.getSingleton("Pluto");
        am.logAccessHit("pub/a.pdf");
        am.logAccessHit("pub/b.pdf");
        am.logAccessHit("pub/a.pdf");
        am.logAccessHit("pub/a.pdf");

        // Four hits give a.pdf three and b.pdf one; a name never hit counts 0 rather than failing.
        assertEquals(3, am.getAccessCount("pub/a.pdf"));
        assertEquals(1, am.getAccessCount("pub/b.pdf"));
        assertEquals(0, am.getAccessCount("pub/none.pdf"));

        Date today = new Date();
        AccessLogCollection logs = am.getAccessLog(today);
        assertEquals(new SimpleDateFormat("MMMM").format(today), logs.getMonth());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), logs.getYear());
        AccessLog a = find(logs, "pub/a.pdf");
        assertEquals(3, a.getMonthTotal());
        // Daily totals are indexed from zero, so day N of the month sits at N-1, and they are
        // compared as doubles with zero tolerance.
        assertEquals(3d, a.getDailyTotal()[Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1], 0d);
        assertEquals(1, find(logs, "pub/b.pdf").getMonthTotal());

        // The hits must also be on disk: the sheet named for this month has the header Monthly
        // Total in the second cell of its first row.
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(workbook)).getSheet(NameConfig.getSheetName(today));
        assertEquals("Monthly Total", sheet.getRow(0).getCell(1).getStringCellValue());
    }

    @Test
    public void countsSurviveReadingWorkbookAgain() throws Exception {
        // A second counter on the same context reads what the first one wrote, so the two hits are
        // still counted after a fresh init.
        ExcelAccessCounter first = new ExcelAccessCounter();
        first.init("Pluto");
        first.countAccessHit("again.txt");
        first.countAccessHit("again.txt");

        ExcelAccessCounter second = new ExcelAccessCounter();
        second.init("Pluto");
        assertEquals(2, second.getAccessCount("again.txt"));
        assertEquals(2, find(second.getAccessLogCollection(new Date()), "again.txt").getMonthTotal());
    }

    @Test
    public void monthLogComesFromOwnContextAfterAnotherIsBuilt() throws Exception {
        ExcelAccessCounter pluto = new ExcelAccessCounter();
        pluto.init("Pluto");
        pluto.countAccessHit("own.txt");
        // Initialising another context after Pluto must not change where Pluto's month log is read
        // from.
        new ExcelAccessCounter().init("Titan");

        assertEquals(1, find(pluto.getAccessLogCollection(new Date()), "own.txt").getMonthTotal());
    }

    @Test
    public void monthWithNoWorkbookGivesEmptyCollection() throws Exception {
        ExcelAccessCounter counter = new ExcelAccessCounter();
        counter.init("Pluto");
        // The collection for this month is empty but still carries the month and year that were
        // asked for.
        Date march2001 = new GregorianCalendar(2001, Calendar.MARCH, 5).getTime();

        AccessLogCollection logs = counter.getAccessLogCollection(march2001);
        assertTrue(logs.isEmpty());
        assertEquals(new SimpleDateFormat("MMMM").format(march2001), logs.getMonth());
        assertEquals(2001, logs.getYear());
    }
}
