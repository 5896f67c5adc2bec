/*
 * Reads through EntityReplacingStream, over an underlying stream capped at three bytes per read,
 * both one byte at a time and in blocks of one to nine bytes. Each result is compared with the
 * input after every complete "&mdash;" has been replaced by "-". Blocks are read into offset 2 of
 * a larger array, so the stream has to honour the offset it is given.
 */
package com.jalnotia.apps.pcgencharactersheet.Menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The "&mdash;" filter that every import reads through. */
public class EntityReplacingStreamTest {

	/** An underlying stream that hands out at most three bytes a read, so matches span reads. */
	private static InputStream chunked(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// With at most three bytes per read, the seven-byte entity always spans at least
				// three underlying reads.
				return super.read(b, off, Math.min(len, 3));
			}
		};
	}

	private static InputStream replacing(String text) {
		return new EntityReplacingStream(chunked(text), "&mdash;", "-");
	}

	private static String byBytes(String text) throws IOException {
		InputStream in = replacing(text);
		StringBuilder out = new StringBuilder();
		for (int c = in.read(); c != -1; c = in.read()) {
			out.append((char) c);
		}
		return out.toString();
	}

	private static String byBlocks(String text, int size) throws IOException {
		InputStream in = replacing(text);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] block = new byte[size + 2];
		for (int n = in.read(block, 2, size); n != -1; n = in.read(block, 2, size)) {
			out.write(block, 2, n);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void replacesMatchesSplitAcrossReads() throws IOException {
		// Covers a stray & just before a match, an entity with no semicolon, and a multi-byte
		// character at the end.
		String text = "<cr>&mdash;</cr>&&mdash;&mdash&mdash;é";
		String expected = "<cr>-</cr>&-&mdash-é";
		// Single-byte reads turn each byte into one char, so the string is encoded back to bytes
		// with ISO-8859-1 and decoded as UTF-8 to rebuild é.
		assertEquals(expected, new String(byBytes(text).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		for (int size = 1; size <= 9; size++) {
			assertEquals("blocks of " + size, expected, byBlocks(text, size));
		}
	}

	@Test
	public void partialMatchAtTheEndIsKept() throws IOException {
		assertEquals("x&mda", byBytes("x&mda"));
		assertEquals("x&mda", byBlocks("x&mda", 4));
		assertEquals("&", byBlocks("&", 4));
		assertEquals("", byBlocks("", 4));
		// A request for zero bytes returns 0, not -1.
		assertEquals(0, replacing("abc").read(new byte[4], 0, 0));
	}
}
