package com.quaralia.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * REST请求处理接口
 **/
public interface IRestHandle
{

    /**
     * 处理请求
     * 
     * @param req
     * @param resp
     */
    void service(HttpServletRequest req, HttpServletResponse resp) throws IOException;
}
