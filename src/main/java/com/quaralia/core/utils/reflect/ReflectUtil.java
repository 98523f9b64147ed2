/*
 * Calls a public no-argument method by name through reflection and returns its result.
 */
package com.quaralia.core.utils.reflect;

/**
 * 反射工具类
 */
public class ReflectUtil
{
    /**
     * 调用对象的无参方法并返回结果
     */
    public static Object invokeMethodWithObj(Object obj, String methodName)
    {
        try
        {
            // getMethod finds only public methods, inherited ones included; a null obj, a missing
            // method or an exception thrown by the method itself all end up in the catch.
            return obj.getClass().getMethod(methodName).invoke(obj);
        }
        catch (Exception e)
        {
            // Checked reflection errors are rethrown as unchecked; an exception from the invoked
            // method arrives wrapped in InvocationTargetException inside this one.
            throw new RuntimeException(e);
        }
    }
}
