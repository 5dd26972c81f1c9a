/*
 * Maps rows of the ActiveAndroid table "topics" to objects: each annotated field is a column, the
 * no-argument constructor lets the library build instances when it loads rows, and getAll reads
 * the whole table. The full constructor fills every column for a new row before it is saved.
 */
package com.mobile.englishbasic.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "topics")
public class Topics extends Model {
    @Column(name = "id")
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "url")
    public String url;

    @Column(name = "ncount")
    public int ncount;

    @Column(name = "created_at")
    public String created_at;

    @Column(name = "updated_at")
    public String updated_at;

    public Topics() { }

    public Topics(int id, String name, String url, int ncount, String create_at, String updated_at) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.ncount = ncount;
        this.created_at = create_at;
        this.updated_at = updated_at;
    }

    /**
     * Builds a SELECT over the topics table ordered by the name column ascending and runs it at
     * once, loading every row into memory.
     */
    public static List<Topics> getAll() {
        return new Select().from(Topics.class)
                .orderBy("name ASC")
                .execute();
    }
}
