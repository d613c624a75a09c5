/*
 * Checks that StringHelper trims a trailing string and strips a file name's folder and extension,
 * and that StreamHelper.CopyFolder throws IOException while the destination is a plain file but
 * copies the folder's contents once that file is gone.
 */
package com.zenlador.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class HelpersTest {

	@Test
	public void trimEndAndFileNameWithoutExtension() {
		assertEquals("a", StringHelper.TrimEnd("a  ", " "));
		assertEquals("report", StringHelper.GetFileNameNoEx("/sdcard/docs/report"));
		// Only the last extension is dropped, and a name without a dot is kept whole.
		assertEquals("a.tar", StringHelper.GetFileNameNoEx("/sdcard/a.tar.gz"));
	}

	@Test
	public void copyFolderTellsOfAFileItCouldNotCopy() throws Exception {
		File src = Files.createTempDirectory("src").toFile();
		Files.write(new File(src, "notes.txt").toPath(), "笔记".getBytes("UTF-8"));
		File dest = File.createTempFile("dest", null);
		// dest is an existing ordinary file at this point, not a folder.
		assertThrows(IOException.class, () -> StreamHelper.CopyFolder(src, dest));

		dest.delete();
		StreamHelper.CopyFolder(src, dest);
		assertEquals("笔记", new String(Files.readAllBytes(new File(dest, "notes.txt").toPath()), "UTF-8"));
	}
}
