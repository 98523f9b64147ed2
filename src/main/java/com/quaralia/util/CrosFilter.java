/*
 * Servlet filter that adds permissive CORS headers to every response and then passes the request
 * down the chain; init and destroy do nothing.
 */
package com.quaralia.util;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * 跨域过滤器：为每个响应加上CORS头
 **/
public class CrosFilter implements Filter
{
    @Override
    public void init(FilterConfig filterConfig) throws ServletException
    {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException
    {
        // A non-HTTP response fails this cast with ClassCastException.
        HttpServletResponse resp = (HttpServletResponse) response;
        // The headers are set before chain.doFilter so they are in place before any downstream
        // code can commit the response.
        resp.setHeader("Access-Control-Allow-Origin", "*");
        resp.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS");
        resp.setHeader("Access-Control-Allow-Headers", "*");
        // OPTIONS preflight requests are not answered here; they pass down the chain like any
        // other request.
        chain.doFilter(request, response);
    }

    @Override
    public void destroy()
    {
    }
}
