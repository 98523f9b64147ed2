// Stand-in (not the real job admin): a minimal in-memory job admin for this machine; see README "Job admin stand-in".
package jobadmin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 替身（stand-in）：统一调度中心（job admin）的最小替身，不是真正的调度中心，不调度、不下发任务。
 * 在application.properties的epoint.job.registry.addresses所指的本机端口和路径上，
 * 接收EpointJobClient发来的 /jobinfo/add 和 /jobinfo/update 请求，按jobGuid把任务保存在内存中，并打印保存的每个任务。
 */
public class JobAdminStub
{
    private static final Map<String, JSONObject> jobs = new ConcurrentHashMap<>();

    public static HttpServer start() throws IOException
    {
        URL address = new URL(ResourceBundle.getBundle("application").getString("epoint.job.registry.addresses")
                .split(",")[0].trim());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
        server.createContext(address.getPath() + "/jobinfo/add", exchange -> answer(exchange, add(read(exchange))));
        server.createContext(address.getPath() + "/jobinfo/update",
                exchange -> answer(exchange, update(read(exchange))));
        server.start();
        System.out.println("job admin stand-in listening on " + address);
        return server;
    }

    private static synchronized JSONObject add(JSONObject job)
    {
        for (JSONObject existing : jobs.values())
        {
            if (existing.getString("groupName").equals(job.getString("groupName"))
                    && existing.getString("jobDesc").equals(job.getString("jobDesc")))
            {
                return result(500, "Job Exist.", existing.getString("jobGuid"));
            }
        }
        return store(job);
    }

    private static synchronized JSONObject update(JSONObject job)
    {
        if (!jobs.containsKey(job.getString("jobGuid")))
        {
            return result(500, "no job with jobGuid " + job.getString("jobGuid"), null);
        }
        return store(job);
    }

    private static JSONObject store(JSONObject job)
    {
        jobs.put(job.getString("jobGuid"), job);
        System.out.println("stored job: " + job.toJSONString());
        return result(200, null, job.getString("jobGuid"));
    }

    private static JSONObject result(int code, String msg, String content)
    {
        JSONObject ret = new JSONObject();
        ret.put("code", code);
        ret.put("msg", msg);
        ret.put("content", content);
        return ret;
    }

    private static JSONObject read(HttpExchange exchange) throws IOException
    {
        return JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
    }

    private static void answer(HttpExchange exchange, JSONObject ret) throws IOException
    {
        byte[] body = ret.toJSONString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException
    {
        start();
    }
}
