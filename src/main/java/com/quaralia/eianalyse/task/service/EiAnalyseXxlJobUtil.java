/*
 * Builds job definitions for the scheduler and sends them through the shared job client, either as
 * a new job under a random UUID or as an update to a caller-supplied id. Both paths fill the same
 * fixed settings: consistent-hash routing, Java glue type, discard-later blocking for executor and
 * scheduler, no timeout and no retries. They differ only in where the id comes from and how the
 * reply is judged. The executor group name is resolved by getAppName on every call.
 */
package com.quaralia.eianalyse.task.service;

import com.quaralia.basic.bizlogic.sysconf.systemparameters.service.FrameConfigService9;
import com.quaralia.execute.ConfigUtil2;
import com.quaralia.core.utils.string.StringUtil;
import com.quaralia.job.common.enums.ExecutorBlockStrategyEnum;
import com.quaralia.job.common.enums.ExecutorRouteStrategyEnum;
import com.quaralia.job.common.enums.GlueTypeEnum;
import com.quaralia.job.common.enums.SchedulerBlockStrategyEnum;
import com.quaralia.job.common.vo.JobInfoVO;
import com.quaralia.job.common.vo.ReturnT;
import com.quaralia.job.sdk.EpointJobClient;
import com.quaralia.util.EpointJobUtil;

import java.util.UUID;

public class EiAnalyseXxlJobUtil {

    /**
     * Resolved once when the instance is constructed. The registry address from the application
     * bundle wins if it is non-blank; otherwise the admin URL from the default frame bundle is
     * used. Either lookup yields null when its key is absent.
     */
    protected String xxlJobUrl = StringUtil.isNotBlank(ConfigUtil2.getConfigValue("application", "epoint.job.registry.addresses")) ?
            ConfigUtil2.getConfigValue("application", "epoint.job.registry.addresses") : ConfigUtil2.getConfigValue("epointframe", "xxl.admin.url");

    /**
     * 创建xxl-job任务
     * 
     * @param jobName
     * @param jobCron
     * @param jobHandler
     * @param jobParam
     * @param author
     * @return
     */
    public String addXxlJob(String jobName, String jobCron, String jobHandler, String jobParam, String author) {
        // Only creation checks the address, so a blank value stops here before any job object is
        // built.
        if (StringUtil.isBlank(xxlJobUrl)) {
            throw new RuntimeException("xxl-job平台地址为空，请确认是否已配置！");
        }

        String appName = getAppName();

        // 基本绑定信息
        JobInfoVO job = new JobInfoVO();
        // A fresh UUID becomes the job's key, so each call asks the scheduler for a distinct job.
        String jobGuid = UUID.randomUUID().toString();
        job.setJobGuid(jobGuid);
        // 执行器名称
        job.setGroupName(appName);
        // 描述
        job.setJobDesc(jobName);

        // 路由策略：一致性哈希
        job.setExecutorRouteStrategy(ExecutorRouteStrategyEnum.CONSISTENT_HASH.name());
        // cron表达式
        if (StringUtil.isNotBlank(jobCron)) {
            job.setJobCron(jobCron);
        }
        else {
            // With no cron given, the year field is limited to 1970, so this schedule has no
            // future fire time.
            job.setJobCron("* * * * * ? 1970-1970");
        }
        // 运行模式
        job.setGlueType(GlueTypeEnum.JAVA.name());
        // 执行器handler
        job.setExecutorHandler(jobHandler);
        // 阻塞处理策略
        job.setExecutorBlockStrategy(ExecutorBlockStrategyEnum.DISCARD_LATER.name());
        // 调度阻塞策略：丢弃后续调度
        job.setSchedulerBlockStrategy(SchedulerBlockStrategyEnum.DISCARD_LATER.name());
        // 超时时间
        job.setExecutorTimeout(0);
        // 失败重试次数
        job.setExecutorFailRetryCount(0);
        // 负责人
        job.setAuthor(author);
        // 参数
        job.setExecutorParam(jobParam);
        EpointJobClient jobClient = EpointJobUtil.getJobClient();
        ReturnT<String> xxlJobReturn = jobClient.addJob(job);
        // A non-200 reply is still accepted when its message is exactly "Job Exist.", so re-adding
        // an existing job does not throw. Any other failure is raised with the scheduler's
        // message.
        if (xxlJobReturn.getCode() != 200 && !"Job Exist.".equals(xxlJobReturn.getMsg())) {
            throw new RuntimeException(xxlJobReturn.getMsg());
        }
        // The reply content is returned as received, including in the "Job Exist." case.
        return xxlJobReturn.getContent();

    }

    /**
     * 修改XXL_JOB任务
     * 
     * @param jobId
     * @param jobName
     * @param jobCron
     * @param jobHandler
     * @param jobParam
     * @param author
     */
    public void updateXxlJob(String jobId, String jobName, String jobCron, String jobHandler, String jobParam, String author) {
        JobInfoVO job = new JobInfoVO();
        // 任务Guid
        job.setJobGuid(jobId);
        // The group name is looked up again here with the same fallback chain as creation, so a
        // config change between the two calls moves the job to another group.
        job.setGroupName(getAppName());
        // 描述
        job.setJobDesc(jobName);
        // 路由策略：一致性哈希
        job.setExecutorRouteStrategy(ExecutorRouteStrategyEnum.CONSISTENT_HASH.name());
        // cron表达式
        if (StringUtil.isNotBlank(jobCron)) {
            job.setJobCron(jobCron);
        }
        else {
            job.setJobCron("* * * * * ? 1970-1970");
        }
        // 运行模式
        job.setGlueType(GlueTypeEnum.JAVA.name());
        // 执行器handler
        job.setExecutorHandler(jobHandler);
        // 阻塞处理策略
        job.setExecutorBlockStrategy(ExecutorBlockStrategyEnum.DISCARD_LATER.name());
        // 调度阻塞策略：丢弃后续调度
        job.setSchedulerBlockStrategy(SchedulerBlockStrategyEnum.DISCARD_LATER.name());
        // 超时时间
        job.setExecutorTimeout(0);
        // 失败重试次数
        job.setExecutorFailRetryCount(0);
        // 负责人
        job.setAuthor(author);
        // 参数
        job.setExecutorParam(jobParam);
        EpointJobClient jobClient = EpointJobUtil.getJobClient();
        ReturnT<?> xxlJobReturn = jobClient.updateJob(job);
        // Only code 500 is raised; any other reply code returns without error.
        if (xxlJobReturn.getCode() == 500) {
            throw new RuntimeException(xxlJobReturn.getMsg());
        }
    }

    /**
     * 获取appname
     *
     * @return
     */
    private String getAppName() {
        // Lookup order is the executor appname in the application bundle, then the frame
        // configuration's appName, then the literal "eiAnalyse" when both are blank. A new frame
        // config service is created on every call.
        String appName = StringUtil.isNotBlank(ConfigUtil2.getConfigValue("application", "epoint.job.executor.appname")) ?
                ConfigUtil2.getConfigValue("application", "epoint.job.executor.appname") :
                new FrameConfigService9().getFrameConfigValue("appName");
        if (StringUtil.isBlank(appName)) {
            appName = "eiAnalyse";
        }
        return appName;
    }
}
