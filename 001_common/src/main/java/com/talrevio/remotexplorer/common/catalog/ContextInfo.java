/*
 * Root node of a catalog tree whose empty name, context and separator make child paths begin
 * directly with the child's own segment; it also holds a DomainInfo.
 */
package com.talrevio.remotexplorer.common.catalog;

public class ContextInfo extends FileInfo {
    
    private DomainInfo di;
    
    public ContextInfo(String filePath) {
        super(filePath, true, "", "", false);
        di = new DomainInfo();
    }

    public DomainInfo getDomainInfo() {
        return di;
    }

    @Override
    public String getContext() {
        return "";
    }

    @Override
    protected String getSeparator() {
        return "";
    }

    @Override
    public String getName() {
        return "";
    }
}
