package com.talrevio.remotexplorer.common.catalog;

import java.io.File;
import java.io.FileFilter;

/**
 * Filter for FileRepository.
 */
public interface RootFilter extends FileFilter {

    /**
     * Returns <code>true</code> if file is to be logged when downloaded, otherwise
     * returns <code>false</code>.
     *
     * @param file the file to be tested
     * @return <code>true</code> if file is to be logged, <code>false</code> otherwise
     */
    public boolean log(File file);
}
