// Stand-in for firebase-database (not served here): the value a transaction reads and replaces.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return Mapper.copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return Mapper.convert(value, valueType);
    }

    public void setValue(Object value) {
        this.value = Mapper.serialize(value);
    }
}
