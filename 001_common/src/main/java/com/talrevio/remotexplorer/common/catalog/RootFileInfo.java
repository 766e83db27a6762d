/*
 * Directory node whose download-path segment is a separately given context instead of its name.
 */
package com.talrevio.remotexplorer.common.catalog;

public class RootFileInfo extends FileInfo {

    private String context;

    public RootFileInfo() {
    }

    public RootFileInfo(String name, String context) {
        super(name, true, "", "", false);
        this.context = context;
    }

    @Override
    public String getContext() {
        return context;
    }
}
