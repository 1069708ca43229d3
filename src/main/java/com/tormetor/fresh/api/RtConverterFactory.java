package com.tormetor.fresh.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tormetor.fresh.bean.DataBean;
import com.tormetor.fresh.bean.NullData;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's DataBean wrapper and hands back only its data (NullData when there is none).
 * A reply that is not a success (code != 0 or success false) becomes an ApiException carrying
 * the server's msg unchanged, which reaches RtCallback.onRtFailure.
 */
public class RtConverterFactory extends Converter.Factory {

    private final Gson gson;

    public RtConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Built once per return type. The reply is always parsed as DataBean<type>, so each bean
        // describes only the data field.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.getParameterized(DataBean.class, type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    DataBean<?> bean = (DataBean<?>) adapter.fromJson(value.charStream());
                    if (bean == null) {
                        throw new IOException("empty response");
                    }
                    // Success needs both code 0 and success true; either one alone fails the call.
                    // ApiException is an IOException, so it reaches onFailure. With a null msg,
                    // onRtFailure gets the exception's toString, which is its class name.
                    if (bean.code != 0 || !bean.success) {
                        throw new ApiException(bean.code, bean.msg);
                    }
                    if (bean.data == null && type == NullData.class) {
                        return new NullData();
                    }
                    return bean.data;
                } finally {
                    // Closes the body even after an exception, freeing the connection.
                    value.close();
                }
            }
        };
    }

    /**
     * A reply the server marked as failed; the message is the server's msg as sent.
     */
    public static class ApiException extends IOException {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
