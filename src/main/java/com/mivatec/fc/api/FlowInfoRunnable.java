/*
 * Fetches the flow usage on a background thread and posts the outcome to the main handler. A
 * "0000" answer is cached. A "90001" answer switches to the telecom client service: it sends the
 * stored mobile number with the stored token, or with one fetched by IMSI when none is stored.
 * parseUserFlowInfo then turns the decrypted XML into usage json. Every path posts exactly one
 * result runnable.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.PhoneUtil;
import com.mivatec.common.TelecomDesUtils;
import com.mivatec.common.TelecomUtil;
import com.mivatec.common.network.HttpGetRequest;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.TelePhoneBean;

class FlowInfoRunnable implements Runnable
{
	private final MainApiMgr mgr;
	private final HttpGetRequest request;
	private final String accessToken;
	private final String casid;
	private final int sourceType;

	FlowInfoRunnable(MainApiMgr mgr,
			HttpGetRequest request, String accessToken, String casid,
			int sourceType)
	{
		super();
		
		this.mgr = mgr;
		this.request = request;
		this.accessToken = accessToken;
		this.casid = casid;
		this.sourceType = sourceType;
	}

	@Override
	public void run()
	{
		String surl = request.getRequestUrl() + request.getRequestBody();
		// A blocking call with a 30-second timeout, which is why this runs off the UI thread.
		String json = NetworkUtilities.getDatabyHttpWithTimeOut(surl,
				30 * 1000);
		CurrAcuResponse ent = this.mgr.dParaseHelper.paraseFlowData(json);
		if (ent != null)
		{
			if ("0000".equals(ent.getCode()))
			{
				MainApiMgr.SetCacheData("flow_info_time", "flow_info_json",
						json);
			} else if ("90001".equals(ent.getCode()))
			{
				// Fall back to querying the telecom service directly with a stored or fresh token

				String number = FSetSpref.getInstance().getMobileNumber();
				String token = FSetSpref.getInstance().getSaveString("TELTOKEN");

				// A token is fetched only when none is stored, and a fetched one is saved before
				// use so later runs skip the lookup.
				if (FunctionUtil.isEmpty(token))
				{

					TelePhoneBean telePhoneBean = this.mgr.autoGetMobileNo(PhoneUtil
							.getImsi(this.mgr.mContext));

					if (telePhoneBean != null)
					{
						token = telePhoneBean.getToken();
						FSetSpref.getInstance().setSaveString("TELTOKEN",
								token);
					}
				}

				String server  = "http://cservice.client.189.cn:8004/map/clientXML?encrypted=true";
				String data = TelecomUtil.getPhoneFlowInfoParams(token,
						number);
				String telecomXml = NetworkUtilities.doPost(server, data);

				// An undecodable answer becomes "" here rather than an exception.
				telecomXml = TelecomDesUtils.decrypt(telecomXml);

				LogUtil.e("ZZZ", "doPost flow result2=" + telecomXml);

				String infoJson = this.mgr.parseUserFlowInfo(accessToken, casid, telecomXml,
						sourceType);

				CurrAcuResponse telecomEnt = this.mgr.dParaseHelper.paraseFlowData(infoJson);
				if (telecomEnt != null && "0000".equals(telecomEnt.getCode()))
				{
					MainApiMgr.SetCacheData("flow_info_time",
							"flow_info_json", infoJson);
				} else
				{
					// Clearing the token makes the next "90001" fallback fetch a new one by IMSI.
					FSetSpref.getInstance().setSaveString("TELTOKEN", "");
				}

				// The telecom result replaces the server's "90001" answer, and the early return
				// keeps FlowInfoResultRunnable from being posted too.
				this.mgr.mHandler.post(new TelecomFlowInfoResultRunnable(this, telecomEnt));
				return;
			}
		}

		// Reached when the parse gives null, the code is "0000", or the code is anything other
		// than "90001".
		this.mgr.mHandler.post(new FlowInfoResultRunnable(this, ent));

	}
}
