package com.mobile.englishbasic.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded images as PNG files in the app's own files folder.
 */
public class ProcessBitmap {
	/**
	 * Returns the saved file of that name, or null when there is none.
	 */
	public File checkImageOnLocal(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		return file.exists() ? file : null;
	}

	public void saveImage(Context context, String name, Bitmap bm) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
