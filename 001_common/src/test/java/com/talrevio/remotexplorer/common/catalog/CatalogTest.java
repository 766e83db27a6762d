/*
 * Tests the catalog classes both as a round trip and piece by piece. ListComposer writes a catalog
 * for real temporary folders and reads it back into ContextInfo and FileInfo trees.
 * RootDefinition's accept and log rules are checked file by file, and FileInfo trees are checked
 * for equality, hash codes and the order of their children.
 */
package com.talrevio.remotexplorer.common.catalog;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatalogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent directories are made first, so a name such as sub/c.pdf creates the subfolder; the
     * content is written as UTF-8, so the size equals the byte count.
     */
    private File file(File dir, String name, String content) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void composedCatalogReadsBackIntoTree() throws Exception {
        File docs = tmp.newFolder("docs"), pub = tmp.newFolder("pub");
        File a = file(docs, "a.pdf", "abc");
        file(docs, "b.txt", "b");
        file(docs, "skip.tmp", "");
        file(docs, ".hidden.pdf", "");
        file(docs, "sub/c.pdf", "cc");
        file(docs, "sub/d.tmp", "");
        file(pub, "x.pdf", "x");
        DomainInfo di = new DomainInfo();
        di.setName("talrevio.com");
        di.setTitle("Files");
        di.setTrackerId("UA-1");
        di.setDescription("Public files");
        // By position, the arguments after the folder are the hidden flag, then the inclusion,
        // exclusion, logging and no-logging patterns. Docs excludes .tmp and logs only .pdf, while
        // Pub has only nulls, so x.pdf is both kept and logged.
        List<RootDefinition> roots = Arrays.asList(
                new RootDefinition("Docs", "dl-docs", docs, false, null, ".*\\.tmp", ".*\\.pdf", null),
                new RootDefinition("Pub", "dl-pub", pub, false, null, null, null, null));
        File catalog = new File(tmp.getRoot(), "catalog.xml");

        new ListComposer().composeList(di, roots, "site", catalog.getPath());
        ContextInfo ci = new ListComposer().getContextInfo(new FileInputStream(catalog));

        assertEquals("Public files", ci.getDomainInfo().getDescription());
        assertEquals("UA-1", ci.getDomainInfo().getTrackerId());
        assertEquals(2, ci.getFiles().size());
        FileInfo root = ci.getFile("Docs");
        assertEquals("dl-docs", root.getDownloadPath());
        FileInfo fa = root.getFile("a.pdf");
        assertEquals("Docs/a.pdf", fa.getFilePath());
        assertEquals("dl-docs/a.pdf", fa.getDownloadPath());
        // Size and date come back as strings: "abc" gives the size 3, and the date is the file's
        // lastModified value in milliseconds.
        assertEquals("3", fa.getSize());
        assertEquals(Long.toString(a.lastModified()), fa.getDate());
        assertTrue(fa.isLogOnHit());
        assertFalse(root.getFile("b.txt").isLogOnHit());
        // skip.tmp matches the exclusion pattern, and the dot-file is left out while the hidden
        // flag is false.
        assertNull(root.getFile("skip.tmp"));
        assertNull(root.getFile(".hidden.pdf"));
        FileInfo sub = root.getFile("sub");
        assertTrue(sub.isDirectory());
        // Download paths nest like file paths: the root's download path, then the name of each
        // directory below it.
        assertEquals("dl-docs/sub/c.pdf", sub.getFile("c.pdf").getDownloadPath());
        assertNull(sub.getFile("d.tmp"));
        assertEquals("Pub/x.pdf", ci.getFile("Pub").getFile("x.pdf").getFilePath());
        assertTrue(ci.getFile("Pub").getFile("x.pdf").isLogOnHit());
    }

    @Test
    public void malformedCatalogGivesNull() {
        // The root element is never closed, so the XML is not well formed; getContextInfo then
        // returns null rather than throwing.
        String xml = "<?xml version=\"1.0\"?><roots name=\"s\"><root name=\"a\" context=\"a\"></roots>";
        assertNull(new ListComposer().getContextInfo(new ByteArrayInputStream(xml.getBytes())));
    }

    @Test
    public void rootDefinitionFiltersAndLogs() throws Exception {
        File dir = tmp.getRoot();
        File pdf = file(dir, "a.pdf", ""), txt = file(dir, "a.txt", ""),
                secret = file(dir, "secret.pdf", ""), hidden = file(dir, ".h.pdf", "");
        // The inclusion pattern allows only .pdf, secret.* excludes, .pdf and .txt are logged, and
        // a.pdf is named by the no-logging pattern.
        RootDefinition rd = new RootDefinition("r", "r", dir, false, ".*\\.pdf", "secret.*", ".*\\.(pdf|txt)", "a\\.pdf");

        assertTrue(rd.accept(pdf));
        assertFalse(rd.accept(txt));
        assertFalse("exclusion beats inclusion", rd.accept(secret));
        assertFalse(rd.accept(hidden));
        // With the hidden flag true, the same dot-file is accepted.
        assertTrue(new RootDefinition("r", "r", dir, true, ".*\\.pdf", "", null, null).accept(hidden));

        // a.pdf matches the logging pattern but also the no-logging one, which wins; logging
        // ignores inclusion, exclusion and hidden state.
        assertFalse(rd.log(pdf));
        assertTrue(rd.log(txt));
        assertTrue(rd.log(secret));
        assertTrue("hidden state is not a log rule", rd.log(hidden));
    }

    private static FileInfo tree() {
        FileInfo top = new FileInfo("top", true, "", "", false);
        FileInfo sub = top.addDirectory("sub", "0", top);
        sub.addFile("a.pdf", "1", "0", true, sub);
        return top;
    }

    @Test
    public void equalTreesGiveEqualNodesAndHashes() {
        FileInfo one = tree(), two = tree();
        // Two trees built separately with the same content are equal, and their matching subtrees
        // hash alike; a subtree never equals the whole tree.
        assertEquals(one, two);
        assertEquals(one.getFile("sub").hashCode(), two.getFile("sub").hashCode());
        assertNotEquals(one.getFile("sub"), two);
    }

    @Test
    public void filesListDirectoriesFirstThenNamesIgnoringCase() {
        FileInfo top = new FileInfo("top", true, "", "", false);
        top.addFile("b", "1", "0", false, top);
        top.addDirectory("z", "0", top);
        top.addFile("A", "1", "0", false, top);
        top.addDirectory("Y", "0", top);

        List<String> names = new ArrayList<String>();
        for (FileInfo fi : top.getFiles()) {
            names.add(fi.getName());
        }
        // Directories come first, then files, and each group is sorted ignoring case, whatever the
        // order in which the children were added.
        assertEquals(Arrays.asList("Y", "z", "A", "b"), names);
    }
}
