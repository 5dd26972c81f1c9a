// Small working replacement for ActiveAndroid (not served by a registry reached here): it opens
// the app's SQLite database, named by the manifest's AA_DB_NAME meta-data, copying the
// pre-populated one of that name from assets on the first run.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ActiveAndroid {
	private static SQLiteDatabase database;

	public static void initialize(Context context) {
		try {
			String name = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("AA_DB_NAME");
			File file = context.getDatabasePath(name);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				try (InputStream in = context.getAssets().open(name);
						OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				}
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			throw new IllegalStateException("ActiveAndroid: cannot open the database", e);
		}
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}
}
