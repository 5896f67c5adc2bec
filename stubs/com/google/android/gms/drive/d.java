// Stand-in for the cloud-storage client library's "contents opened" result (not the real library):
// a() is the status, b() the contents.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.p;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class d implements p {
	private final byte[] contents;

	d(byte[] contents) {
		this.contents = contents;
	}

	public Status a() {
		return new Status();
	}

	public Contents b() {
		return new Contents();
	}

	public class Status {
		public boolean e() {
			return contents != null;
		}
	}

	public class Contents {
		public InputStream a() {
			return new ByteArrayInputStream(contents);
		}
	}
}
