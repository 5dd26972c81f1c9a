package com.mobile.englishbasic.utils;

import java.util.Vector;

public class StringUtil {
	// ham tach chuoi voi tham so truyen vao la ki tu ngan cach
	public static Vector<String> split(String original, String separator) {
		Vector<String> nodes = new Vector<String>(); // mang tra ve
		// Tim chuoi phan cach dau tien
		int index = original.indexOf(separator);
		while (index >= 0) { // chay vong lap tim tiep cac ki ngan cach
			if (index > 0) { // neu la o khac index 0 chat lay chuoi tu vi tri 0
								// den vi tri index
				nodes.addElement(original.substring(0, index));
				original = original.substring(index + separator.length()); // lay
																			// noi
																			// dung
																			// chuoi
																			// =
																			// index
																			// +
																			// do
																			// dai
																			// cua
																			// ki
																			// tu
																			// phan
																			// cachs
			} else { // neu la vi tri 0
				// A separator at the start yields an empty field.
				nodes.add("");
				if ((index + separator.length()) < original.length()) {
					original = original.substring(index + separator.length(), original.length()); // bo
																					// ki
																					// tu
																					// dau
																					// tien
																					// khoi
																					// noi
																					// dung
																					// chuoi
				} else {
					original = original.substring(index + separator.length());
				}
			}
			if (original.contains(separator)) { // neu con ki tu phan cach tren
												// noi dung chuoi
				index = original.indexOf(separator); // tiep tuc vong lap
			} else
				// khong con ki tu phan cach
				break; // dung vong lap
		}
		// Adds the text after the last separator, or an empty field if the string ended with one.
		if (original.length() > 0) { // sau khi cat xong neu van con chuoi thi
										// cong the vap cuoi mang
			nodes.addElement(original);
		} else {
			nodes.addElement("");
		}
		return nodes;
	}
	
	/**
	 * Formats seconds as hours, minutes and seconds: 3724 gives "01 : 02 : 04". On odd seconds the
	 * separators become blanks ("01   02   05"), so calling this once a second makes them blink.
	 */
	public static String getStringforTime(int time) {
		int hh = time / (60 * 60);
		time = time - hh * 3600;
		int mm = time / 60;
		time = time - mm * 60;
		int ss = time;
		String symbol = " : ";
		if(ss%2 != 0){
			symbol = "   ";
		}
		StringBuffer bufer = new StringBuffer();
		if (hh > 0) {
			bufer.append(hh < 10 ? "0" + hh : hh ).append(symbol);
		}else{
			bufer.append("00").append(symbol);
		}
		if (mm > 0) {
			bufer.append(mm < 10 ? "0" + mm : mm ).append(symbol);
		}else{
			bufer.append("00").append(symbol);
		}
		if (ss > 0) {
			bufer.append(ss < 10 ? "0"+ss : ss);
		}else{
			bufer.append("00");
		}
		return bufer.toString();
	}
}
