/*
 * Builds an in-memory catalog tree from parser callbacks, keeping a cursor (fileInfo) on the node
 * being filled. start_roots creates the top ContextInfo and points the cursor at it. Root and
 * directory starts add a child and descend into it, their ends climb back through getParent, and
 * file events attach leaves to the cursor. start_roots must come before any other callback, since
 * both fields are null until then.
 */
package com.talrevio.remotexplorer.common.catalog.parser;

import com.talrevio.remotexplorer.common.catalog.ContextInfo;
import com.talrevio.remotexplorer.common.catalog.DomainInfo;
import com.talrevio.remotexplorer.common.catalog.FileInfo;
import com.talrevio.remotexplorer.common.catalog.RootFileInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Catalog1HandlerImpl implements Catalog1Handler {

    public static final boolean DEBUG = false;
    private FileInfo fileInfo;
    private ContextInfo rootInfo;

    public Catalog1HandlerImpl() {
    }

    /**
     * Returns null until start_roots has run.
     */
    public ContextInfo getFileInfo() {
        return rootInfo;
    }

    @Override
    public void start_root(Attributes meta) throws SAXException {
        FileInfo fi = new RootFileInfo(
                meta.getValue("name"),
                meta.getValue("context"));

        fileInfo.addFile(fi);
        fileInfo = fi;
    }

    @Override
    public void end_root() throws SAXException {
        fileInfo = fileInfo.getParent();
    }

    @Override
    public void handle_file(Attributes meta) throws SAXException {
        // parseBoolean gives false for a missing logOnHit attribute or any value other than true,
        // ignoring case.
        fileInfo.addFile(meta.getValue("name"), meta.getValue("size"),
                meta.getValue("lastModified"),
                Boolean.parseBoolean(meta.getValue("logOnHit")), fileInfo);
    }

    @Override
    public void start_directory(Attributes meta) throws SAXException {
        // The returned node becomes the cursor, so nested elements land inside this directory
        // until end_directory.
        fileInfo = fileInfo.addDirectory(meta.getValue("name"),
                meta.getValue("lastModified"), fileInfo);
    }

    @Override
    public void end_directory() throws SAXException {
        fileInfo = fileInfo.getParent();
    }

    @Override
    public void start_roots(Attributes meta) throws SAXException {
        rootInfo = new ContextInfo(meta.getValue("name"));
        fileInfo = rootInfo;
    }

    @Override
    public void end_roots() throws SAXException {
    }

    @Override
    public void handle_domain(String data, Attributes meta) throws SAXException {
        DomainInfo di = rootInfo.getDomainInfo();
        di.setDescription(data);
        di.setName(meta.getValue("name"));
        di.setTitle(meta.getValue("title"));
        di.setTrackerId(meta.getValue("trackerId"));
    }
}
