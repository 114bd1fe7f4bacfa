// Stand-in for Realm's io.realm.RealmQuery over the in-memory Realm stand-in: conditions on a
// field's value, all of which must hold (as Realm ANDs chained conditions).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Each condition is {field name, value, Boolean equal}. */
    private final List<Object[]> conditions;

    RealmQuery(Realm realm, Class<E> clazz, List<Object[]> conditions) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return with(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return with(fieldName, value, false);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, conditions);
    }

    private RealmQuery<E> with(String fieldName, Object value, boolean equal) {
        List<Object[]> c = new ArrayList<>(conditions);
        c.add(new Object[]{fieldName, value, equal});
        return new RealmQuery<>(realm, clazz, c);
    }

    static boolean matches(Object object, List<Object[]> conditions) {
        for (Object[] c : conditions) {
            Object v = Realm.fieldValue(object, (String) c[0]);
            boolean same = v == null ? c[1] == null : v.equals(c[1]);
            if (same != (Boolean) c[2]) {
                return false;
            }
        }
        return true;
    }
}
