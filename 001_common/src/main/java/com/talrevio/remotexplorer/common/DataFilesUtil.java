package com.talrevio.remotexplorer.common;

import java.io.File;

/**
 * Utility class to retrieve various application data directories
 */
public class DataFilesUtil {
    
    /**
     * Singleton instance
     */
    public static DataFilesUtil singleton = new DataFilesUtil();
    /**
     * All data directories live under this per-user base, e.g. CATALOG resolves to
     * "<user.home>/.bstechappdata/remote-xplorer/catalog".
     */
    private final String BASE_DIR = System.getProperty("user.home") + "/.bstechappdata/remote-xplorer";
    public enum Directory {
        DATA_LOGS("logs"),
        CATALOG("catalog"),
        CONFIG("config");
        
        private String dir;
        
        Directory(String dir) {
            this.dir = dir;
        }
    }
    
    private DataFilesUtil() {
        // create directories not found
        
        for(Directory dir: Directory.values()) {
            File f = new File(BASE_DIR, dir.dir);
            // Creates missing parents too; the result is not checked here, so a failed creation
            // only shows up later in getDirectory.
            if( !f.exists()) f.mkdirs();
        }
        
    }
    
    /**
     * Return path of specified directory
     * @param dir    Directory to return
     * 
     * @return the path to the specified directory
     */
    public String getDirectory(Directory dir) throws IllegalAccessException {
        File f = new File(BASE_DIR, dir.dir);
        if(f.exists()) {
            return f.getPath();
        }
        
        // Reached only when the directory does not exist when this is called.
        throw new IllegalAccessException("Unable to create data directory");
    }
}
