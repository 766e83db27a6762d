/*
 * Runs catalog composition and access counting end to end on one directory. It composes the
 * catalog, reads it back, gathers the files marked logOnHit, counts one hit for each by download
 * path under context example, then prints each count and the month log. Because the files come
 * from the catalog that was read back rather than from the directory, only files the
 * RootDefinition accepted are counted.
 */
package com.talrevio.remotexplorer.example;

import com.talrevio.remotexplorer.common.DataFilesUtil;
import com.talrevio.remotexplorer.common.catalog.DomainInfo;
import com.talrevio.remotexplorer.common.catalog.FileInfo;
import com.talrevio.remotexplorer.common.catalog.ListComposer;
import com.talrevio.remotexplorer.common.catalog.RootDefinition;
import com.talrevio.remotexplorer.common.spi.AccessManager;
import com.talrevio.remotexplorer.common.spi.log.AccessLog;
import com.talrevio.remotexplorer.common.spi.log.AccessLogCollection;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Composes the catalog of a directory into the catalog data folder as namez-v1.xml, counts a hit
 * for each file marked logOnHit, and prints the counts and the month's log.
 * Arguments: the directory, then optionally the regex of the file names to log (all by default).
 */
public class CatalogExample {

    public static void main(String[] args) throws Exception {
        // The first argument is required; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException.
        File dir = new File(args[0]).getAbsoluteFile();
        String catalog = DataFilesUtil.singleton.getDirectory(DataFilesUtil.Directory.CATALOG) + "/namez-v1.xml";

        DomainInfo di = new DomainInfo();
        di.setName("example");
        di.setTitle(dir.getName());
        di.setTrackerId("");
        di.setDescription("Files of " + dir);
        // The hidden flag is false and there are no inclusion or exclusion patterns; without a
        // second argument the logging pattern is null, and a null logging pattern marks every
        // accepted file for logging.
        RootDefinition root = new RootDefinition(dir.getName(), "files", dir, false, null, null,
                args.length > 1 ? args[1] : null, null);
        ListComposer lc = new ListComposer();
        lc.composeList(di, Collections.singletonList(root), "example", catalog);

        List<FileInfo> logged = new ArrayList<FileInfo>();
        collectLogged(lc.getContextInfo(new FileInputStream(catalog)), logged);

        AccessManager am = AccessManager.getSingleton("example");
        for (FileInfo fi : logged) {
            am.logAccessHit(fi.getDownloadPath());
        }
        for (FileInfo fi : logged) {
            // Each count is read only after every hit has been logged.
            System.out.println(fi.getDownloadPath() + ": " + am.getAccessCount(fi.getDownloadPath()) + " hit(s) today");
        }

        // Counts are kept in the context's workbook, so this log may also list names hit in
        // earlier runs.
        AccessLogCollection month = am.getAccessLog(new Date());
        System.out.println("Log of " + month.getMonth() + " " + month.getYear() + ":");
        for (AccessLog log : month) {
            System.out.println("  " + log.getFileName() + ": " + log.getMonthTotal() + " hit(s) this month");
        }
    }

    /**
     * Walks the tree depth first. Directories are only descended into and never added; a file is
     * added only if logOnHit is set, in the tree's own order of children.
     */
    private static void collectLogged(FileInfo info, List<FileInfo> logged) {
        if (info.isDirectory()) {
            for (FileInfo child : info.getFiles()) {
                collectLogged(child, logged);
            }
        } else if (info.isLogOnHit()) {
            logged.add(info);
        }
    }
}
