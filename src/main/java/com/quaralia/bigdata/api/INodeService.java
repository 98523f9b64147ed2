package com.quaralia.bigdata.api;

import java.util.Map;

/**
 * 实时计算节点服务端
 * 
 *
 */
public interface INodeService {
    /**
     * 检查这个计算节点的状态
     * 
     * @return 返回检查的消息
     */
    public String check(boolean logCheck);

    /**
     * 获取节点信息
     * 
     * @return 返回的节点信息
     */
    public String getInfo();

    /**
     * 启动一个作业
     * 
     * @param jobPath
     *            作业地址
     * @return 返回的消息
     */
    public String startJob(String jobPath, Map<String, String> configs);

    /**
     * 获取当前运行的作业数量
     * 
     * @return 返回数量
     */
    public int getRunningJobNum();

    /**
     * Returns the address of this node's web interface.
     */
    public String getWebUrl();

    /**
     * Records a piece of run information under the given key.
     */
    public void setRunInfo(String key, String info);

    /**
     * 停止某个指定的进程
     * 
     * @param pid
     *            进程id
     */
    public void stopProcess(long pid);

    public void uninstallEML();

    /**
     * Takes the same process id as stopProcess.
     */
    public boolean isExistProcess(long pid);
}
