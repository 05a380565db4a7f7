/*
 * Unwraps each SimpleResponse envelope into its payload for the subscriber. It logs the code,
 * payload and message, then copies the server message into the payload's error message. Any code
 * other than 200 is reported downstream as a NetError carrying that message and code. Code 1003
 * also posts a KillSelfEvent on the shared bus.
 */
package com.mitezo.oa.net;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.NetError;

import com.mitezo.oa.domain.event.KillSelfEvent;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public class HttpTransformer<T extends IModel> implements FlowableTransformer<SimpleResponse<T>, T> {
    /**
     * Payload type, kept so an instance can be created reflectively.
     */
    private Class<T> mClass;

    public HttpTransformer(Class<T> aClass) {
        this.mClass = aClass;
    }

    @Override
    public Publisher<T> apply(Flowable<SimpleResponse<T>> upstream) {
        return upstream.flatMap(tSimpleResponse -> {
            XLog.e("the code is -->" + tSimpleResponse.getCode());
            XLog.e("the T is -->" + tSimpleResponse.getT());
            XLog.e("the msg is -->" + tSimpleResponse.getMsg());
            T data = tSimpleResponse.getT();

            if (data == null) {
                Class entityClass = (Class) tSimpleResponse.getClass().getGenericSuperclass();
                if (entityClass == Object.class) {
                    if (entityClass == null) {
                        data = (T) new NullBean();
                    } else {
                        data = mClass.newInstance();
                    }
                }
            }
            // Errors and successes both keep the server's message on the model through
            // setErrorMsg.
            if (data != null) {
                XLog.e("添加之前的msg是" + data.getErrorMsg());
                data.setErrorMsg(tSimpleResponse.getMsg());
                XLog.e("添加之后的msg是" + data.getErrorMsg());
            }
            return Flowable.just(data).lift(observer -> {

                // For example, a response with code 1003 first produces a NetError and then posts
                // KillSelfEvent.
                if(tSimpleResponse.getCode() != Integer.valueOf(HttpRequest.SUCCESS)) {
                    observer.onError(new NetError(tSimpleResponse.getMsg(), tSimpleResponse.getCode()));
                    //1003登录异常，发送KillSelfEvent统一处理
                    if (1003 == tSimpleResponse.getCode()) {
                        BusProvider.getBus().post(new KillSelfEvent());
                    }
                }

                return observer;
            });
        });
    }
}
