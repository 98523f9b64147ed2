/*
 * Mutable bean describing one scheduled job, which the job client sends as the JSON body of add
 * and update requests. fastjson builds that JSON from the getters, so each getter name becomes a
 * request key, and renaming a getter changes what the scheduling center receives. The strategy and
 * run-mode fields are plain strings rather than the enum types, so nothing here checks their
 * values. The two int fields default to 0 and are sent as 0 when never set.
 */
package com.quaralia.job.common.vo;

/**
 * 调度任务信息
 */
public class JobInfoVO
{
    // 任务Guid
    private String jobGuid;

    // 执行器名称
    private String groupName;

    // 描述
    private String jobDesc;

    // 路由策略
    private String executorRouteStrategy;

    // cron表达式
    private String jobCron;

    // 运行模式
    private String glueType;

    // 执行器handler
    private String executorHandler;

    // 阻塞处理策略
    private String executorBlockStrategy;

    // 调度阻塞策略
    private String schedulerBlockStrategy;

    // 超时时间
    private int executorTimeout;

    // 失败重试次数
    private int executorFailRetryCount;

    // 负责人
    private String author;

    // 参数
    private String executorParam;

    public String getJobGuid()
    {
        return jobGuid;
    }

    public void setJobGuid(String jobGuid)
    {
        this.jobGuid = jobGuid;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getJobDesc()
    {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc)
    {
        this.jobDesc = jobDesc;
    }

    public String getExecutorRouteStrategy()
    {
        return executorRouteStrategy;
    }

    public void setExecutorRouteStrategy(String executorRouteStrategy)
    {
        this.executorRouteStrategy = executorRouteStrategy;
    }

    /**
     * The cron text is stored unparsed, and nothing here checks its syntax.
     */
    public String getJobCron()
    {
        return jobCron;
    }

    public void setJobCron(String jobCron)
    {
        this.jobCron = jobCron;
    }

    public String getGlueType()
    {
        return glueType;
    }

    public void setGlueType(String glueType)
    {
        this.glueType = glueType;
    }

    public String getExecutorHandler()
    {
        return executorHandler;
    }

    public void setExecutorHandler(String executorHandler)
    {
        this.executorHandler = executorHandler;
    }

    public String getExecutorBlockStrategy()
    {
        return executorBlockStrategy;
    }

    public void setExecutorBlockStrategy(String executorBlockStrategy)
    {
        this.executorBlockStrategy = executorBlockStrategy;
    }

    public String getSchedulerBlockStrategy()
    {
        return schedulerBlockStrategy;
    }

    public void setSchedulerBlockStrategy(String schedulerBlockStrategy)
    {
        this.schedulerBlockStrategy = schedulerBlockStrategy;
    }

    /**
     * No range check is made, so zero or negative values are stored and sent as given.
     */
    public int getExecutorTimeout()
    {
        return executorTimeout;
    }

    public void setExecutorTimeout(int executorTimeout)
    {
        this.executorTimeout = executorTimeout;
    }

    public int getExecutorFailRetryCount()
    {
        return executorFailRetryCount;
    }

    /**
     * Negative counts are stored as given.
     */
    public void setExecutorFailRetryCount(int executorFailRetryCount)
    {
        this.executorFailRetryCount = executorFailRetryCount;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getExecutorParam()
    {
        return executorParam;
    }

    public void setExecutorParam(String executorParam)
    {
        this.executorParam = executorParam;
    }
}
