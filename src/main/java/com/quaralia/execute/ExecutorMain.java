/*
 * Serves as a command-line entry point that acts on args[0]. "getPackageInfo" returns the package
 * descriptor JSON flattened to one line. "startStep" looks up args[1] in the descriptor's
 * packagInfo map, decodes args[2] from Base64 into a JSON string map, and calls the named static
 * method with it. Any exception is returned as an "ERROR:" string rather than thrown.
 */
package com.quaralia.execute;

import com.alibaba.fastjson.JSON;
import com.quaralia.core.utils.code.Base64Util;
import com.quaralia.util.LogCreater;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExecutorMain {
    public static String Main(String[] args) throws Exception {
        return Main(args, null);
    }

    public static String Main(String[] args, Class<?> maincls) throws Exception {
        try {
            Logger logger = LogCreater.createLog(ExecutorMain.class);
            logger.info("--启动任务进程，收到命令:" + args[0]);
            // 启动消息处理守护线程
            Thread thd = new Thread(ExecutorMain::RecMsg);
            // The daemon flag keeps this thread from holding the JVM open once Main returns.
            thd.setDaemon(true);
            thd.start();

            ClassLoader loader = null;
            byte[] bts = null;
            if (maincls != null) {
                // With a main class, the descriptor bytes come from its static getPackageInfo
                // method. Otherwise they come from the packageinfo.json resource located through
                // the class named packageInfo.
                bts = (byte[]) maincls.getMethod("getPackageInfo").invoke(null);
                loader = maincls.getClassLoader();
            } else {
                // 获取package资源内容
                loader = ExecutorMain.class.getClassLoader();
                Class<?> cls = loader.loadClass("packageInfo");
                bts = Functions.getResCotnet(cls, "packageinfo.json");
            }
            // 提取package信息并返回
            if ("getPackageInfo".equals(args[0])) {
                // Removes CRLF, LF and tab characters so the JSON comes back on a single line.
                return new String(bts, "UTF-8").replace("\r\n", "").replaceAll("\n", "").replaceAll("\t", "");
            }
            // 执行指定步骤
            else if ("startStep".equals(args[0])) {

                // 获取参数

                String arglst = new String(Base64Util.decodeBuffer(args[2]), "utf-8");
                logger.info("command:" + args[1] + ",parame:" + arglst);
                // 获取package信息
                String pakinfo = new String(bts, "UTF-8");
                Map<String, Object> pkgJson = (Map<String, Object>) JSON.parse(pakinfo);
                // 解析要调用的类和方法
                String callpath = ((Map<String, Object>) pkgJson.get("packagInfo")).get(args[1]).toString();
                String classpath = callpath.substring(0, callpath.lastIndexOf('.'));
                String methodname = callpath.substring(callpath.lastIndexOf('.') + 1);

                Map<String, String> pmap = (Map<String, String>) JSON.parse(arglst);
                Class<?> targetCls = loader.loadClass(classpath);
                // The target must be a public static method taking one Map, because it is invoked
                // with a null receiver. A null result becomes the string "null".
                Method method = targetCls.getMethod(methodname, Map.class);
                Object result = method.invoke(null, pmap);
                return result + "";
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure inside the called step arrives wrapped in InvocationTargetException, so
            // the inner exception's message is reported instead.
            if (e instanceof InvocationTargetException) {
                Throwable err = ((InvocationTargetException) e).getTargetException();
                return "ERROR:" + err.getMessage();
            }
            return "ERROR:" + e.getMessage();
        }
    }

    public static void main(String args[]) throws Exception {
        System.out.println(ExecutorMain.Main(args, null));
    }

    private static void RecMsg() {
    }

}
