// Stand-in for ActiveAndroid's query.From (made by Select.from): execute() returns the rows as objects.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public final class From {

    private final Class<? extends Model> type;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return Model.query((Class<T>) type);
    }
}
