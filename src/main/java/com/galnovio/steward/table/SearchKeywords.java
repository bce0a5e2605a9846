/*
 * Stores search terms with the time each was first saved and returns the most recent ones for a
 * search history list. save writes a term only when no stored row has equal keywords.
 * getHistorySearch reads every row, orders the rows by create_at and keeps at most fifteen terms.
 * Reads and writes go through DatabaseUtils and the shared ObjectBoxDatabaseOperation box.
 */
package com.galnovio.steward.table;

import com.galnovio.steward.logic.ObjectBoxDatabaseOperation;
import com.galnovio.steward.utils.DatabaseUtils;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Entity
public class SearchKeywords {

    @Id
    private long id;

    /**
     * 关键词
     */
    private String keywords;

    /**
     * Set to wall-clock milliseconds when the object is built, and used as the sort key for the
     * history.
     */
    private long create_at = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public static boolean hasByKeywords(String keywords) {
        List<SearchKeywords> temps = DatabaseUtils.query(SearchKeywords.class, SearchKeywords_.keywords, keywords);
        // A null result counts the same as an empty one: the term is absent.
        return (temps != null && !temps.isEmpty());
    }

    public void save() {
        // A repeated term is skipped, so its create_at, and with it its place in the history,
        // stays as it was on first save.
        if (!hasByKeywords(this.keywords)) {
            DatabaseUtils.save(SearchKeywords.class, this);
        }
    }

    public static List<String> getHistorySearch() {
        Box<SearchKeywords> box = ObjectBoxDatabaseOperation.getInstance().getBox(SearchKeywords.class);
        Query<SearchKeywords> query = box.query().build();
        // Sorts every row, then keeps the 15 newest.
        List<SearchKeywords> temps = query.find();
        List<String> result = new ArrayList<>();

        // Newest first
        Collections.sort(temps, new Comparator<SearchKeywords>() {

            @Override
            public int compare(SearchKeywords o1, SearchKeywords o2) {
                // Swapping the arguments to Long.compare gives descending order without the
                // overflow a plain subtraction of two longs could hit.
                return Long.compare(o2.create_at, o1.create_at);
            }
        });

        // With 20 rows the loop stops after 15, and with 3 rows it returns all 3.
        for (int i = 0; i < temps.size() && i < 15; i++) {
            result.add(temps.get(i).getKeywords());
        }
        return result;
    }

}
