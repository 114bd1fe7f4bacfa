// Stand-in for Realm's io.realm.RealmResults: a live list over the in-memory Realm stand-in (each
// read sees the store as it is now); its iterator walks a snapshot, as Realm's does.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions;

    RealmResults(Realm realm, Class<E> clazz, List<Object[]> conditions) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
    }

    private List<E> current() {
        List<E> list = new ArrayList<>();
        for (E e : realm.all(clazz)) {
            if (RealmQuery.matches(e, conditions)) {
                list.add(e);
            }
        }
        return list;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, conditions);
    }

    public void deleteFromRealm(int location) {
        realm.remove(get(location));
    }

    public boolean deleteAllFromRealm() {
        List<E> list = current();
        for (E e : list) {
            realm.remove(e);
        }
        return !list.isEmpty();
    }
}
