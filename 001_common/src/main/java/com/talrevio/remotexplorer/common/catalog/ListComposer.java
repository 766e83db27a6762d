/*
 * Writes a directory listing as XML with StAX and reads one back into a ContextInfo tree with a
 * SAX-based parser. composeList emits a roots element holding a domain element and one root
 * element per RootDefinition. Below each root, _doCompose recursively writes file and directory
 * elements, using the definition as the filter. getContextInfo parses such a file with
 * Catalog1HandlerImpl, and LocalResolver answers DTD lookups from the classpath. Failures in both
 * directions are logged at SEVERE instead of thrown.
 */
package com.talrevio.remotexplorer.common.catalog;

import com.talrevio.remotexplorer.common.catalog.parser.Catalog1HandlerImpl;
import com.talrevio.remotexplorer.common.catalog.parser.Catalog1Parser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class implementing compiler for FileRepository listings.
 */
public class ListComposer {

    /**
     * Written into the DOCTYPE by composeList; LocalResolver matches the public id to serve the
     * DTD when reading.
     */
    private final String PUBLIC_DTD_ID = "-//Talrevio//DTD RemoteXplorer Catalog 1.0//EN";
    private final String SYSTEM_DTD_ID_1 = "remotexplorer-catalog-1.dtd";

    /**
     * Compose and write repository listing
     * @param directories   List of directories to include in listing
     * @param context       Context this listing belongs to
     * @param listingFile   File to store listing
     */
    public void composeList(DomainInfo di, List<RootDefinition> directories, String context, String listingFile) {

        XMLOutputFactory xof = XMLOutputFactory.newInstance();
        // Each failure below is logged rather than thrown; try-with-resources closes the output
        // stream on success and on error.
        try (FileOutputStream out = new FileOutputStream(listingFile)) {
            XMLStreamWriter writer = xof.createXMLStreamWriter(out, "UTF-8");
            writer.writeStartDocument("UTF-8", "1.0");
            // Produces a DOCTYPE naming roots as the root element, with the public id and the
            // relative system id.
            writer.writeDTD("<!DOCTYPE roots PUBLIC \"" + PUBLIC_DTD_ID + "\" \"" + SYSTEM_DTD_ID_1 + "\">");

            writer.writeStartElement("roots");
            writer.writeAttribute("name", context);

            // write domain info for this context
            writer.writeStartElement("domain");
            // DomainInfo supplies the name, title and trackerId attributes, and its description
            // becomes the element's text.
            writer.writeAttribute("name", di.getName());
            writer.writeAttribute("title", di.getTitle());
            writer.writeAttribute("trackerId", di.getTrackerId());
            writer.writeCharacters(di.getDescription());
            writer.writeEndElement();
            
            // One root element per definition, in list order, carrying its name and download
            // context as attributes.
            for(RootDefinition dir: directories) {
                writer.writeStartElement("root");
                writer.writeAttribute("name", dir.getName());
                writer.writeAttribute("context", dir.getDownloadContext());

                // getFiles filters with the definition itself; a null result, such as from a
                // non-directory, leaves the root element empty.
                File[] children = dir.getFiles();
                if(children != null) {
                    for (File f : children) {
                        _doCompose(f, writer, dir);
                    }
                }

                writer.writeEndElement();
            }
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.flush();
            writer.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (XMLStreamException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes one element per entry. Entries that are neither a regular file nor a directory write
     * nothing.
     */
    private void _doCompose(File file, XMLStreamWriter writer, RootFilter filter) throws XMLStreamException {
        if (file.isFile()) {
            writer.writeStartElement("file");
            writer.writeAttribute("name", file.getName());
            // Size in bytes and lastModified in milliseconds since the epoch, both as decimal
            // strings; for example, a 2048-byte file gets size="2048".
            writer.writeAttribute("size", Long.toString(file.length()));
            writer.writeAttribute("lastModified", Long.toString(file.lastModified()));
            // logOnHit comes from the filter's log test on this file.
            writer.writeAttribute("logOnHit", Boolean.toString(filter.log(file)));
            writer.writeEndElement();
        } else if (file.isDirectory()) {
            writer.writeStartElement("directory");
            writer.writeAttribute("name", file.getName());
            writer.writeAttribute("lastModified", Long.toString(file.lastModified()));

            // Passing the filter again applies accept at every depth, not only to the root's
            // direct children.
            File[] children = file.listFiles(filter);
            if(children != null) {
                for (File f : children) {
                    _doCompose(f, writer, filter);
                }
            }

            writer.writeEndElement();
        }

    }

    /**
     * The handler builds the tree during parsing and is read afterward. The result is null if any
     * exception was logged.
     */
    public ContextInfo getContextInfo(InputStream listingFileXML) {

        ContextInfo fileInfo = null;
        try {
            Catalog1HandlerImpl impl = new Catalog1HandlerImpl();
            // Supplying LocalResolver keeps external entity lookups local instead of fetching the
            // system id.
            Catalog1Parser.parse(new InputSource(listingFileXML), impl, new LocalResolver());
            fileInfo = impl.getFileInfo();
        } catch (SAXException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParserConfigurationException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ListComposer.class.getName()).log(Level.SEVERE, null, ex);
        }

        return fileInfo;
    }

    private class LocalResolver implements EntityResolver {

        public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
            // A relative resource name resolves against ListComposer's own package on the
            // classpath.
            if (PUBLIC_DTD_ID.equals(publicId)) {
                return new InputSource(ListComposer.class.getResourceAsStream(SYSTEM_DTD_ID_1));
            }

            // any other external entity resolves to nothing
            return new InputSource(new StringReader(""));
        }
    }
}
