// Stand-in for Realm's io.realm.RealmModel: marker of a class the in-memory Realm stand-in stores.
package io.realm;

public interface RealmModel {
}
