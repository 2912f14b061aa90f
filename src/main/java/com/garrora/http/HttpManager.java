/*
 * Builds one process-wide Retrofit instance from a Config and exposes typed API services through
 * it. init copies the Config settings into fields, then configClient creates the OkHttp builder
 * and the Retrofit on top of it. retrofit stays null until init runs, so getService needs init
 * first. Request logging goes to the provider given to init, and proxy choice goes to DaiLiImpl
 * with the configured proxy urls.
 */
package com.garrora.http;

import com.garrora.http.convert.GsonConverterFactory;
import com.garrora.http.core.DaiLiImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {
    private static final int    DEFAULT_TIME = 60;
    private static final String HTTP_IDEA    = "TAL.HTTP";

    private              String                                          baseUrl;
    private              OkHttpClient.Builder                            httpClientBuilder;
    private              Retrofit                                        retrofit;
    private              List<Interceptor>                               interceptors;
    private              List<Interceptor>                               netInterceptors;
    private              boolean                                         isDebug;
    private              List<String>                                    proxyUrls;
    private              IConfigProvider                                 configProvider;
    private              CallAdapter.Factory                             callFactory;
    private              Converter.Factory                               convertFactory;

    /**
     * The nested holder class creates the single instance when it is first accessed.
     */
    public static HttpManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Calling init again rebuilds the builder and replaces retrofit, but services created earlier
     * keep the Retrofit they came from.
     */
    public void init(final Config config, IConfigProvider configProvider) {
        this.baseUrl = config.baseUrl;
        this.interceptors = config.interceptors;
        this.netInterceptors = config.netInterceptors;
        this.isDebug = config.isDebug;
        this.proxyUrls = config.proxyUrls;
        this.configProvider = configProvider;
        this.callFactory = config.callFactory;
        this.convertFactory = config.convertFactory;

        configClient(config);
    }

    public boolean isDebug() {
        return isDebug;
    }

    private void configClient(Config config) {

        // BODY level passes the full headers and bodies of every call to configProvider.log. The
        // field is read at log time, so it is already set by init.
        httpClientBuilder = new OkHttpClient().newBuilder()
                         .readTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                         .connectTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                         .writeTimeout(DEFAULT_TIME, TimeUnit.SECONDS)
                         .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                             @Override
                             public void log(String message) {
                                 configProvider.log(message);
                             }
                         }).setLevel(HttpLoggingInterceptor.Level.BODY));

        httpClientBuilder.proxySelector(new DaiLiImpl(proxyUrls, configProvider));
        // Inserting at index 0 puts the configured interceptors ahead of the logger in OkHttp's
        // chain. For example, with interceptors [A, B] the order is A, B, logger, so the logged
        // request already carries their changes.
        httpClientBuilder.interceptors().addAll(0,interceptors);
        httpClientBuilder.networkInterceptors().addAll(netInterceptors);

        // A null factory in Config falls back to the RxJava2 call adapter or the Gson converter.
        // The RxJava2 adapter is what lets services return Observable types.
        retrofit = new Retrofit.Builder().client(providerOkHttpClient())
                                         .baseUrl(baseUrl)
                                         .addCallAdapterFactory(callFactory == null ? RxJava2CallAdapterFactory.create() : callFactory)
                                         .addConverterFactory(convertFactory == null ? GsonConverterFactory.create() : convertFactory)
                                         .build();
    }

    /**
     * Each call builds a new client from the builder. Settings added to the builder afterwards
     * reach later clients but not the one retrofit already holds.
     */
    public OkHttpClient providerOkHttpClient() {
        return httpClientBuilder.build();
    }

    public static class Config {

        private String                baseUrl;
        /**
         * These lists start empty and are only appended to, so an unused one is empty, never null.
         * init stores these same list objects in HttpManager.
         */
        private final List<String>    proxyUrls        = new ArrayList<>();
        private final List<Interceptor> interceptors    = new ArrayList<>();
        private final List<Interceptor> netInterceptors = new ArrayList<>();
        private       boolean          isDebug;
        private       Converter.Factory convertFactory;
        private       CallAdapter.Factory callFactory;

        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public Config addProxyUrl(String proxyUrl) {
            proxyUrls.add(proxyUrl);
            return this;
        }

        public Config addProxyUrls(List<String> proxyUrls) {
            this.proxyUrls.addAll(proxyUrls);
            return this;
        }

        public Config addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Positions 0 to the current size are accepted; any other position makes List.add throw
         * IndexOutOfBoundsException.
         */
        public Config addInterceptor(int position, Interceptor interceptor) {
            interceptors.add(position,interceptor);
            return this;
        }

        public Config addInterceptor(List<Interceptor> interceptorList) {
            interceptors.addAll(interceptorList);
            return this;
        }
        public Config addNetInterceptor(Interceptor networkInterceptor) {
            netInterceptors.add(networkInterceptor);
            return this;
        }

        public Config addNetInterceptor(List<Interceptor> networkInterceptor) {
            netInterceptors.addAll(networkInterceptor);
            return this;
        }

        /**
         * This overload takes a Converter.Factory and sets the converter factory; the next one
         * sets the call adapter factory. The argument's type decides which one runs.
         */
        public Config addCallAdapterFactory(Converter.Factory convertFactory){
            this.convertFactory = convertFactory;
            return this;
        }

        public Config addCallAdapterFactory(CallAdapter.Factory callFactory){
            this.callFactory = callFactory;
            return this;
        }
    }

    /**
     * If init has not run, retrofit is null and this throws NullPointerException. Each call
     * creates a new service proxy.
     */
    public static <T> T getService(Class<T> tClass) {
        return HttpManager.getInstance().retrofit.create(tClass);
    }

    public interface IConfigProvider {
        void log(String message);

        boolean isApplyWhiteList();
    }

    private static class Singleton {
        private static final HttpManager INSTANCE = new HttpManager();
    }
}
