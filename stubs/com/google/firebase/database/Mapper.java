// Stand-in for firebase-database (not served here): converts Java objects to the tree and back by public fields and getters/setters.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

final class Mapper {
    private Mapper() {}

    // ---- Java -> tree ----

    /** Integral numbers become Long, other numbers Double (whole ones Long); beans become maps. */
    static Object serialize(Object o) {
        return serialize(o, 0);
    }

    private static Object serialize(Object o, int depth) {
        if (depth > 500) {
            throw new DatabaseException("Exceeded maximum depth of 500, which likely indicates there's an object cycle");
        }
        if (o == null || o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                out.put((String) e.getKey(), serialize(e.getValue(), depth + 1));
            }
            return out;
        }
        // Lists, other Iterables, arrays and Characters all throw in this stub, while the real
        // mapper writes a List, including a List property of a bean, as children keyed by index.
        if (o instanceof Character || o instanceof Iterable || o.getClass().isArray()) {
            throw new DatabaseException("Serializing " + o.getClass().getName() + " is not supported by this stand-in");
        }
        Map<String, Object> out = new HashMap<>();
        try {
            // Property names come only from getter and field names in this stub, while the real
            // mapper also honours the PropertyName annotation.
            for (Method m : o.getClass().getMethods()) {
                if (isGetter(m)) {
                    m.trySetAccessible();
                    out.put(propertyName(m.getName()), serialize(m.invoke(o), depth + 1));
                }
            }
            for (Field f : o.getClass().getFields()) {
                if (isBeanField(f) && !out.containsKey(f.getName())) {
                    f.trySetAccessible();
                    out.put(f.getName(), serialize(f.get(o), depth + 1));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new DatabaseException("Failed to read " + o.getClass().getName(), e);
        }
        if (out.isEmpty()) {
            throw new DatabaseException("No properties to serialize found on class " + o.getClass().getName());
        }
        return out;
    }

    // ---- tree -> Java ----

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        // A stored map always comes back as a Map here, even when its keys are 0, 1, 2 and so on.
        // The real getValue() can turn such array-like children into a List.
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Class<T> type) {
        return (T) deserialize(node, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object deserialize(Object o, Type type) {
        if (type instanceof WildcardType) {
            return deserialize(o, ((WildcardType) type).getUpperBounds()[0]);
        }
        Type valueType = Object.class;
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            valueType = args[args.length - 1];
            type = ((ParameterizedType) type).getRawType();
        }
        Class<?> c = type instanceof Class ? (Class<?>) type : Object.class;
        if (o == null) {
            return null;
        }
        if (c == Object.class) {
            return copy(o);
        }
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            Class<?> box = c == String.class ? String.class : Boolean.class;
            if (box.isInstance(o)) {
                return o;
            }
            throw mismatch(o, c);
        }
        if (c == Integer.class || c == int.class || c == Long.class || c == long.class
                || c == Double.class || c == double.class || c == Float.class || c == float.class) {
            return number(o, c);
        }
        if (c.isEnum()) {
            try {
                return Enum.valueOf((Class<Enum>) c, (String) o);
            } catch (RuntimeException e) {
                throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
            }
        }
        if (!(o instanceof Map)) {
            throw mismatch(o, c);
        }
        Map<String, Object> map = (Map<String, Object>) o;
        if (Map.class.isAssignableFrom(c)) {
            Map<String, Object> out = c.isAssignableFrom(HashMap.class) ? new HashMap<>() : (Map<String, Object>) instantiate(c);
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.put(e.getKey(), deserialize(e.getValue(), valueType));
            }
            return out;
        }
        // A List target type is not handled as a list here. The map goes to toBean, which throws
        // for the List interface because it has no no-argument constructor, while the real mapper
        // builds a List from index-keyed children.
        return toBean(map, c);
    }

    private static Object instantiate(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + c.getName(), e);
        }
    }

    private static Object toBean(Map<String, Object> map, Class<?> c) {
        Object bean = instantiate(c);
        try {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Method setter = setter(c, e.getKey());
                if (setter != null) {
                    setter.trySetAccessible();
                    setter.invoke(bean, deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(c, e.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, deserialize(e.getValue(), field.getGenericType()));
                }
                // no setter or field for this key: ignored, as the real client does (it only logs)
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new DatabaseException(cause.toString(), cause);
        } catch (IllegalAccessException e) {
            throw new DatabaseException("Could not fill " + c.getName(), e);
        }
        return bean;
    }

    private static Method setter(Class<?> c, String property) {
        for (Method m : c.getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().startsWith("set") && isBeanMethod(m)
                    && propertyName(m.getName()).equals(property)) {
                return m;
            }
        }
        return null;
    }

    /** A public field of that name, or a non-public one backing a public getter of that property. */
    private static Field field(Class<?> c, String property) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(property) && isBeanField(f)
                        && (Modifier.isPublic(f.getModifiers()) || hasGetter(c, property))) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean hasGetter(Class<?> c, String property) {
        for (Method m : c.getMethods()) {
            if (isGetter(m) && propertyName(m.getName()).equals(property)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGetter(Method m) {
        return m.getParameterCount() == 0 && m.getReturnType() != void.class && isBeanMethod(m)
                && (m.getName().startsWith("get") || m.getName().startsWith("is"));
    }

    private static Object number(Object o, Class<?> c) {
        if (!(o instanceof Number)) {
            throw mismatch(o, c);
        }
        Number n = (Number) o;
        double d = n.doubleValue();
        if (c == Integer.class || c == int.class) {
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + n
                        + ". Did you mean to use a long or double instead of an int?");
            }
            return n.intValue();
        }
        if (c == Long.class || c == long.class) {
            if (o instanceof Double && (d < Long.MIN_VALUE || d > Long.MAX_VALUE)) {
                throw new DatabaseException("Numeric value out of 64-bit long range: " + n
                        + ". Did you mean to use a double instead of a long?");
            }
            return n.longValue();
        }
        return c == Double.class || c == double.class ? (Object) d : (Object) n.floatValue();
    }

    private static DatabaseException mismatch(Object o, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to " + c.getName());
    }

    private static boolean isBeanMethod(Method m) {
        int mod = m.getModifiers();
        return !Modifier.isStatic(mod) && !m.isBridge() && !m.isSynthetic() && m.getDeclaringClass() != Object.class
                && !m.isAnnotationPresent(Exclude.class) && m.getName().length() > (m.getName().startsWith("is") ? 2 : 3);
    }

    private static boolean isBeanField(Field f) {
        int mod = f.getModifiers();
        return !Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic() && !f.isAnnotationPresent(Exclude.class);
    }

    /** getFooBar / isFooBar / setFooBar -> fooBar; a leading run of capitals is lower-cased (getURL -> url). */
    private static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
