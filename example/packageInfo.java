/**
 * 示例作业包的标识类：ExecutorMain按名称加载它，并读取它旁边的packageinfo.json
 */
public class packageInfo
{
}
