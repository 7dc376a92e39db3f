/*
 * Base callback for OkHttpUtils requests: it turns the response body into an object of the
 * subclass's type argument using Gson, while the error and success handlers do nothing until a
 * subclass overrides them.
 */
package com.mitevex.train.edu.app.http;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class BaseHttpCallback<T> extends Callback<T> {
    /**
     * 增加对于json的解析
     *
     * @param response
     * @return
     * @throws Exception
     */
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {

        String string = response.body().string();
        response.close();
        // The target type is read from the generic superclass, so this only works on a subclass
        // that fixes T, such as new BaseHttpCallback<Foo>(){}.
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];

        return new Gson().fromJson(string, type);
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(T response, int id) {

    }

}
