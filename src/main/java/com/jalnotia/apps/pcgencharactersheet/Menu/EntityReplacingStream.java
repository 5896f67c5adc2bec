package com.jalnotia.apps.pcgencharactersheet.Menu;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Replaces every occurrence of one string with another while the data is read, e.g. "&mdash;"
 * with "-" before an import is parsed. Matching is done on bytes, so both strings should be ASCII.
 * Bytes read ahead for a match that fails are pushed back and read again; a partial match at the
 * end of the data is passed through unchanged.
 */
public class EntityReplacingStream extends InputStream {
	final PushbackInputStream in;
	final byte[] find;
	final byte[] replace;
	int replacePos;

	public EntityReplacingStream(final InputStream in, final String find, final String replace) {
		this.find = find.getBytes();
		this.replace = replace.getBytes();
		this.in = new PushbackInputStream(in, this.find.length);
		replacePos = this.replace.length;
	}

	@Override
	public int read() throws IOException {
		while (true) {
			if (replacePos < replace.length) {
				return replace[replacePos++] & 0xff;
			}
			final int first = in.read();
			if (first != (find[0] & 0xff)) {
				return first;
			}
			final byte[] ahead = new byte[find.length];
			ahead[0] = (byte) first;
			int count = 1;
			boolean matched = true;
			while (count < find.length) {
				final int next = in.read();
				if (next == -1) {
					matched = false;
					break;
				}
				ahead[count++] = (byte) next;
				if (next != (find[count - 1] & 0xff)) {
					matched = false;
					break;
				}
			}
			if (!matched) {
				// Only the first byte is certain not to start a match; the rest is read again.
				in.unread(ahead, 1, count - 1);
				return first;
			}
			replacePos = 0;
		}
	}

	@Override
	public int read(final byte[] b, final int off, final int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int count = 0;
		while (count < len) {
			final int c = read();
			if (c == -1) {
				break;
			}
			b[off + count++] = (byte) c;
		}
		return count == 0 ? -1 : count;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
