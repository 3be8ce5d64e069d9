/*
 * Stand-in for the vendor backend's response body (shrunk OkHttp name e.ad): the served OkHttp
 * ResponseBody under this name, and the Retrofit converter that hands it on.
 */
package e;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ad extends ResponseBody {
    private final ResponseBody body;

    ad(ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }

    public static Converter.Factory factory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                return type == ad.class ? (Converter<ResponseBody, ad>) ad::new : null;
            }
        };
    }
}
