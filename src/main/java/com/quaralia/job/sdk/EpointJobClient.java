/*
 * Job client that adds or updates scheduled jobs by posting a JobInfoVO to fixed paths on the
 * scheduling center, reusing the inherited address failover and token header.
 */
package com.quaralia.job.sdk;

import com.quaralia.job.common.vo.JobInfoVO;
import com.quaralia.job.common.vo.ReturnT;

/**
 * 调度任务客户端
 */
public class EpointJobClient extends RegistryClient
{
    public EpointJobClient(String addresses, String accessToken)
    {
        super(addresses, accessToken);
    }

    public EpointJobClient(String addresses, String accessToken, int timeout)
    {
        super(addresses, accessToken, timeout);
    }

    /**
     * 新增任务，返回任务Guid
     */
    public ReturnT<String> addJob(JobInfoVO job)
    {
        // The path is appended to each configured address in turn; a result with code 500 means
        // every address failed.
        return post("/jobinfo/add", job);
    }

    /**
     * 修改任务
     */
    public ReturnT<String> updateJob(JobInfoVO job)
    {
        return post("/jobinfo/update", job);
    }
}
