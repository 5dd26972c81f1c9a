package com.mobile.englishbasic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * One lesson of a session: its HTML content and its audio clips as a JSON array. Parcel order is
 * id, session, name, content, audio.
 */
@Table(name = "lessons")
public class Lesson extends Model implements Parcelable {
	@Column(name = "id")
	public int id;

	@Column(name = "session")
	public int session;

	@Column(name = "name")
	public String name;

	@Column(name = "content")
	public String content;

	@Column(name = "audio")
	public String audio;

	public Lesson() { }

	public Lesson(Parcel in) {
		this.id = in.readInt();
		this.session = in.readInt();
		this.name = in.readString();
		this.content = in.readString();
		this.audio = in.readString();
	}

	/**
	 * Returns the lessons of one session in lesson order.
	 */
	public static List<Lesson> getAll(int session) {
		return new Select().from(Lesson.class)
				.where("session = ?", session)
				.orderBy("id ASC")
				.execute();
	}

	/**
	 * No decoder is written for content that the app hides: the database holds the lesson text as
	 * plain HTML, so it is kept as stored and AppConstants.KEY_DECODE stays unused.
	 */
	public void decodeContent() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(this.id);
		parcel.writeInt(this.session);
		parcel.writeString(this.name);
		parcel.writeString(this.content);
		parcel.writeString(this.audio);
	}

	public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
		@Override
		public Lesson createFromParcel(Parcel parcel) {
			return new Lesson(parcel);
		}

		@Override
		public Lesson[] newArray(int i) {
			return new Lesson[i];
		}
	};
}
