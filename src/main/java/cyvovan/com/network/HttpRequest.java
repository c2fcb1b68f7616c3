/*
 * Sends GET and POST requests through OkGo and turns each JSON body into a BaseBean whose data has
 * the type argument named by the listener's class, as read by dataType. A code of 0 passes data to
 * onSuccess, and any other code passes message to onError. A parse failure or a transport error
 * calls onNetError. POST bodies are parsed with fastjson and GET bodies with Gson. Each request is
 * tagged with the simple class name of the given context.
 */
package cyvovan.com.network;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpRequest {

    private static final String TAG = HttpRequest.class.getSimpleName();
    private static OkHttpClient.Builder builder;
    private static OkHttpClient okHttpclient;

    public static <T> void postData(Context context, final String url, HttpParams params, final ResponseListener<T> listener) {
        // With a null context the tag stays null.
        String tag =null;
        if(context!=null){
            tag=context.getClass().getSimpleName();
        }
        OkGo.<String>post(url).tag(tag).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    Log.i(url, "jiekoujiekou: "+body);
                    // Parsed against BaseBean of the listener's T, so data is an instance of T.
                    BaseBean<T> result = JSON.parseObject(body, new TypeReference<BaseBean<T>>(dataType(listener)) {});
                    // The code is compared as text: 0 becomes "0" and reaches onSuccess, while any
                    // other value, such as 401, reaches onError with the server message.
                    String code = result.code + "";
                    Log.i(url, "jiekoujiekou: code="+code);
                    if ("0".equals(code)) {
                        listener.onSuccess(result.data);
                    } else {
                        listener.onError(result.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onNetError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                listener.onNetError();
            }


        });

    }

    public static <T> void getData(Context context, final String url, HttpParams params, final ResponseListener<T> listener) {
        String tag =null;
        if(context!=null){
            tag=context.getClass().getSimpleName();
        }
        OkGo.<String>get(url).tag(tag).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    Log.i(url, "jiekoujiekou: "+body);
                    // Gson fills data as the listener's T; an untyped T gets maps, lists and Doubles.
                    BaseBean<T> result = new Gson().fromJson(body, TypeToken.getParameterized(BaseBean.class, dataType(listener)).getType());
                    String code = result.code + "";
                    // Logs the runtime class of data, or null, which shows whether Gson built the
                    // listener's T or fell back to maps and lists.
                    Log.i(url, "jiekoujiekou: code="+(result.data == null ? null : result.data.getClass().toString()));
                    Log.i(url, "jiekoujiekou: data.data="+new Gson().toJson(result.data));
                    if ("0".equals(code)) {
                        listener.onSuccess(result.data);
                    } else {
                        listener.onError(result.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onNetError();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike the POST path, the superclass handler runs before the listener is told.
                super.onError(response);
                listener.onNetError();
            }
        });

    }


    /**
     * The T that the listener's class names, as in new ResponseListener<UserBean>() {...}; Object
     * when it names none.
     */
    private static Type dataType(ResponseListener<?> listener) {
        // Only interfaces the listener's own class declares are checked, so a listener that gets
        // ResponseListener through a superclass yields Object.
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResponseListener.class) {
                Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
                // For new ResponseListener<List<UserBean>>() {...} this returns the parameterized
                // List<UserBean>. A type variable, as in a listener made inside a generic method,
                // falls back to Object.
                return t instanceof TypeVariable ? Object.class : t;
            }
        }
        return Object.class;
    }

    public interface ResponseListener<T> {

        void onSuccess(T result);

        void onError(String message);

        void onNetError();
    }

    /**
     * Returns a new empty mutable map on each call; postData and getData take HttpParams, not this
     * map.
     */
    public static Map<String, Object> getMapParams() {
        return new HashMap<>();
    }

}
