package com.cytatec.game.net;

/**
 * 请求失败的种类，交给 ApiCallback.onError
 */
public final class ApiError {

    private ApiError() {
    }

    public enum Kind {
        /** 连不上服务器或读写中断 */
        NETWORK,
        /** 服务器返回非 2xx 状态，Throwable 为 retrofit2.HttpException */
        HTTP,
        /** 返回内容无法解析，或请求无法生成 */
        PARSE
    }
}
