// Stand-in for the cloud-storage client library's entry point (not the real library).
package com.google.android.gms.drive;

public class Drive {
	public static final DriveApi DriveApi = new DriveApi();
}
