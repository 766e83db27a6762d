/*
 * Callbacks for building a catalog from parsed XML: roots, root and directory each arrive as a
 * start/end pair around their nested content, while files and the domain come as single calls.
 */
package com.talrevio.remotexplorer.common.catalog.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface Catalog1Handler {

    public void start_root(Attributes meta) throws SAXException;

    public void end_root() throws SAXException;

    public void handle_file(Attributes meta) throws SAXException;

    public void start_directory(Attributes meta) throws SAXException;

    public void end_directory() throws SAXException;

    public void start_roots(Attributes meta) throws SAXException;

    public void end_roots() throws SAXException;

    public void handle_domain(String data, Attributes meta) throws SAXException;
}
