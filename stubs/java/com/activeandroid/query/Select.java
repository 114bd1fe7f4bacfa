// Stand-in for ActiveAndroid's query.Select: new Select().from(type).execute() reads every row of the
// table of type, in row order.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> type) {
        return new From(type);
    }
}
