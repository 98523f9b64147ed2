/*
 * Parses two integers from a parameter map and returns the division written out as text.
 */
package demo;

import java.util.Map;

/**
 * 示例步骤：整数a除以整数b，b为0时抛出异常
 */
public class CalcStep
{
    public static String divide(Map<String, Object> params)
    {
        int a = Integer.parseInt(String.valueOf(params.get("a")));
        int b = Integer.parseInt(String.valueOf(params.get("b")));
        // Integer division truncates toward zero: a=7, b=2 gives "7/2=3", and a=-7, b=2 gives
        // "-7/2=-3".
        return a + "/" + b + "=" + (a / b);
    }
}
