package com.lorvotix.app.codec;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;

/**
 * JSON编解码工具类(Jackson 1.x)。
 *
 * 属性名取Bean的getter/setter名，如getSessionID对应"sessionID"，isSuccess对应"success"；
 * null属性照常输出；日期按毫秒时间戳输出，解码时时间戳和ISO格式的字符串都可以。
 * 解码时忽略Bean中没有的属性，这样服务端多给的字段以及缓存里只读属性(只有getter)
 * 的值都不会导致失败。
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // 服务端对象字段给""时按null处理
        MAPPER.configure(DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        // 没有属性的Bean编码为{}
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    private JsonUtils() {
    }

    /**
     * 把对象编码为JSON字符串。null编码为"null"。
     *
     * @param object 要编码的对象
     * @return JSON字符串
     * @throws IOException 编码失败
     */
    public static String encode(Object object) throws IOException {
        return MAPPER.writeValueAsString(object);
    }

    /**
     * 把JSON字符串解码为指定类型的对象。
     *
     * @param json JSON字符串，null或""时返回null
     * @param clazz 目标类型
     * @return 解码后的对象
     * @throws IOException JSON格式错误或与目标类型不匹配
     */
    public static <T> T decode(String json, Class<T> clazz) throws IOException {
        if (json == null || json.length() == 0) {
            return null;
        }
        return MAPPER.readValue(json, clazz);
    }

    /**
     * 把JSON字符串解码为TypeReference指定的(泛型)类型。
     *
     * @param json JSON字符串，null或""时返回null
     * @param type 目标类型
     * @return 解码后的对象
     * @throws IOException JSON格式错误或与目标类型不匹配
     */
    public static <T> T decode(String json, TypeReference<T> type) throws IOException {
        if (json == null || json.length() == 0) {
            return null;
        }
        return MAPPER.<T>readValue(json, type);
    }

    /**
     * 把已解析的JSON值(Map、List、String、Number、Boolean，例如服务端返回的data节点)
     * 转换为TypeReference指定的类型。
     *
     * @param data 已解析的JSON值，null时返回null
     * @param type 目标类型
     * @return 转换后的对象
     * @throws IOException 与目标类型不匹配
     */
    public static <T> T decode(Object data, TypeReference<T> type) throws IOException {
        if (data == null) {
            return null;
        }
        try {
            return MAPPER.<T>convertValue(data, type);
        } catch (IllegalArgumentException e) {
            throw new IOException("Can not convert " + data.getClass().getName() + " to " + type.getType(), e);
        }
    }
}
