package ic;

import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;

/** Stand-in for the JSON helpers the SDK names ic.JsonUtils; hands on to utilcode's GsonUtils. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }

    /** The type of a map with these key and value types. */
    public static Type getParameterizedType(Type keyType, Type valueType) {
        return GsonUtils.getMapType(keyType, valueType);
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }
}
