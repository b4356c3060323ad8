/*
 * Fetches an array of AppInfo records from a remote DigitalService over Hessian. fetchAppInfo
 * builds a proxy factory aimed at ServerConfig.DIGITAL_SERVICE_URL, calls getApp with a fresh
 * SecurityCode and the three caller strings, and unwraps the DSResult. Every failure, whether a
 * non-success code or a thrown exception, ends in a null return.
 */
package unnamed;

import com.caucho.hessian.client.HessianProxyFactory;

import obdenix.hessian.bean.AppInfo;
import com.norlevio.ds.dto.DSResult;
import com.norlevio.ds.dto.SecurityCode;
import obdenix.hessian.service.DigitalService;

public class AppInfoFetcher
{
    // 10SEC
    private static final int READ_TIMEOUT_MS = 10*1000;

    public static AppInfo[] fetchAppInfo(String firstPraram, String secondParam, String thirdParam)
    {
        HessianProxyFactory factory = null;
        DigitalService service = null;
        DSResult digitalService;
        AppInfo[] digitalServiceResult = null;
        try
        {
            factory = new HessianProxyFactory();
            SecurityCode code = new SecurityCode();
            String serviceURL = ServerConfig.DIGITAL_SERVICE_URL;
            factory.setDebug(false);
            factory.setHessian2Reply(false);
            factory.setReadTimeout(READ_TIMEOUT_MS);
            factory.setChunkedPost(false);

            service = (DigitalService)factory.create(DigitalService.class,
                serviceURL,
                AppInfoFetcher.class.getClassLoader());
            digitalService = service.getApp(code, firstPraram, secondParam, thirdParam);                         //获取应用信息列表
            // Only result code 100 with a non-null payload counts as success. The payload is cast
            // to AppInfo[], so any other payload type throws ClassCastException, which the catch
            // turns into a null return.
            if (digitalService.getResultCode() == 100 && digitalService.getReturnObject() != null)
            {
                digitalServiceResult = (AppInfo[])digitalService.getReturnObject();
            }
            else
            {
                digitalServiceResult = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return digitalServiceResult;
    }
}
