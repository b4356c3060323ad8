package obdenix.hessian.service;

import com.norlevio.ds.dto.DSResult;
import com.norlevio.ds.dto.SecurityCode;

/**
 * The digital service (app centre) reached over Hessian at ServerConfig.DIGITAL_SERVICE_URL.
 */
public interface DigitalService {

	/**
	 * The applications for an account, system type and client version; the result's object is an
	 * AppInfo[] when its code is 100.
	 */
	DSResult getApp(SecurityCode code, String account, String systemType, String version);
}
