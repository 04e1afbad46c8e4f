package net.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * Http请求连接接口
 */
public interface HttpConnection {
    /**
     * Creates one HttpConnection per URL; opening can fail with IOException.
     */
    interface Factory {
        /**
         * 根据请求的URL创建Connection
         *
         * @param url 请求的URL
         * @return 创建的HttpConnection
         */
        HttpConnection open(String url)
                throws IOException;
    }

    //Interface end  Factory

    interface HttpResponse2 {
        /**
         * Http 相应的返回码
         */
        int getCode() throws IOException;

        /**
         * Http 相应消息
         */
        String getMessage();

        /**
         * 获取Http Response的头 例如 getHeader("Date")
         */
        String getHeader(String key);

        /**
         * Response 的body
         *
         * @return body
         */
        InputStream getBody() throws IOException;

        /**
         * 返回该消息所有头信息
         */
        Map<String, List<String>> getAllHeaders();
    }
    //Interface end HttpResponse2

    /**
     * 执行请求
     *
     * @return 请求的响应
     */
    HttpResponse2 execute() throws IOException;

    /**
     * @return 当前请求的URL请求头
     */
    Map<String, List<String>> getHeaders();

    /**
     * 设置请求头
     *
     * @param field  键
     * @param header 值
     */
    void addHeader(String field, String header);

    /**
     * ProtocolException is a subclass of IOException, so a catch of IOException also covers this
     * failure.
     */
    boolean isAllowed(String allowed) throws ProtocolException;

    /**
     * Declared without a checked exception, so it can be called from any cleanup path.
     */
    void cancel();
}
