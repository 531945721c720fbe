package base;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Reads the body of a request sent by {@link HttpClient}, turns it into T (the subclass's type
 * argument, a ResponseItem) and hands it to {@link #onSuccess}; a failure goes to the view's error.
 * The view hears end() once the request is over, either way, unless it is a fragment already left.
 */
public abstract class ResponseHandlerBase<T> implements Callback<ResponseBody> {
    final BaseView baseView;
    final int requestCode;

    public ResponseHandlerBase(BaseView baseView) {
        this(baseView, 0);
    }

    public ResponseHandlerBase(BaseView baseView, int requestCode) {
        this.baseView = baseView;
        this.requestCode = requestCode;
    }

    public abstract void onSuccess(T item, BaseView baseView);

    /**
     * The raw body before it is parsed; subclasses may check or rewrite it.
     */
    public String convertResponse(String response) {
        return response;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (viewLeft()) {
            return;
        }
        T item;
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new HttpException(response);
            }
            item = new Gson().fromJson(convertResponse(body.string()), responseType());
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        if (baseView != null) {
            baseView.end(requestCode);
        }
        onSuccess(item, baseView);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (baseView != null && !viewLeft()) {
            baseView.end(requestCode);
            baseView.error(t, requestCode);
        }
    }

    /** A fragment left before its answer came (its view gone with it) has nothing to show the answer on. */
    private boolean viewLeft() {
        return baseView instanceof androidx.fragment.app.Fragment && !((androidx.fragment.app.Fragment) baseView).isAdded();
    }

    private Type responseType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != ResponseHandlerBase.class) {
            Type type = cls.getGenericSuperclass();
            // A callback's own parameter (JsonCallback<Any>) says nothing of the answer: the class above it does.
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] != Object.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            cls = cls.getSuperclass();
        }
        Type type = cls.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
