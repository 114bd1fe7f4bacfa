// Stand-in for Realm's io.realm.RealmObject: base of stored classes. An object is managed once the
// in-memory Realm stand-in holds it (the copy made by copyToRealmOrUpdate or one read back).
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.remove(this);
    }
}
