/*
 * Value object that pairs a value with a parent id. Equality and hashing cover both fields, so
 * equal pairs collide as map keys or set elements.
 */
package com.wellebex.findview;

public class ViewInjectInfo {
    public Object value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewInjectInfo)) return false;

        ViewInjectInfo that = (ViewInjectInfo) o;

        if (parentId != that.parentId) return false;
        if (value == null) {
            return that.value == null;
        } else return value.equals(that.value);

    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + parentId;
        return result;
    }
}
