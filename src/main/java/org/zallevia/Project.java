/*
 * Room entity for one project row; every field has a default, so a freshly constructed instance
 * can be inserted as is.
 */
package org.zallevia;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.UUID;

@Entity
public class Project {

    public static final String DEFAULT_TITLE = "Scratch Project";

    @PrimaryKey
    @NonNull
    public String id = UUID.randomUUID().toString();
    public String title = DEFAULT_TITLE;
    public long lastModified = new Date().getTime();
}
