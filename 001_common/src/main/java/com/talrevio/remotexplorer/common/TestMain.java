/*
 * Loads the catalog listing file namez-v1.xml from the catalog data directory, parses it into a
 * tree with ListComposer, and prints every node depth-first. A missing directory or file is logged
 * at SEVERE and nothing is printed.
 */
package com.talrevio.remotexplorer.common;

import com.talrevio.remotexplorer.common.catalog.ContextInfo;
import com.talrevio.remotexplorer.common.catalog.FileInfo;
import com.talrevio.remotexplorer.common.catalog.ListComposer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TestMain  {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // getDirectory throws IllegalAccessException when the catalog directory does not exist
            // on disk.
            String catalog = DataFilesUtil.singleton.getDirectory(DataFilesUtil.Directory.CATALOG) + "/namez-v1.xml";
            
            ListComposer lc = new ListComposer();
            // getContextInfo returns null if parsing fails, which printInfo accepts and ignores.
            ContextInfo root = lc.getContextInfo(new FileInputStream(catalog));
            
            printInfo(root);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(TestMain.class.getName()).log(Level.SEVERE, null, ex);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(TestMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    
    }
    
    /**
     * Prints one line per node: name in brackets, file path, then download path. It recurses into
     * directories in getFiles order, directories first and then by name ignoring case. The root
     * ContextInfo prints an empty name and empty paths.
     */
    public static void printInfo(FileInfo info) {
            if(info == null) return;
            
            System.out.println("FileInfo [" +info.getName()+ "] " +info.getFilePath() + "; " + info.getDownloadPath());
            
            if(info.isDirectory()) {
                Iterator<FileInfo> it = info.getFiles().iterator();
                while(it.hasNext()) {
                    printInfo(it.next());
                }
            }
        }
}
