/*
 * Models a listing as an in-memory tree: directory nodes keep children in a map keyed by name, and
 * file nodes carry size, date and a log flag. When a node is attached, setParent derives its two
 * paths once from the parent's paths. The parent's separator comes first, then the child's context
 * for the download path or its name for the file path. Subclasses change these segments by
 * overriding getContext, getSeparator and getName. Attach parents before children, because later
 * changes to a parent's paths never reach existing descendants.
 */
package com.talrevio.remotexplorer.common.catalog;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Description of a file entry in listing
 */
public class FileInfo implements Comparable<FileInfo>, Serializable {

    /**
     * contextPathName backs getDownloadPath and filePathName backs getFilePath; both stay empty
     * until setParent runs, so they are empty for a root.
     */
    private String name, size, date, contextPathName = "", filePathName = "";
    /**
     * Non-null only for directories; isDirectory tests this field, so a node's kind is fixed at
     * construction.
     */
    private TreeMap<String, FileInfo> files;
    private FileInfo parent;
    private boolean logOnHit;

    public FileInfo() {
        super();
    }

    public FileInfo(String name, boolean isDirectory, String size, String date, boolean logOnHit) {
        this();
        this.name = name;
        this.size = (isDirectory) ? "" : size;
        this.date = date;
        this.logOnHit = logOnHit;

        if (isDirectory) {
            files = new TreeMap<String, FileInfo>();
        }
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getDate() {
        return date;
    }

    public boolean isLogOnHit() {
        return logOnHit;
    }

    public boolean isDirectory() {
        return files != null;
    }

    public Set<FileInfo> getFiles() {
        // Returns a new sorted copy, so changing it does not change this node.
        return (isDirectory()) ? new TreeSet<FileInfo>(files.values()) : null;
    }

    public String getContext() {
        return name;
    }

    protected String getSeparator() {
        return "/";
    }

    public final String getFilePath() {
        return filePathName;
    }

    public final String getDownloadPath() {
        return contextPathName;
    }

    public FileInfo getParent() {
        return parent;
    }

    protected void setParent(FileInfo parent) {
        this.parent = parent;
        // Example: a RootFileInfo named docs with context dl attached to a ContextInfo gives
        // download path "" + "" + "dl" = "dl" and file path "docs". A file a.txt below it then
        // gets dl/a.txt and docs/a.txt.
        this.contextPathName = parent.getDownloadPath() + parent.getSeparator() + getContext();
        this.filePathName = parent.getFilePath() +parent.getSeparator() +getName();
    }

    private void putFile(FileInfo node) {
        // Children are keyed by name, so a second child with the same name replaces the first.
        files.put(node.getName(), node);
    }

    public final void addFile(FileInfo node) {
        putFile(node);
        // The child's paths are read from this node's current paths, so this node must already be
        // attached to its own parent.
        node.setParent(this);
    }

    /**
     * Builds a file node whose paths come from the given parent and stores it among this node's
     * children.
     */
    public final FileInfo addFile(String name, String size, String date, boolean logOnHit, FileInfo parent) {
        FileInfo fi = new FileInfo(name, false, size, date, logOnHit);
        fi.setParent(parent);
        putFile(fi);
        return fi;
    }

    public final FileInfo addDirectory(String name, String date, FileInfo parent) {
        FileInfo fi = new FileInfo(name, true, "", date, false);
        fi.setParent(parent);
        putFile(fi);
        return fi;
    }

    public final FileInfo getFile(String name) {
        // Only valid on directories; on a file node the map is null and this throws
        // NullPointerException.
        return files.get(name);
    }

    /**
     * Directories sort before files: false.compareTo(true) is negative when this is the directory.
     * Equal kinds then compare by name ignoring case, and names differing only in case by name.
     */
    public int compareTo(FileInfo fi) {
        // Boolean order puts false before true, so a directory paired with a file gets a negative
        // value and sorts first.
        int val = ((Boolean) fi.isDirectory()).compareTo(isDirectory());
        if (val == 0) {
            val = name.compareToIgnoreCase(fi.getName());
            if (val == 0) val = name.compareTo(fi.getName());
        } else if (!isDirectory() && !fi.isDirectory()) {
            val = name.compareToIgnoreCase(fi.getName());
        }
        return val;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.name != null ? this.name.hashCode() : 0);
        hash = 97 * hash + (this.size != null ? this.size.hashCode() : 0);
        hash = 97 * hash + (this.date != null ? this.date.hashCode() : 0);
        hash = 97 * hash + (this.files != null ? this.files.hashCode() : 0);
        // The parent contributes only its file path, so hashing and equals never walk up the tree
        // while children are compared through the files map.
        hash = 97 * hash + (this.parent != null ? this.parent.getFilePath().hashCode() : 0);
        hash = 97 * hash + (this.logOnHit ? 1 : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FileInfo other = (FileInfo) obj;
        if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name)) {
            return false;
        }
        if ((this.size == null) ? (other.size != null) : !this.size.equals(other.size)) {
            return false;
        }
        if ((this.date == null) ? (other.date != null) : !this.date.equals(other.date)) {
            return false;
        }
        if (this.files != other.files && (this.files == null || !this.files.equals(other.files))) {
            return false;
        }
        if (this.parent != other.parent && (this.parent == null || other.parent == null || !this.parent.getFilePath().equals(other.parent.getFilePath()))) {
            return false;
        }
        if (this.logOnHit != other.logOnHit) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Appends the parent's toString, so the output repeats for every ancestor up to the root.
        return "FileInfo{" + "name=" + name + ", size=" + size + ", date=" + date + ", logOnHit=" + logOnHit + ", files size=" + ((files != null) ? files.size() : 0) + ", parent=" + parent + '}';
    }

}
