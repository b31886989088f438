/*
 * Signs an object by reflecting over its instance fields. Each non-empty field is written as a
 * name=value pair, with the pairs sorted by name ignoring case, then "&key=" and the key are
 * appended and the result is hashed with StringHasher. Fields annotated NestedClass write their
 * own field list inside brackets, and fields marked NoSign are left out. joinParams does the same
 * kind of joining for a map whose keys are already sorted.
 */
package com.dalreren.perftest;

import com.oplus.pay.opensdk.statistic.network.annotation.NestedClass;
import com.oplus.pay.opensdk.statistic.network.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtils {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static String sign(Object o) {
        return StringHasher.hash(buildSignedString(o, "YOUR_SECRET_KEY"));
    }

    public static String buildSignedString(Object o, String appKey) {
        // For example, fields a=1 and B=x with key k give "a=1&B=x&key=k" before hashing.
        return buildQueryString(o) + "&key=" + appKey;
    }

    public static String buildQueryString(Object o) {
        List<Field> orderFields = collectSignFields(o);
        StringBuilder builder = new StringBuilder();
        for (Field field : orderFields) {
            Object fieldValue = null;
            try {
                // Reflection failures are rethrown unchecked, so one unreadable field fails the
                // whole signature.
                fieldValue = field.get(o);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // Null values and empty strings are skipped entirely, including their names. Any other
            // value is written through StringBuilder.append, which uses its string form.
            if (fieldValue != null && !"".equals(fieldValue)) {
                builder.append(field.getName()).append("=");
                // The value of a NestedClass field is signed recursively as name=[inner pairs],
                // for example addr=[city=x&zip=1].
                if (field.isAnnotationPresent(NestedClass.class)) {
                    builder.append("[").append(buildQueryString(fieldValue)).append("]");
                } else {
                    builder.append(fieldValue);
                }
                builder.append("&");
            }
        }
        // Drops the trailing '&'. If no field was written, the builder is empty and is left as
        // it is.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private static List<Field> collectSignFields(Object obj) {
        boolean flag;
        List<Field> candidates = new ArrayList<>();
        // Walks from the runtime class up through every superclass, so inherited fields are signed
        // as well.
        Class<?> clazz = obj.getClass();
        while (true) {
            Class<?> cls = clazz;
            if (cls == null) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                // Static and transient fields are skipped.
                if (!Modifier.isTransient(field.getModifiers())
                        && !Modifier.isStatic(field.getModifiers())) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (!flag
                        && !field.isAnnotationPresent(NoSign.class)) {
                    // setAccessible lets buildQueryString read private fields.
                    field.setAccessible(true);
                    candidates.add(field);
                }
            }
            clazz = cls.getSuperclass();
        }
        // The sort ignores case. Arrays.sort on objects is stable, so fields whose names differ
        // only in case keep their collection order, with the subclass's field first.
        sortFields(candidates, (a, b) -> compareFieldNames(a, b));
        return candidates;
    }

    private static int compareFieldNames(Field a, Field b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }

    @SuppressWarnings("unchecked")
    private static void sortFields(List<Field> candidates, Comparator<? super Field> comparator) {
        // Sorts a copy of the list, then writes it back through the list iterator so the caller's
        // list is reordered in place.
        Object[] array = candidates.toArray();
        Arrays.sort(array, (Comparator) comparator);
        ListIterator<Field> iterator = candidates.listIterator();
        for (Object element : array) {
            iterator.next();
            iterator.set((Field) element);
        }
    }

    /**
     * Keys come out in the TreeMap's order, and a null value is written as "null". For example,
     * {a=1, b=2} gives "a=1&b=2".
     */
    public static String joinParams(TreeMap<String, String> treeMap) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("&");
        }
        // An empty map gives an empty string.
        return stringBuilder.length() == 0 ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }
}
