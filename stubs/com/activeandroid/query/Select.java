// Small working replacement for ActiveAndroid's Select: a query on a @Table, its where arguments
// bound as parameters, that returns the model objects with each @Column field filled.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Select {
	private Class<? extends Model> type;
	private String where = "";
	private String[] args = new String[0];
	private String orderBy = "";

	public Select from(Class<? extends Model> type) {
		this.type = type;
		return this;
	}

	public Select where(String clause, Object... args) {
		this.where = " WHERE " + clause;
		this.args = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			this.args[i] = String.valueOf(args[i]);
		}
		return this;
	}

	public Select orderBy(String orderBy) {
		this.orderBy = " ORDER BY " + orderBy;
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		String sql = "SELECT * FROM " + type.getAnnotation(Table.class).name() + where + orderBy;
		List<T> rows = new ArrayList<T>();
		try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				T row = (T) type.getDeclaredConstructor().newInstance();
				for (Field field : type.getFields()) {
					Column column = field.getAnnotation(Column.class);
					int index = column == null ? -1 : cursor.getColumnIndex(column.name());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					// Any field that is not int or Integer is given the column's text, unlike
					// ActiveAndroid, which reads each field according to its own declared type.
					Class<?> kind = field.getType();
					if (kind == int.class || kind == Integer.class) {
						field.set(row, cursor.getInt(index));
					} else {
						field.set(row, cursor.getString(index));
					}
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
