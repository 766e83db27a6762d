/*
 * Turns SAX events from a catalog document into calls on a Catalog1Handler. Roots, root and
 * directory elements each give a start call and an end call, and a file element gives a single
 * call at its start tag. A domain element is buffered and delivered at its end tag, together with
 * its text and a copy of its attributes. The static parse method creates a new instance for each
 * document, so no buffered domain state carries over between parses. Every external entity is
 * looked up through the resolver that the caller supplies.
 */
package com.talrevio.remotexplorer.common.catalog.parser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a catalog with the JDK's SAX parser and hands each element to a {@link Catalog1Handler}.
 */
public class Catalog1Parser extends DefaultHandler {

    private final Catalog1Handler handler;
    /**
     * Each external entity the parser meets is passed to this resolver, so it must be non-null for
     * documents that refer to one.
     */
    private final EntityResolver resolver;
    /**
     * Text of the domain element being read, null outside it.
     */
    private StringBuilder text;
    /**
     * Set at the domain start tag and passed to the handler, together with the buffered text, at
     * the end tag.
     */
    private Attributes domainMeta;

    private Catalog1Parser(Catalog1Handler handler, EntityResolver resolver) {
        this.handler = handler;
        this.resolver = resolver;
    }

    public static void parse(InputSource input, Catalog1Handler handler, EntityResolver resolver)
            throws SAXException, ParserConfigurationException, IOException {
        // A new factory and parser are created on every call; the parser then calls back into the
        // new instance for entities and elements.
        SAXParserFactory.newInstance().newSAXParser().parse(input, new Catalog1Parser(handler, resolver));
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        return resolver.resolveEntity(publicId, systemId);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes meta) throws SAXException {
        // Elements are matched by qualified name only, ignoring the namespace, and elements with
        // other names are passed over silently.
        if ("roots".equals(qName)) {
            handler.start_roots(meta);
        } else if ("root".equals(qName)) {
            handler.start_root(meta);
        } else if ("directory".equals(qName)) {
            handler.start_directory(meta);
        } else if ("file".equals(qName)) {
            // File gets no branch in endElement, so the handler learns of each file only from this
            // call at its start tag.
            handler.handle_file(meta);
        } else if ("domain".equals(qName)) {
            // the parser reuses its Attributes object, so keep a copy until the end tag
            domainMeta = new AttributesImpl(meta);
            text = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is kept only inside a domain element; it is appended because the parser may deliver
        // one text node in several chunks.
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("roots".equals(qName)) {
            handler.end_roots();
        } else if ("root".equals(qName)) {
            handler.end_root();
        } else if ("directory".equals(qName)) {
            handler.end_directory();
        } else if ("domain".equals(qName)) {
            // Setting text back to null afterwards stops the character data of later elements from
            // being buffered.
            handler.handle_domain(text.toString(), domainMeta);
            text = null;
        }
    }
}
