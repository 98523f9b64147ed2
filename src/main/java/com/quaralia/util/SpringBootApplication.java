/*
 * Starts an embedded Spring Boot web server that sends every HTTP request to one IRestHandle.
 * startRestFul stores the port, context path and handler in static fields, removes Spring Boot's
 * logging listeners, and runs the application. The inner innercfg controller reads those fields:
 * customize applies the port and path, and both request mappings pass the request to the handler.
 * The fields must be set before run, because the container reads them during startup and the
 * controller reads them on each request. registerFilter declares CrosFilter for all paths.
 */
package com.quaralia.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 内置容器启动RESTful服务
 **/
public class SpringBootApplication
{

    private static Logger logger = Logger.getLogger(SpringBootApplication.class);

    /**
     * Stays 8080 until startRestFul overwrites it.
     */
    private static int finalport = 8080;

    /**
     * An empty string means the server is mounted at the root context path.
     */
    private static String appname = "";

    /**
     * Set by startRestFul and used by both request mappings.
     */
    private static IRestHandle finalresthandle = null;

    /**
     * Both mappings hand the raw request and response to finalresthandle. An IOException from the
     * handler is printed and swallowed, so the handler alone decides the status and body.
     */
    @RestController
    @EnableAutoConfiguration
    public class innercfg implements EmbeddedServletContainerCustomizer
    {
        /**
         * 自定义端口和路径
         *
         * @param container
         */
        @Override
        public void customize(ConfigurableEmbeddedServletContainer container)
        {
            // 自定义端口
            container.setPort(finalport);
            container.setContextPath(appname);
        }

        /**
         * GET请求 /check
         *
         * @param request
         * @param response
         */
        @RequestMapping(value = "/check", method = RequestMethod.GET)
        public void getService(HttpServletRequest request, HttpServletResponse response)
        {
            try
            {
                finalresthandle.service(request, response);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * 处理其余所有请求
         * 
         * @param request
         * @param response
         */
        @RequestMapping("/**")
        public void postService(HttpServletRequest request, HttpServletResponse response)
        {
            try
            {
                finalresthandle.service(request, response);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void startRestFul(int port, String app, IRestHandle resthandle)
    {
        try
        {
            finalport = port;
            appname = app;
            finalresthandle = resthandle;
            // The outer class is the primary source for the Spring application.
            SpringApplication appx = new SpringApplication(SpringBootApplication.class);

            List<ApplicationListener<?>> list = new ArrayList<>();
            // The two logging listeners are filtered out by class name, so Spring Boot does not
            // reinitialise logging over the existing log4j setup.
            for (ApplicationListener<?> item : appx.getListeners())
            {
                if (!"org.springframework.boot.logging.LoggingApplicationListener"
                        .equals(item.getClass().getName())
                        && !"org.springframework.boot.logging.ClasspathLoggingApplicationListener"
                                .equals(item.getClass().getName()))
                    list.add(item);
            }
            appx.getListeners().clear();
            // The filtered list replaces the default listeners before run is called.
            appx.setListeners(list);

            // Runs with no command-line arguments. A startup exception is printed and logged, and
            // then the method returns normally; nothing here ends the process.
            appx.run(new String[0]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.info("springboot启动出错准备退出当前进程!");
        }
    }

    @Bean
    public FilterRegistrationBean registerFilter()
    {

        FilterRegistrationBean bean = new FilterRegistrationBean();
        bean.addUrlPatterns("/*");
        bean.setFilter(new CrosFilter());
        return bean;
    }

    //demo
    public static void main(String[] args)
    {

        // A GET to /test/check on port 8086, or any other path under /test, returns "Hello" as
        // text/plain.
        SpringBootApplication.startRestFul(8086, "/test", new IRestHandle()
        {

            @Override
            public void service(HttpServletRequest req, HttpServletResponse resp) throws IOException
            {
                // The content type and status are set before the body is written, because they can
                // no longer change once the response is committed.
                resp.setContentType("text/plain");
                resp.setStatus(HttpServletResponse.SC_OK);
                OutputStream responseBody = resp.getOutputStream();
                responseBody.write("Hello".getBytes("utf-8"));
                responseBody.flush();
                responseBody.close();
            }
        });
    }
}
