/*
 * Starts the RESTful server on a free port under /app with a handler that echoes the method and
 * URI. It then checks that a GET to /app/check and a POST to a deeper path both reach the handler
 * and carry Access-Control-Allow-Origin: *.
 */
package com.quaralia.util;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;

public class SpringBootApplicationTest
{
    private static HttpURLConnection request(int port, String method, String path) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        conn.setRequestMethod(method);
        return conn;
    }

    @Test
    public void handlerAnswersEveryPathWithCorsHeaders() throws Exception
    {
        int port;
        // Opening port 0 lets the OS choose a free port, which is released before startRestFul
        // binds it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        SpringBootApplication.startRestFul(port, "/app", (req, resp) -> resp.getWriter()
                .write(req.getMethod() + " " + req.getRequestURI()));

        HttpURLConnection check = request(port, "GET", "/app/check");
        assertEquals("GET /app/check", new String(check.getInputStream().readAllBytes()));
        assertEquals("*", check.getHeaderField("Access-Control-Allow-Origin"));
        // The POST sends no body; getInputStream still performs the request.
        HttpURLConnection other = request(port, "POST", "/app/any/path");
        assertEquals("POST /app/any/path", new String(other.getInputStream().readAllBytes()));
        assertEquals("*", other.getHeaderField("Access-Control-Allow-Origin"));
    }
}
