/*
 * Extracts a zip archive into a directory and returns the files written. Directory entries are
 * created but not listed.
 */
package com.meltaza.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XZip {

	/**
	 * 把 zipFile 解压到 outPath 目录，返回解压出的文件（不含目录）。
	 * 路径在 outPath 之外的条目不解压。
	 */
	public static List<File> UnZipFolder(String zipFile, String outPath) throws IOException {
		List<File> files = new ArrayList<File>();
		File outDir = new File(outPath);
		// The trailing separator keeps a sibling such as "/out/dirX" from matching "/out/dir" by
		// prefix.
		String outCanonical = outDir.getCanonicalPath() + File.separator;
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry entry;
			byte[] buf = new byte[8192];
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(outDir, entry.getName());
				// An entry such as "../x" resolves outside outPath and is skipped. An entry
				// resolving to outPath itself also lacks the separator and is skipped.
				if (!file.getCanonicalPath().startsWith(outCanonical)) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parents are created because archives may omit directory entries.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					// Reading from zis stops at the end of the current entry, so each file
					// receives only its own bytes. The buffer is shared across entries.
					copy(zis, out, buf);
				} finally {
					out.close();
				}
				files.add(file);
			}
		} finally {
			zis.close();
		}
		return files;
	}

	private static void copy(InputStream in, OutputStream out, byte[] buf) throws IOException {
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
