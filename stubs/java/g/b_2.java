/*
 * Stand-in for the vendor backend's HTTP call (shrunk Retrofit name g.b_2): a served Retrofit Call
 * under this name, a(callback) enqueues it, and the call adapter that hands it on.
 */
package g;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class b_2<T> {
    private final Call<T> call;

    b_2(Call<T> call) {
        this.call = call;
    }

    public void a(Callback<T> callback) {
        call.enqueue(callback);
    }

    public static CallAdapter.Factory factory() {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(returnType) != b_2.class) {
                    return null;
                }
                Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, b_2<Object>>() {
                    @Override
                    public Type responseType() {
                        return body;
                    }

                    @Override
                    public b_2<Object> adapt(Call<Object> call) {
                        return new b_2<>(call);
                    }
                };
            }
        };
    }
}
