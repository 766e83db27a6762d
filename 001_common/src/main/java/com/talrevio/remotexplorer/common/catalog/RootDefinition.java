package com.talrevio.remotexplorer.common.catalog;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Class describing a filerepository root and its filesystem location.
 */
public class RootDefinition implements RootFilter {

    private String _name;
    private String _downloadContext;
    private File _directory;
    private Pattern _incList;
    private Pattern _excList;
    private Pattern _logIncList;
    private Pattern _logExcList;
    private boolean _showHiddenFiles;
    
    /**
     * A null or empty regex turns that filter off: include everything, exclude nothing. An invalid
     * regex makes the constructor throw PatternSyntaxException.
     */
    public RootDefinition(String name, 
            String downloadContext, 
            File directory, 
            boolean showHiddenFiles, 
            String includeRegex,
            String excludeRegex,
            String logIncludeRegex,
            String logExcludeRegex) {
        
        this._name = name;
        this._directory = directory;
        this._downloadContext = downloadContext;
        this._showHiddenFiles = showHiddenFiles;
        
        if(includeRegex != null && !includeRegex.isEmpty()) this._incList = Pattern.compile(includeRegex);
        if(excludeRegex != null && !excludeRegex.isEmpty()) this._excList = Pattern.compile(excludeRegex);
        
        if(logIncludeRegex != null && !logIncludeRegex.isEmpty()) this._logIncList = Pattern.compile(logIncludeRegex);
        if(logExcludeRegex != null && !logExcludeRegex.isEmpty()) this._logExcList = Pattern.compile(logExcludeRegex);
        
    }
    
    /**
     * Returns the name of this root.
     *
     * @return the name of this definition
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns directory this definition describes.
     *
     * @return the directory represented by this definition
     */
    public File getDirectory() {
        return _directory;
    }

    /**
     * Returns download context or <code>null</code> if using default Context
     * path of this definition.
     *
     * @return the download context of this definition
     */
    public String getDownloadContext() {
        return _downloadContext;
    }

    /**
     * Only entries passing accept are returned. The result is null if the directory is missing or
     * cannot be listed.
     */
    public File[] getFiles() {
        return _directory.listFiles(this);
    }

    /**
     * matches() requires the whole name to match, e.g. ".*\\.pdf" accepts "a.pdf" but "pdf" does
     * not. Exclusion beats inclusion. Unreadable files are always rejected, and hidden files pass
     * only when showHiddenFiles is set.
     */
    public boolean accept(File file) {
        boolean inc = true, exc = false;
        if(_incList != null) inc = _incList.matcher(file.getName()).matches();
        if(_excList != null) exc = _excList.matcher(file.getName()).matches();
        
        boolean accept = file.canRead() && inc && !exc;
        if(file.isHidden())accept = accept & _showHiddenFiles;
        
        return accept;
    }

    /**
     * Uses the same include/exclude rules as accept, but ignores readability and hidden state.
     */
    public boolean log(File file) {
         boolean inc = true, exc = false;
        if(_logIncList != null) inc = _logIncList.matcher(file.getName()).matches();
        if(_logExcList != null) exc = _logExcList.matcher(file.getName()).matches();
        
        return inc && !exc;
    }
}
