// Stand-in for Firebase Realtime Database's CustomClassMapper: a stored Map onto a model's public fields.
package mapping;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class ClassMapper {
    /**
     * Only public fields are set, unlike Firebase, which also calls setters and maps nested
     * objects.
     */
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) return null;
        Map map = (Map) value;
        try {
            T object = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !map.containsKey(field.getName())) continue;
                Object v = map.get(field.getName());
                Class<?> t = field.getType();
                if (v instanceof Number && (t == int.class || t == Integer.class)) v = ((Number) v).intValue();
                else if (v instanceof Number && (t == long.class || t == Long.class)) v = ((Number) v).longValue();
                field.set(object, v);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't map to " + type.getName(), e);
        }
    }
}
