/*
 * Generic response envelope with a code, a success flag, a message and typed data, plus static
 * helpers that pull the "data" member out of a raw JSON string with Gson. Each helper parses the
 * whole string as a JSON object, reads its "data" member and converts it to the requested class,
 * catching any exception so nothing is thrown to the caller. On failure getData yields null and
 * getList an empty or partly filled list. One getData overload first runs the raw string through
 * TextFormatter.toLocalChinese with a Context before parsing.
 */
package net.zennotia.reader.api.response;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.util.TextFormatter;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseResp<T> {

    private int code;
    private boolean success;
    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @NonNull
    @Override
    public String toString() {
        // Delegates the text form to JsonUtils.toJson on this whole envelope.
        return JsonUtils.toJson(this);
    }

    /**
     * For {"code":0,"data":{"a":1}} only {"a":1} is converted to dataClass; a missing or JSON-null
     * data member gives null, and input that is not a JSON object throws inside the try, is logged
     * and also gives null.
     */
    public static <D> D getData(String jsonStr, Class<D> dataClass) {
        D data = null;
        try {
            JsonElement jsonElement = JsonParser.parseString(jsonStr).getAsJsonObject().get("data");
            Gson gson = new Gson();
            data = gson.fromJson(jsonElement, dataClass);
        } catch (Exception e) {
            Log.e("BaseResp", e.getMessage(), e);
        }
        return data;
    }

    /**
     * Missing data, or data that is not an array, throws inside the try and returns the empty
     * list; if the second of three elements fails to convert, the list still holds the first
     * element.
     */
    public static <E> List<E> getList(String jsonStr, Class<E> dataClass) {
        List<E> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = JsonParser.parseString(jsonStr).getAsJsonObject().get("data").getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, dataClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <D> D getData(Context context, String jsonStr, Class<D> dataClass) {
        D data = null;
        // Converts the whole raw string, not just the data member, before it is parsed.
        String localizedJson = TextFormatter.toLocalChinese(context, jsonStr);
        try {
            JsonElement jsonElement = JsonParser.parseString(localizedJson).getAsJsonObject().get("data");
            Gson gson = new Gson();
            data = gson.fromJson(jsonElement, dataClass);
        } catch (Exception e) {
            Log.e("BaseResp", e.getMessage(), e);
        }
        return data;
    }
}
