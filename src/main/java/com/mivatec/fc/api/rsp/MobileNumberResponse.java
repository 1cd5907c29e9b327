/*
 * Carries a mobile number to OnGetMobile listeners.
 */
package com.mivatec.fc.api.rsp;

public class MobileNumberResponse extends BaseResponse{
    /**
     * Package-private, so classes in this package can bypass the accessors.
     */
    String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
    

}
