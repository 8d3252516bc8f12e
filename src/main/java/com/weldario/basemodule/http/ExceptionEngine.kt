/*
 * Turns any throwable from a network call into a ResponseThrowable that carries an int code and a
 * message for the user. handleException tests the throwable's type in a fixed order and takes the
 * first match. The original throwable is kept as the cause. Anything that matches no known type is
 * sent to the Bugly crash reporter and gets the UNKNOWN code.
 */
package com.weldario.basemodule.http

import android.net.ParseException

import com.google.gson.JsonParseException
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.tencent.bugly.crashreport.CrashReport
import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.R
import com.weldario.basemodule.common.Logger

import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

class ExceptionEngine {

    /**
     * These are the codes stored in ResponseThrowable.code. Both connect timeouts and socket
     * timeouts end up as TIMEOUT_ERROR.
     */
    object ERROR {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORD_ERROR = 1002
        const val HTTP_ERROR = 1003
        const val SSL_ERROR = 1005

        const val TIMEOUT_ERROR = 1006
    }

    companion object {
        @JvmStatic
        fun handleException(e: Throwable): ResponseThrowable {

            // Every throwable is logged before it is sorted, including the ones later sent to the
            // crash reporter.
            Logger.e(e.toString())
            var ex: ResponseThrowable
            if (e is HttpException) {
                ex = ResponseThrowable(e, ERROR.HTTP_ERROR)
                // 404 is not in this list and keeps the exception's own message
                when (e.code()) {
                    // These statuses share the string resource error_net, which is read through
                    // the BaseApplication singleton, so the application instance must already
                    // exist. For example, a 503 gives code 1003 with that message, while a 400
                    // keeps the HttpException's own message.
                    UNAUTHORIZED, FORBIDDEN, REQUEST_TIMEOUT, GATEWAY_TIMEOUT,
                    INTERNAL_SERVER_ERROR, BAD_GATEWAY, SERVICE_UNAVAILABLE -> ex.message = BaseApplication.getInstance().getString(R.string.error_net)
                    else -> ex.message = e.message
                }
                return ex
            } else if (e is ServerException) {
                // The ServerException's own code takes the place of the ERROR constants, so
                // server-side codes reach callers in the same field.
                ex = ResponseThrowable(e, e.code)
                ex.message = e.msg
                return ex
            } else if (e is JsonParseException
                    || e is JSONException
                    || e is ParseException) {
                // Parse failures from Gson, org.json and android.net all share PARSE_ERROR and one
                // fixed message.
                ex = ResponseThrowable(e, ERROR.PARSE_ERROR)
                ex.message = "解析错误"
                return ex
            } else if (e is ConnectException) {
                ex = ResponseThrowable(e, ERROR.NETWORD_ERROR)
                ex.message = "连接失败"
                return ex
            } else if (e is SSLHandshakeException) {
                ex = ResponseThrowable(e, ERROR.SSL_ERROR)
                ex.message = "证书验证失败"
                return ex
            } else if (e is ConnectTimeoutException) {
                ex = ResponseThrowable(e, ERROR.TIMEOUT_ERROR)
                ex.message = "连接超时"
                return ex
            } else if (e is SocketTimeoutException) {
                ex = ResponseThrowable(e, ERROR.TIMEOUT_ERROR)
                ex.message = "连接超时"
                return ex
            } else {
                // Only throwables that fall through every check above are reported as caught
                // crashes.
                CrashReport.postCatchedException(e)
                ex = ResponseThrowable(e, ERROR.UNKNOWN)
                ex.message = "未知错误，请重启APP"
                return ex
            }

        }

        /**
         * These are the HTTP status codes compared against HttpException.code() in
         * handleException.
         */
        private const val UNAUTHORIZED = 401
        private const val FORBIDDEN = 403
        private const val NOT_FOUND = 404
        private const val REQUEST_TIMEOUT = 408
        private const val GATEWAY_TIMEOUT = 504
        private const val INTERNAL_SERVER_ERROR = 500
        private const val BAD_GATEWAY = 502
        private const val SERVICE_UNAVAILABLE = 503
    }

    class ResponseThrowable @JvmOverloads constructor(throwable: Throwable, var code: Int, override var message: String? = null) : Exception(message,throwable)

}
