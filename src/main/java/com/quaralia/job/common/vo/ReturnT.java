/*
 * Generic result holder. It is filled either by fastjson from a response body, or directly by
 * RegistryClient when every request fails, in which case code is set to 500. When absent from the
 * JSON, code stays 0 and content stays null.
 */
package com.quaralia.job.common.vo;

/**
 * 调度中心的返回结果
 */
public class ReturnT<T>
{
    private int code;

    private String msg;

    private T content;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public T getContent()
    {
        return content;
    }

    public void setContent(T content)
    {
        this.content = content;
    }
}
