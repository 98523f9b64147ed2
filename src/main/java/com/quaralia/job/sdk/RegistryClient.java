/*
 * Posts JSON to a scheduling center over HttpURLConnection, trying each comma-separated address in
 * order until one returns a reply that parses. The constructor fixes the addresses, the optional
 * access token and the timeout; post serializes the body with fastjson, sends it and parses the
 * reply into a ReturnT. If every address fails, post returns a ReturnT with code 500 and the
 * message from the last failure.
 */
package com.quaralia.job.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quaralia.execute.Functions;
import com.quaralia.job.common.vo.ReturnT;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * 调度中心客户端：以JSON通过HTTP请求调度中心，多个地址以逗号分隔，依次尝试
 */
public class RegistryClient
{
    private static Logger logger = Logger.getLogger(RegistryClient.class);

    /**
     * Header name under which the access token is sent.
     */
    public static final String ACCESS_TOKEN = "XXL-JOB-ACCESS-TOKEN";

    private String[] addresses;

    private String accessToken;

    // 超时时间（秒）
    private int timeout;

    public RegistryClient(String addresses, String accessToken)
    {
        // Default timeout of 3 seconds, which post turns into 3000 ms for both connect and read.
        this(addresses, accessToken, 3);
    }

    public RegistryClient(String addresses, String accessToken, int timeout)
    {
        // A null string throws NullPointerException, and an empty string yields one empty address
        // whose request then fails in post; blanks around the commas are removed later by trim.
        this.addresses = addresses.split(",");
        this.accessToken = accessToken;
        this.timeout = timeout;
    }

    /**
     * 发送请求，所有地址都失败时返回500
     */
    protected ReturnT<String> post(String uri, Object body)
    {
        ReturnT<String> ret = new ReturnT<>();
        ret.setCode(500);
        // The first reply that parses is returned at once, even if its code reports an error, so
        // later addresses are tried only after an exception.
        for (String address : addresses)
        {
            try
            {
                HttpURLConnection conn = (HttpURLConnection) new URL(address.trim() + uri).openConnection();
                conn.setRequestMethod("POST");
                // Seconds become milliseconds; a negative timeout makes these setters throw
                // IllegalArgumentException, which the catch treats as a failed attempt, and above
                // 2147483 seconds the product overflows int.
                conn.setConnectTimeout(timeout * 1000);
                conn.setReadTimeout(timeout * 1000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                // A null token leaves the header out entirely rather than sending an empty value.
                if (accessToken != null)
                {
                    conn.setRequestProperty(ACCESS_TOKEN, accessToken);
                }
                try (OutputStream out = conn.getOutputStream())
                {
                    out.write(JSON.toJSONBytes(body));
                }
                // For an HTTP error status getInputStream throws IOException, so such a reply also
                // counts as a failure and the next address is tried.
                try (InputStream in = conn.getInputStream())
                {
                    // The reply bytes are decoded as UTF-8, whatever charset the server declares.
                    return JSON.parseObject(new String(Functions.ReadStreamByte(in), "UTF-8"),
                            new TypeReference<ReturnT<String>>()
                            {
                            });
                }
            }
            catch (Exception e)
            {
                logger.info("调度中心" + address + "请求失败：" + e);
                // Each failure overwrites the message, so only the last address's error survives
                // in the returned result.
                ret.setMsg("调度中心请求失败：" + e.getMessage());
            }
        }
        return ret;
    }
}
