/** Stand-in for XDroidMvp's XApi (not served): Retrofit 2 + OkHttp 3 + Gson + RxJava2, one Retrofit per base URL. */
package cn.droidlover.xdroidmvp.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XApi {
    private static final XApi INSTANCE = new XApi();
    private static NetProvider provider;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static XApi getInstance() {
        return INSTANCE;
    }

    public static void registerProvider(NetProvider p) {
        provider = p;
        synchronized (INSTANCE) {
            INSTANCE.retrofits.clear();
        }
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r));
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * This stub applies only the provider's interceptors, whereas XDroidMvp's XApi also takes
     * timeouts, logging and error handling from its NetProvider.
     */
    private OkHttpClient client() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        if (provider != null && provider.configInterceptors() != null) {
            for (Interceptor i : provider.configInterceptors()) {
                b.addInterceptor(i);
            }
        }
        return b.build();
    }

    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.flatMap(model -> {
            // This stub turns all three failures into BusinessError, whereas XDroidMvp uses
            // NoDataError, AuthError and BusinessError respectively.
            if (model.isNull() || model.isAuthError() || model.isBizError()) {
                return Flowable.<T>error(new NetError(model.getErrorMsg(), NetError.BusinessError));
            }
            return Flowable.just(model);
        });
    }

    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
