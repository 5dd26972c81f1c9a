/*
 * Turns JSON text from the server into model lists: parserApp reads an object whose "type" must be
 * "1" (any case) and passes its "datas" array to getApp, while parserAudio reads a bare array of
 * audio entries. Link fields are percent-encoded with ALLOWED_URI_CHARS before they are stored.
 * Malformed JSON yields null rather than an exception.
 */
package com.mobile.englishbasic.server;

import android.content.Context;
import android.net.Uri;

import com.mobile.englishbasic.models.AppObj;
import com.mobile.englishbasic.models.AudioObj;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJsonData {

	/**
	 * Beyond letters and digits, these are the characters Uri.encode leaves as they are; a space
	 * in a link becomes %20, while '/', ':' and existing '%' escapes stay intact.
	 */
	public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

	// Parser App Info
	public List<AppObj> parserApp(Context context, String result)
			throws UnsupportedEncodingException {
		ArrayList<AppObj> list;
		try {
			list = new ArrayList<AppObj>();
			JSONObject jsMain = new JSONObject(result);
			String type = jsMain.getString("type");
			// Any other type value leaves the list empty rather than null; a missing "type" key
			// throws and gives null.
			if ("1".compareToIgnoreCase(type) == 0) {
				JSONArray jsArray = jsMain.getJSONArray("datas");
				list = getApp(context, jsArray);
			}
		} catch (JSONException e) {
			list = null;
		}
		return list;
	}

	public ArrayList<AppObj> getApp(Context context, JSONArray jsArray)
			throws UnsupportedEncodingException, JSONException {
		ArrayList<AppObj> lstItems = new ArrayList<AppObj>();
		for (int i = 0; i < jsArray.length(); i++) {
			JSONObject jsObj = jsArray.getJSONObject(i);
			// Missing keys keep these defaults, so an entry with no "id" gets -1.
			int ID = -1;
			String Name = "";
			String Link = "";
			String LinkPhoto = "";
			if (jsObj.has("id")) {
				// A non-numeric id throws NumberFormatException, which parserApp's JSONException
				// handler does not catch.
				ID = Integer.parseInt(jsObj.getString("id"));
			}
			if (jsObj.has("app_name")) {
				Name = jsObj.getString("app_name");
			}
			if (jsObj.has("app_link")) {
				Link = jsObj.getString("app_link");
				Link = Uri.encode(Link, ALLOWED_URI_CHARS);
			}
			if (jsObj.has("app_icon")) {
				LinkPhoto = jsObj.getString("app_icon");
				LinkPhoto = Uri.encode(LinkPhoto, ALLOWED_URI_CHARS);
			}
			AppObj obj = new AppObj(ID, Name, Link, LinkPhoto);
			lstItems.add(obj);
		}
		return lstItems;
	}

	// Parser Audio Info
	public List<AudioObj> parserAudio(Context context, String audio)
			throws UnsupportedEncodingException {
		try {
			List<AudioObj> list = new ArrayList<AudioObj>();
			JSONArray jsArray = new JSONArray(audio);
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsObj = jsArray.getJSONObject(i);
				String title = "";
				String Link = "";
				if (jsObj.has("title")) {
					title = jsObj.getString("title");
				}
				if (jsObj.has("audio_url")) {
					Link = jsObj.getString("audio_url");
					Link = Uri.encode(Link, ALLOWED_URI_CHARS);
				}
				AudioObj obj = new AudioObj(title, Link);
				list.add(obj);
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
