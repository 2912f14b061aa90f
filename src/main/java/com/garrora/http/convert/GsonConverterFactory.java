/*
 * Plugs Gson into Retrofit in both directions. Each response body is read fully, parsed to a JSON
 * tree and closed; for BaseResponse types the top-level object passes through checkEnvelope before
 * the same tree is bound to the declared type, so an error reply throws instead of returning a
 * value. Request bodies are serialized with the declared type and sent as UTF-8 JSON.
 */
package com.garrora.http.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.ApiException;
import com.garrora.http.util.ServerTimeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter that reads the BaseResponse envelope: the server time it carries updates
 * ServerTimeUtils, and a non-zero error_code becomes an ApiException with that code.
 */
public class GsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson = new Gson();

    public static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Decided once per Retrofit method from the raw type: BaseResponse<User> and any subclass
        // count, List<BaseResponse> does not.
        boolean envelope = BaseResponse.class.isAssignableFrom(TypeToken.get(type).getRawType());
        return body -> {
            try {
                // Parsing to a tree first lets the envelope fields be read before binding;
                // body.string() loads the whole body into memory.
                JsonElement json = JsonParser.parseString(body.string());
                // A body that is not an object, such as a JSON array or null, skips the check and
                // is bound directly.
                if (envelope && json.isJsonObject()) {
                    checkEnvelope(json.getAsJsonObject());
                }
                return gson.fromJson(json, type);
            } finally {
                // Runs whether parsing, the envelope check or binding succeeds or throws.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializing with the declared type rather than the runtime class keeps generic type
        // information.
        return value -> RequestBody.create(gson.toJson(value, type), JSON);
    }

    private static void checkEnvelope(JsonObject json) {
        long serverTime = getLong(json, "server_time");
        // Zero, or a missing or non-primitive field, leaves the stored server time unchanged.
        if (serverTime > 0) {
            ServerTimeUtils.setServerTime(serverTime);
        }
        // A missing error_code reads as 0, success; the long is narrowed to int, so 3000000000
        // would become -1294967296.
        int code = (int) getLong(json, "error_code");
        if (code != 0) {
            throw new ApiException(getString(json, "error_msg"), code, getString(json, "trace_id"));
        }
    }

    private static long getLong(JsonObject json, String name) {
        JsonElement e = json.get(name);
        // A JSON null is a JsonNull, not a primitive, so it also yields 0; a string such as "12"
        // is parsed as the number 12.
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsLong();
    }

    private static String getString(JsonObject json, String name) {
        JsonElement e = json.get(name);
        // Numbers come back as text, so 500 becomes "500"; absent or null fields give the empty
        // string.
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
