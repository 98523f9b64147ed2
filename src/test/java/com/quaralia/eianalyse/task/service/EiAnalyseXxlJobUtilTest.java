/*
 * Tests EiAnalyseXxlJobUtil against the local job admin HTTP server from JobAdminStub, which is
 * started once for the class and stopped afterwards. One test adds a job, adds it again with the
 * same name and handler, and expects the same guid back before updating it. The other expects
 * errors for an unknown guid and for a blank admin address.
 */
package com.quaralia.eianalyse.task.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import jobadmin.JobAdminStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EiAnalyseXxlJobUtilTest
{
    private static HttpServer admin;

    @BeforeClass
    public static void startAdmin() throws Exception
    {
        admin = JobAdminStub.start();
    }

    @AfterClass
    public static void stopAdmin()
    {
        // stop(0) closes the server without waiting for exchanges in flight, freeing its port.
        admin.stop(0);
    }

    @Test
    public void addFindsTheExistingJobAndUpdateKeepsIt()
    {
        EiAnalyseXxlJobUtil jobs = new EiAnalyseXxlJobUtil();
        String guid = jobs.addXxlJob("report", "0 0 2 * * ?", "reportHandler", "{}", "admin");
        // The second add passes null cron and params; only the returned guid is compared.
        assertEquals(guid, jobs.addXxlJob("report", null, "reportHandler", null, "admin"));
        jobs.updateXxlJob(guid, "report", "0 30 3 * * ?", "reportHandler", "{}", "admin");
    }

    @Test
    public void unknownJobOrBlankAddressThrows()
    {
        try
        {
            new EiAnalyseXxlJobUtil().updateXxlJob("no-such-guid", "report", null, "reportHandler", null, "admin");
            fail();
        }
        catch (RuntimeException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("no-such-guid"));
        }
        try
        {
            new EiAnalyseXxlJobUtil()
            {
                {
                    // An instance initializer in an anonymous subclass sets the inherited
                    // xxlJobUrl to empty before addXxlJob runs.
                    xxlJobUrl = "";
                }
            }.addXxlJob("report", null, "reportHandler", null, "admin");
            fail();
        }
        catch (RuntimeException e)
        {
            assertEquals("xxl-job平台地址为空，请确认是否已配置！", e.getMessage());
        }
    }
}
