package mirror;

import java.lang.reflect.Field;

/**
 * One hidden framework field, reached by reflection: get reads it and set writes it on the given
 * object (null for a static field). A field the running framework lacks reads as null and is not
 * written.
 */
public final class RefField<T> {
    private final Field field;

    public RefField(String className, String fieldName) {
        Field found = null;
        try {
            found = Class.forName(className).getDeclaredField(fieldName);
            found.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            found = null;
        }
        this.field = found;
    }

    @SuppressWarnings("unchecked")
    public T get(Object target) {
        if (field == null) {
            return null;
        }
        try {
            return (T) field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public boolean set(Object target, T value) {
        if (field == null) {
            return false;
        }
        try {
            field.set(target, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }
}
