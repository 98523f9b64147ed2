/*
 * Holds process-wide web configuration in static fields. Most of these are filled once by the
 * static initializer, which parses WEB-INF/web.xml under the deploy path and then builds the open
 * page and action lists from built-in entries plus semicolon-separated values in the default
 * properties bundle. Other settings are computed on first call and cached in nullable fields, so
 * later calls return the cached value without rereading config. Every lookup goes through
 * getConfigValue, which reads a classpath ResourceBundle and returns null instead of throwing when
 * the key or bundle is missing.
 */
package com.quaralia.execute;

import com.quaralia.core.utils.classpath.ClassPathUtil;
import com.quaralia.core.utils.config.SafeProperties;
import com.quaralia.core.utils.file.FileManagerUtil;
import com.quaralia.core.utils.log.LogUtil;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.core.utils.xml.ReadXML;
import com.quaralia.core.utils.xml.XMLNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;

public class ConfigUtil2 {

    /**
     * Static and transient, so it is never part of any instance state.
     */
    private static transient Logger log = LogUtil.getLog(ConfigUtil2.class);
    /**
     * 全局错误信息常量
     */
    public static final String ERROR_MSG = "Epoint_Error_Message";
    /**
     * 页面路径前缀，/pages
     */
    public static final String PAGE_PREFIX = "/pages";
    /**
     * 错误页面
     */
    public static String ERROR_PAGE = null;

    /**
     * 404页面
     */
    public static String NO_PAGE = null;
    /**
     * 注册页面
     */
    public static String REGISTER_PAGE = null;

    /**
     * 平台标识
     */
    public static String APP_IDENTITY = null;

    /**
     * 页面后缀
     */
    private static String pageSuffix = null;

    /**
     * web.xml中是否配置了集群Session过滤器
     */
    private static Boolean hasClusterNode = false;

    /**
     * 是否启用集群（通过redis保存Session信息）
     */
    private static Boolean isEnableCluster = null;

    /**
     * 是否启用自动延时
     */
    private static Boolean isAutoDelay = true;

    /**
     * Set by the static initializer when web.xml contains the custom resource filter text.
     */
    private static Boolean isCustomResourceFilter = false;

    /**
     * Null until isOpenTenantMode first runs, then fixed at true or false.
     */
    private static Boolean openTenantMode = null;

    /**
     * 无需判断权限的updateAction方法
     */
    private static List<String> noNeedAuthActions = null;

    /**
     * 无需校验权限的updateAction对应的页面url相对路径
     */
    private static List<String> noNeedAuthPages = null;

    /**
     * 无需校验的updateAction中方法
     */
    private static List<String> noNeedAuthMethods = null;

    /**
     * 需要校验用户状态的服务器前缀
     */
    private static List<String> needAuthServersPrefixs = null;

    /**
     * 开放的页面列表
     */
    private static List<String> openPages = null;

    /**
     * 开放的Action列表
     */
    private static List<String> openActions = null;

    /**
     * Not assigned or read anywhere in this class.
     */
    public static Boolean OPENALL_ACTION = false;

    /**
     * Servlet列表
     */
    private static List<Map<String, List<String>>> servletList = null;

    /**
     * 登录页面地址
     */
    public static String LOGIN_PAGE = "";

    /**
     * appNameConfig
     */
    public static String appName = null;

    /**
     * Cached result of isEnableCAS; null means web.xml has not been checked yet.
     */
    private static Boolean isEnableCAS = null;

    /**
     * Cached result of getCasServerLoginUrl; it holds an empty string when the parameter was not
     * found.
     */
    private static String casServerLoginUrl = null;

    /**
     * True only when the SSO client bundle holds exactly "1"; set once at class load.
     */
    public static Boolean FORCE_HTTPS_CER_AUTH;

    static {
        // An exception anywhere in this block skips the rest of it, including the default page
        // assignments below, and leaves later fields at their declared values.
        try {
            String path = ClassPathUtil.getDeployWarPath();

            ReadXML read = new ReadXML(path + "WEB-INF/web.xml");
            XMLNode appNameNode = read.getXMLNodeByTag("appName");
            if (appNameNode != null) {
                // The appName element in web.xml takes precedence; without it the web context is
                // used.
                appName = appNameNode.getTextValue();
            } else {
                appName = ClassPathUtil.getWebContext();
            }

            // AutoDelay 设置
            XMLNode sessionNode = read.getXMLNodeByTag("session-config");
            if (sessionNode != null) {
                // Only a child tagged auto-delay with text exactly "0" turns auto delay off; any
                // other value keeps the default true.
                for (XMLNode sessionitem : sessionNode.getChildren()) {
                    if ("auto-delay".equals(sessionitem.getTagName())) {
                        if ("0".equals(sessionitem.getTextValue())) {
                            isAutoDelay = false;
                            break;
                        }
                    }
                }
            }

            // 是否启用自定义的ResourceFilter
            XMLNode node = read.getXMLNodeByText("F9ResourceFilter Filter");
            // Both flags depend only on whether the given text appears somewhere in web.xml, not
            // on where it appears.
            isCustomResourceFilter = node != null;
            // 是否开启集群
            node = read.getXMLNodeByText("com.quaralia.core.utils.clustered.ClusteredSessionFilter");
            // 是否使用分布式Session模式
            hasClusterNode = node != null;

            // 获取错误页面
            List<XMLNode> nodes = read.getXMLNodeListByTag("error-page");
            if (nodes != null) {
                // errorCode lives outside the loop, so each location is paired with the most
                // recent error-code read. That pairing carries over into the next error-page block
                // until a new code appears.
                String errorCode = "";
                for (XMLNode pageNode : nodes) {
                    for (XMLNode item : pageNode.getChildren()) {
                        if ("error-code".equalsIgnoreCase(item.getTagName())) {
                            errorCode = item.getTextValue();
                        } else if ("location".equalsIgnoreCase(item.getTagName())) {
                            // The blank check keeps the first 400 and the first 404 location
                            // found. A leading slash is dropped, so "/frame/err" is stored as
                            // "frame/err".
                            if ("400".equalsIgnoreCase(errorCode) && StringUtil.isBlank(ERROR_PAGE)) {
                                ERROR_PAGE = item.getTextValue();
                                if (StringUtil.isNotBlank(ERROR_PAGE) && ERROR_PAGE.startsWith("/")) {
                                    ERROR_PAGE = ERROR_PAGE.substring(1, ERROR_PAGE.length());
                                }
                            } else if ("404".equalsIgnoreCase(errorCode) && StringUtil.isBlank(NO_PAGE)) {
                                NO_PAGE = item.getTextValue();
                                if (StringUtil.isNotBlank(NO_PAGE) && NO_PAGE.startsWith("/")) {
                                    NO_PAGE = NO_PAGE.substring(1, NO_PAGE.length());
                                }
                            }
                        }
                    }
                }
            }

            // 设置默认值
            if (StringUtil.isBlank(ERROR_PAGE)) {
                // These defaults apply only when no usable location was found for that error code.
                ERROR_PAGE = "frame/errorpage/errorpage";
            }

            if (StringUtil.isBlank(NO_PAGE)) {
                NO_PAGE = "frame/404page/404page";
            }

            servletList = new ArrayList<Map<String, List<String>>>();
            List<XMLNode> nodeList = read.getXMLNodeListByTag("servlet-mapping");
            if (nodeList != null && !nodeList.isEmpty()) {
                for (XMLNode item : nodeList) {
                    // Each servlet-mapping becomes a one-entry map from its servlet-name to the
                    // texts of every other child. For example, a mapping with servlet-name "s" and
                    // two url-patterns gives {"s": [p1, p2]}; a mapping without a servlet-name is
                    // keyed by "".
                    Map<String, List<String>> map = new HashMap<String, List<String>>();
                    String key = "";
                    List<String> pattern = new ArrayList<>();
                    for (XMLNode child : item.getChildren()) {
                        if ("servlet-name".equals(child.getTagName())) {
                            key = child.getTextValue();
                        } else {
                            pattern.add(child.getTextValue());
                        }
                    }
                    map.put(key, pattern);
                    servletList.add(map);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 读取注册页面
        REGISTER_PAGE = "frame/register/register";
        // 开放页面
        openPages = new ArrayList<String>();
        // These built-in pages are always open. Configured pages are appended after them without
        // removing duplicates.
        String[] noNeedPermissionUrl = { "fui/pages/themes/grace/grace", "fui/pages/themes/dream/dream",
                "fui/pages/mydesktop/mydesktop", "fui/pages/themes/classic/classic", "frame/classicframe/settingscenter",
                "frame/classicframe/messagereminder", "frame/imacframe/messagereminder",
                "frame/metroframe/messagereminder", "frame/classicframe/messagecenter", "frame/classicframe/f8home",
                "frame/dreamframe/f9settingscenterpersonal", "frame/dreamframe/f9settingscenterinterface",
                "frame/dreamframe/f9settingscenterfunc", "frame/dreamframe/portalitem/messagessmall",
                "frame/dreamframe/portalitem/messagesmedium", "frame/dreamframe/portalitem/messageslarge" };
        for (String item : noNeedPermissionUrl) {
            openPages.add(item);
        }

        String openPage = getConfigValue("openPages");
        if (StringUtil.isNotBlank(openPage)) {
            // split(";") keeps interior empty entries but drops trailing ones, so "a;;b;" adds
            // "a", "", "b".
            String[] pages = openPage.split(";");
            for (String item : pages) {
                openPages.add(item);
            }
        }
        // "druid" is appended last, whether or not anything was configured.
        openPages.add("druid");

        openActions = new ArrayList<String>();
        openActions.add("f9dataaction");
        openActions.add("f9desktopdataaction");
        openActions.add("classicdataaction");
        openActions.add("f8messagesaction");
        openActions.add("f9messageaction");
        openActions.add("exundataaction");
        openActions.add("f9frameaction");
        openActions.add("imacdataaction");
        openActions.add("metrodataaction");
        openActions.add("appmarketleftaction");
        openActions.add("appmarket_restoreaction");
        openActions.add("themedataaction");
        openActions.add("readpictureaction");
        openActions.add("userdeskmanagementaction");

        // Configured actions follow the same rule as pages: they are appended to the built-in
        // list, split on ';', with no de-duplication.
        String openAction = getConfigValue("openActions");
        if (StringUtil.isNotBlank(openAction)) {
            String[] actions = openAction.split(";");
            for (String item : actions) {
                openActions.add(item);
            }
        }

        String webContext = ClassPathUtil.getWebContext();

        // 获取平台标识APP_IDENTITY
        APP_IDENTITY = getConfigValue("appidentity");
        if (StringUtil.isBlank(APP_IDENTITY)) {
            // A blank appidentity falls back to the web context path.
            APP_IDENTITY = webContext;
        }

        String force_https_cer_authStr = getConfigValue("EpointSSOClient", "force_https_cer_auth");
        FORCE_HTTPS_CER_AUTH="1".equals(force_https_cer_authStr);
    }

    public static List<String> getNoNeedAuthActions() {
        // Neither this list nor the other two auth lists are assigned in this class except through
        // setNeedAuthServersPrefixs, so these getters return null unless set elsewhere.
        return noNeedAuthActions;
    }

    public static List<String> getNoNeedAuthPages() {
        return noNeedAuthPages;
    }

    public static List<String> getNoNeedAuthMethods() {
        return noNeedAuthMethods;
    }

    public static List<String> getOpenPages() {
        return openPages;
    }

    public static List<String> getOpenActions() {
        return openActions;
    }

    public static List<String> getNeedAuthServersPrefixs() {
        return needAuthServersPrefixs;
    }

    public static void setNeedAuthServersPrefixs(List<String> needAuthServersPrefixs) {
        ConfigUtil2.needAuthServersPrefixs = needAuthServersPrefixs;
    }

    /**
     * 获取后缀
     * 
     * @return
     */
    public static String getPageSuffix() {
        // A blank or missing suffix is cached as "", so the bundle is read only on the first call.
        if (pageSuffix == null) {

            String suffix = getConfigValue("pageSuffix");
            if (StringUtil.isNotBlank(suffix)) {
                pageSuffix = suffix;
            } else {
                pageSuffix = "";
            }
        }
        return pageSuffix;
    }

    /**
     * 是否开启国际化
     * 
     * @return
     */
    public static boolean isEnableInter() {
        String local = getConfigValue("local");
        // Any non-blank "local" value counts as enabled; the value itself is not checked.
        return StringUtil.isNotBlank(local);
    }

    /**
     * Servlet列表
     * 
     * @return
     */
    public static List<Map<String, List<String>>> getServletList() {
        return servletList;
    }

    public static String getPageUrl(String requestURI) {
        String url = requestURI;
        // Cuts at the first "action.action". For example, "/app/useraction.action?x=1" becomes
        // "/app/user", and a URI without that text is returned unchanged.
        int exist = requestURI.indexOf("action.action");
        if (exist != -1) {
            url = requestURI.substring(0, exist);
        }
        return url;
    }

    /**
     * 是否部署redis
     * 
     * @return
     */
    public static boolean isDeployRedis() {
        String redisSetting = getConfigValue("redisSetting");
        return StringUtil.isNotBlank(redisSetting);
    }

    /**
     * 是否部署集群服务（true:有redis部署并且hasClusterNode为true,false：不符合上述条件）
     * 
     * @return
     */
    public static boolean isEnableCluster() {
        // Computed once and then cached, even if the redis setting appears later. It needs both
        // the cluster filter in web.xml and a non-blank redisSetting.
        if (isEnableCluster == null) {
            isEnableCluster = false;
            if (hasClusterNode) {
                if (isDeployRedis()) {
                    isEnableCluster = true;
                } else {
                    // The cluster filter is present but redis is not configured; the result stays
                    // false and this is logged once.
                    log.error("=======已开启集群模式，但是没有配置redisSetting地址============");
                }
            }
        }
        return isEnableCluster;
    }

    public static boolean isEnableCAS() {
        if (isEnableCAS == null) {
            boolean result = false;
            try {
                // Unlike the static initializer, this re-reads web.xml. A failure yields false,
                // and that false is cached.
                String path = ClassPathUtil.getDeployWarPath();
                ReadXML read = new ReadXML(path + "WEB-INF/web.xml");
                XMLNode node = read.getXMLNodeByText("CAS Authentication Filter");
                result = node != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            isEnableCAS = result;
        }
        return isEnableCAS;
    }

    public static String getCasServerLoginUrl() {
        if (casServerLoginUrl == null) {
            String result = "";
            try {
                String path = ClassPathUtil.getDeployWarPath();
                ReadXML read = new ReadXML(path + "WEB-INF/web.xml");
                List<XMLNode> list = read.getXMLNodeListByTag("init-param");
                if (list != null && !list.isEmpty()) {
                    for (XMLNode filterNode : list) {
                        List<XMLNode> cList = filterNode.getChildren();
                        // A parameter matches only when its first child is param-name with text
                        // casServerLoginUrl. The value is then taken from the second child, and a
                        // block with a single child throws, which the catch turns into the empty
                        // result.
                        if (cList != null && !cList.isEmpty() && "param-name".equals(cList.get(0).getTagName())
                                && "casServerLoginUrl".equals(cList.get(0).getTextValue())) {
                            result = cList.get(1).getTextValue();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty string is cached when nothing matched, so web.xml is not scanned again on
            // later calls.
            casServerLoginUrl = result;
        }

        return casServerLoginUrl;
    }

    public static boolean isEnableAutoDelay() {
        return isAutoDelay;
    }

    public static boolean isCustomResourceFilter() {
        return isCustomResourceFilter;
    }

    public static Boolean isOpenTenantMode() {
        if (openTenantMode == null) {
            openTenantMode = false;
            String isOpenTenantMode = getConfigValue("IsOpenTenantMode");
            // "1" in any case enables tenant mode; anything else, including absence, leaves it
            // false. The result is cached after the first call.
            if (StringUtil.isNotBlank(isOpenTenantMode) && "1".equalsIgnoreCase(isOpenTenantMode)) {
                openTenantMode = true;
            }
        }
        return openTenantMode;
    }

    /**
     * 获取配置文件的信息
     * 
     * @param fileName
     *            配置文件名，必须是properties
     * @param configname
     *            名称
     * @return String 配置信息
     */
    public static String getConfigValue(String fileName, String configname) {
        String result = null;
        try {
            // The file name is a bundle base name resolved on the classpath. A missing bundle
            // throws, and the catch below turns that into a null result.
            ResourceBundle resBundle = ResourceBundle.getBundle(fileName);

            if (resBundle.containsKey(configname)) {
                result = resBundle.getString(configname);
                // Only non-blank values are trimmed, so a whitespace-only value is returned as it
                // is; an absent key returns null.
                if (StringUtil.isNotBlank(result)) {
                    result = result.trim();
                }

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return result;

    }

    /**
     * 获取配置文件信息 缺省读取epointframe.properties文件
     * 
     * @param configname
     * @return
     */
    public static String getConfigValue(String configname) {
        return getConfigValue("epointframe", configname);
    }

    /**
     * 是否单点登录
     * 
     * @return
     */
    public static String isSingle() {
        String sSingle = getConfigValue("IsSingle");
        String isSingle = "0";
        if (sSingle != null) {
            // Any non-null value is returned unchanged, including an empty string; only a missing
            // key gives "0".
            isSingle = sSingle;
        }
        return isSingle;
    }

    /**
     * 将map的键值对写入到filePath指定的文件里去
     * 
     * @param filePath
     *            文件路径
     * @param values
     *            键值对
     * @param note
     *            注释
     * @throws IOException
     */

    public static void writeProperties(String filePath, Map<String, String> values, String note) throws IOException {
        // A null or empty map returns at once, without even appending the note.
        if (values != null && values.size() > 0) {
            // The blank line and the "#note" line are appended to the end of the file before it is
            // loaded and rewritten.
            FileManagerUtil.additionalFileToFileEnd(filePath, "\r\n", 0);
            FileManagerUtil.additionalFileToFileEnd(filePath, "#" + note, 0);
            InputStream in = null;
            OutputStream out = null;
            try {
                SafeProperties pps = new SafeProperties();
                in = new FileInputStream(filePath);
                // 从输入流中读取属性列表（键和元素对）
                pps.load(in);
                Set<String> keys = values.keySet();
                // The output stream is opened only after load has read the file into pps, because
                // opening it truncates the file.
                out = new FileOutputStream(filePath);
                for (String key : keys) {
                    // Keys already in the file keep their current values; only new keys are added.
                    if (!pps.containsKey(key)) {
                        pps.setProperty(key, values.get(key));
                    }
                }
                // 以适合使用 load 方法加载到 Properties 表中的格式，
                // 将此 Properties 表中的属性列表（键和元素对）写入输出流
                pps.store(out, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            }
        }
    }

    public static void main(String[] args) {

    }

    /**
     * 按照语言环境 、 key 获取对应配置项value
     * 
     * @param local
     * @param key
     * @return
     */
    public static String getInternational(String local, String key) {
        String propertyFileName = "messages_zh_CN";// 默认中文
        if (StringUtil.isNotBlank(local)) {
            propertyFileName = "messages_" + local;
        }
        // 如果是CN就不从配置文件读了
        if (propertyFileName.indexOf("zh_CN") != -1) {
            return key;
        }
        return getConfigValue(propertyFileName, key);

    }

    /**
     * 配置url映射关系
     * 
     * @param url
     * @return
     */
    public static String urlMapping(String url) {
        // Only URLs ending in .aspx in any case are mapped. The lookup key is the URL exactly as
        // passed, so "a/b.ASPX" and "a/b.aspx" are separate keys; without a mapping, the URL is
        // returned unchanged.
        if (StringUtil.isNotBlank(url) && StringUtil.toLowerCase(url).endsWith(".aspx")) {
            String map = getConfigValue("urlmapping", url);
            if (StringUtil.isNotBlank(map)) {
                url = map;
            }
        }
        return url;
    }

    /**
     * 是否为EPOINTFRAME的main执行环境
     * 
     * @return
     */
    public static boolean isEpointFrameEnv() {
        // The default properties file in the classes directory marks this runtime environment; the
        // result is not cached.
        return FileManagerUtil.isExist(ClassPathUtil.getClassesPath() + File.separator + "epointframe.properties", false);
    }
}
