package com.galroto.gradsubotica.repository.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface NewsItemDao {

    /**
     * A post fetched again replaces its earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNews(NewsItem newsItem);
}
