/*
 * Tests ExecutorMain's command entry point and two Functions helpers. getPackageInfo runs in a
 * child JVM on the same classpath so that its standard output can be read: the startup log line
 * comes first and the package JSON comes last. startStep passes the step parameters as MIME Base64
 * of UTF-8 JSON and checks the returned text, in which failures begin with ERROR:.
 */
package com.quaralia.execute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Test;

public class ExecutorMainTest
{
    private static String startStep(String step, String params) throws Exception
    {
        String arg = Base64.getMimeEncoder().encodeToString(params.getBytes(StandardCharsets.UTF_8));
        return ExecutorMain.Main(new String[] { "startStep", step, arg });
    }

    @Test
    public void getPackageInfoPrintsOneLineAfterTheLog() throws Exception
    {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), ExecutorMain.class.getName(), "getPackageInfo").start();
        // Split on \n: lines[0] must be the startup log and the last line the JSON answer.
        String[] lines = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n");
        // waitFor runs only after all output has been read, so the child cannot block on a full
        // pipe.
        assertEquals(0, process.waitFor());
        assertTrue(lines[0], lines[0].matches("#### \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} "
                + "\\[INFO\\|com.quaralia.execute.ExecutorMain\\] --启动任务进程，收到命令:getPackageInfo"));
        assertEquals("{\"name\": \"demo\",\"version\": \"1.0\",\"packagInfo\": {\"divide\": \"demo.CalcStep.divide\"}}",
                lines[lines.length - 1]);
    }

    @Test
    public void startStepReturnsTheStepAnswer() throws Exception
    {
        // Parameter a is a JSON string and b a number, and both reach the divide step.
        assertEquals("84/2=42", startStep("divide", "{\"a\":\"84\",\"b\":2}"));
    }

    @Test
    public void failingOrUnknownStepAnswersError() throws Exception
    {
        // A b of "0" makes the division fail, and the ArithmeticException message follows ERROR:.
        assertEquals("ERROR:/ by zero", startStep("divide", "{\"a\":\"84\",\"b\":\"0\"}"));
        assertTrue(startStep("nosuchstep", "{}").startsWith("ERROR:"));
    }

    @Test
    public void getResCotnetSkipsBomInJar() throws Exception
    {
        File jar = File.createTempFile("package", ".jar");
        jar.deleteOnExit();
        byte[] json = "{\"packagInfo\":{}}".getBytes(StandardCharsets.UTF_8);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
        {
            out.putNextEntry(new ZipEntry("packageinfo.json"));
            // A UTF-8 byte order mark precedes the JSON; the expected bytes exclude it.
            out.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF });
            out.write(json);
        }
        assertArrayEquals(json, Functions.getResCotnet(jar.getPath(), "packageinfo.json"));
    }

    @Test
    public void makeExceptionKeepsTheLastMessageOfTheFirstLine()
    {
        // The wrapper's message is java.lang.IllegalStateException: bad state. Only the text after
        // the last colon is expected as the message, and the stack trace text is expected in the
        // cause's message.
        Exception e = Functions.makeException(new RuntimeException(new IllegalStateException("bad state")));
        assertEquals("bad state", e.getMessage());
        assertTrue(e.getCause().getMessage().contains("at com.quaralia.execute.ExecutorMainTest"));
    }
}
