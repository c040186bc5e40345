/*
 * Unpacks the zip file at one path into the folder at another. unzip streams the entries in turn.
 * For each directory entry it creates the folder. For each file entry it creates the parent
 * folders, then copies the bytes through one 8 KB buffer.
 */
package com.dorvimex.Unzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Writes every entry of a zip file under a folder.
 */
public class UnzipUtil {
	private String zipFile;
	private String location;

	public UnzipUtil(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() throws IOException {
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				// Entry names are resolved against location, so an entry named a/b.png lands at
				// location/a/b.png.
				File out = new File(location, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are made here because a zip may list a file before its directory
				// entry, or with no directory entry at all.
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					int count;
					// read returns -1 at the end of the current entry, not at the end of the
					// archive, so this loop copies exactly one entry.
					while ((count = zin.read(buffer)) > 0) {
						os.write(buffer, 0, count);
					}
				}
				zin.closeEntry();
			}
		}
	}
}
