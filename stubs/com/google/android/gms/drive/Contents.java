// Stand-in for the cloud-storage client library's opened file contents (not the real library):
// the bytes read from the file.
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Contents {
	private final byte[] contents;

	Contents(byte[] contents) {
		this.contents = contents;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(contents);
	}
}
