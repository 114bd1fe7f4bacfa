// Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm's native library cannot load on a
// JVM): the field that keys a stored object in the in-memory io.realm.Realm stand-in.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
