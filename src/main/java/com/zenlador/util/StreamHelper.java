package com.zenlador.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public final class StreamHelper {

	/**
	 * 获得一个文件的md5值
	 * 
	 * @param inputFile
	 *            要获取MD5的文件
	 * @return md5字串
	 * @throws Exception
	 */
	public static String FileMD5(String inputFile) throws Exception {
		String rv = "";
		// 256 * 20 * 2 = 10240-byte read buffer.
		int bufferSize = 256 * 20 * 2;
		FileInputStream fileInputStream = null;
		DigestInputStream digestInputStream = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(inputFile);
			digestInputStream = new DigestInputStream(fileInputStream,
					messageDigest);
			// read的过程中进行MD5处理，直到读完文件
			byte[] buffer = new byte[bufferSize];
			// DigestInputStream updates the digest on every read, so the loop body can stay empty.
			while (digestInputStream.read(buffer) > 0)
			{
				
			}
			// messageDigest.digest()获得16个字节的MD5值
			byte[] rbyte = digestInputStream.getMessageDigest().digest();

			for (int i = 0; i < rbyte.length; ++i) {
				// Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
				// 0x0a gives "10a" and then "0a".
				rv += Integer.toString((rbyte[i] & 0xff) + 0x100, 16)
						.substring(1);
			}
		} catch (NoSuchAlgorithmException e) {
			// With no MD5 provider the method returns "".
			e.printStackTrace();
		} finally {
			try {
				digestInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rv;
	}

	/**
	 * CRC32 文件
	 */
	public static String GetCRC32(File file) {
		String rv = "";
		// A missing file returns "" without padding.
		if (!file.exists())
			return rv;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			CRC32 crc = new CRC32();
			int len = 0;
			byte[] buffer = new byte[10 * 1024];
			while ((len = fis.read(buffer)) != -1) {
				crc.update(buffer, 0, len);
			}
			rv = Long.toHexString(crc.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (fis != null)
				fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// toHexString drops leading zeros, so 0xabcd becomes "abcd" and is padded to "0000abcd".
		// After a read error rv is still "" and comes back as "", as for a missing file.
		if (rv.length() > 0)
			rv = StringHelper.PadLeft(rv, 8, "0");
		return rv;
	}

	public static String GetCRC32(String filepath) {
		File file = new File(filepath);
		return GetCRC32(file);
	}

	/**
	 * 将InputStream转换成byte数组
	 * 
	 * @param inStream
	 *            InputStream
	 * @param buffer
	 *            缓冲区大小
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] Stream2Byte(InputStream inStream, Integer buffer)
			throws Exception {
		if (inStream != null) {
			// buffer is the read chunk size in bytes.
			byte[] bf = new byte[buffer];
			int len;
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			while ((len = inStream.read(bf)) != -1) {
				os.write(bf, 0, len);
			}
			os.close();
			// The input stream is closed here, so the caller must not reuse it. A null stream
			// returns null.
			inStream.close();
			return os.toByteArray();
		}
		return null;

	}

	/**
	 * 将InputStream转换成byte数组
	 * 
	 * @param in
	 *            InputStream
	 * @return byte[]
	 * @throws Exception
	 */
	public static byte[] Stream2Byte(InputStream in) throws Exception {
		return Stream2Byte(in, 1024);
	}

	/**
	 * 将InputStream转换成String
	 * 
	 * @param in
	 *            InputStream
	 * @return String
	 * @throws Exception
	 */
	public static String Stream2String(InputStream in) throws Exception {
		return Stream2String(in, "utf-8");
	}

	/**
	 * 将InputStream转换成String
	 * 
	 * @param inStream
	 *            InputStream
	 * @param encoding
	 *            字符编码
	 * @return String
	 * @throws Exception
	 */
	public static String Stream2String(InputStream inStream, String encoding)
			throws Exception {
		String rv = null;
		// Unlike Stream2Byte, this leaves inStream open, so the caller closes it. A null stream
		// returns null.
		if (inStream != null) {
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int rp = 0;
			while ((rp = inStream.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, rp);
			}
			rv = new String(out.toByteArray(), encoding);
			out.flush();
			out.close();
		}
		return rv;
	}

	/**
	 * 复制文件
	 * 
	 * @param from
	 *            源文件路径
	 * @param toPath
	 *            目标文件路径
	 */
	public static boolean CopyTo(String from, String toPath) {
		boolean rv = false;
		try {
			// The stream opened here is closed by passing closeFrom true. A missing source returns
			// false.
			rv = CopyTo(new FileInputStream(from), toPath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return rv;
	}

	/**
	 * 把输入流写入文件
	 * 
	 * @param from
	 *            输入流
	 * @param toPath
	 *            目标文件路径
	 * @param closeFrom
	 *            写完后是否关闭输入流
	 */
	public static boolean CopyTo(InputStream from, String toPath, boolean closeFrom) {
		boolean rv = false;
		if (from == null)
			return rv;
		try {
			File outFile = new File(toPath);
			// An existing file at toPath is overwritten.
			OutputStream out = new FileOutputStream(outFile);
			int read;
			byte[] buffer = new byte[1024];
			while ((read = from.read(buffer)) != -1) 
			{
				out.write(buffer, 0, read);
			}
			if (closeFrom) from.close();
			out.flush();
			out.close();
			// True is returned only after every byte has been written and both streams were
			// handled.
			rv = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rv;
	}

	public static void CopyFolder(File src, File dest) throws IOException {
		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdirs();
			}
			String files[] = src.list();
			// Recursion copies the whole tree and creates target folders first.
			for (String file : files) {
				File srcFile = new File(src, file);
				File destFile = new File(dest, file);
				// 递归复制
				CopyFolder(srcFile, destFile);
			}
		} else {
			// A file that cannot be read or written is reported to the caller; both streams are
			// closed either way.
			InputStream in = new FileInputStream(src);
			OutputStream out = null;
			try {
				out = new FileOutputStream(dest);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
			} finally {
				in.close();
				if (out != null)
					out.close();
			}
		}
	}

	public static void DeleteFolder(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// Children are removed first because File.delete does not remove a non-empty
			// directory.
			for (File f : files) {
				DeleteFolder(f);
			}
			dir.delete();// 删除完文件夹下面所有内容后删除文件夹本身
		} else {
			dir.delete();
		}
	}

}
