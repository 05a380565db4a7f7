/*
 * Holds one lazily built Aliyun OSS client for the app. getInstance returns a singleton through
 * double-checked locking on the volatile field. getOSS builds the client on first use through
 * initOSS, which sets timeouts, concurrency and retries, then stores the client in the static oss
 * field that every later call shares.
 */
package com.mitezo.oa.uitils.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.mitezo.oa.OaApplication;
import com.mitezo.oa.constant.Constants;

public class OSSUtils {
    private static OSS oss;

    private static volatile OSSUtils instance = null;

    public static OSSUtils getInstance() {
        if (instance == null) {
            synchronized (OSSUtils.class) {
                if (instance == null) {
                    instance = new OSSUtils();
                }
            }
        }
        return instance;
    }

    public OSS getOSS() {
        if (oss == null) {
            initOSS();
        }

        return oss;
    }

    /**
     * Each call builds a new client and replaces the shared field, so callers already holding an
     * earlier OSS keep the old instance.
     */
    public OSS initOSS() {
        // 账号相关
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        String endpoint = Constants.host("http://oss-cn-shanghai.aliyuncs.com/");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // Uri.getAuthority takes the host part of the endpoint, for example
        // oss-cn-shanghai.aliyuncs.com when the endpoint string is unchanged.
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority()); // 终端为IP时的Host头
        oss = new OSSClient(OaApplication.getInstance(), endpoint, credentialProvider, conf);
        return oss;
    }
}
