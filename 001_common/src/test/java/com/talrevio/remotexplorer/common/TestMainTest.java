/*
 * Checks that TestMain prints the catalog that has been composed into the catalog data folder as
 * namez-v1.xml. The test builds a temporary music folder holding one file and a subfolder with
 * another file, composes it as root Music with download path get, then captures System.out around
 * TestMain.main and compares the whole output.
 */
package com.talrevio.remotexplorer.common;

import static org.junit.Assert.*;

import com.talrevio.remotexplorer.common.catalog.DomainInfo;
import com.talrevio.remotexplorer.common.catalog.ListComposer;
import com.talrevio.remotexplorer.common.catalog.RootDefinition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void printsCatalogFromDataFolder() throws Exception {
        File dir = tmp.newFolder("music");
        new File(dir, "song.mp3").createNewFile();
        new File(dir, "live").mkdir();
        new File(dir, "live/set.mp3").createNewFile();
        DomainInfo di = new DomainInfo();
        di.setName("d");
        di.setTitle("t");
        di.setTrackerId("id");
        di.setDescription("");
        // This path is in the shared catalog data folder, outside the temporary folder.
        String catalog = DataFilesUtil.singleton.getDirectory(DataFilesUtil.Directory.CATALOG) + "/namez-v1.xml";
        new ListComposer().composeList(di, Collections.singletonList(
                new RootDefinition("Music", "get", dir, false, null, null, null, null)), "site", catalog);

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes sure each printed line reaches buf; the finally block puts the real
        // stream back even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            TestMain.main(new String[0]);
        } finally {
            System.setOut(out);
        }

        String n = System.lineSeparator();
        // The unnamed top node comes first with empty paths, then Music; within Music the
        // directory live and its contents come before song.mp3, and each line ends with the
        // platform separator.
        assertEquals("FileInfo [] ; " + n
                + "FileInfo [Music] Music; get" + n
                + "FileInfo [live] Music/live; get/live" + n
                + "FileInfo [set.mp3] Music/live/set.mp3; get/live/set.mp3" + n
                + "FileInfo [song.mp3] Music/song.mp3; get/song.mp3" + n, buf.toString());
    }
}
