/*
 * Fans out API response events to every registered FlowEvents listener through one shared
 * instance. Callers get the instance with getInstance, register listeners with addListener, and
 * later call an On... method or autoBindingByMobile with a response object. That method walks
 * mEvents in registration order and calls the listener method of the same name with the same
 * object. The listener list is the only shared state, and dispatch does nothing while it is empty.
 */
package com.mivatec.fc.api.event;

import com.mivatec.fc.api.rsp.BaseResponse;
import com.mivatec.fc.api.rsp.CheckExerciseResponse;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;
import com.mivatec.fc.api.rsp.CurrAcuResponse;
import com.mivatec.fc.api.rsp.ExerciseListResponse;
import com.mivatec.fc.api.rsp.GetPublicKeyResponse;
import com.mivatec.fc.api.rsp.HistoryOrderListResponse;
import com.mivatec.fc.api.rsp.MobileNumberResponse;
import com.mivatec.fc.api.rsp.ProductCatesResponse;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;
import com.mivatec.fc.api.rsp.ProductDetailResponse;
import com.mivatec.fc.api.rsp.ProductListResponse;
import com.mivatec.fc.api.rsp.RecommendMealResponse;
import com.mivatec.fc.api.rsp.RedRetPktResponse;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.SmsCodeResponse;
import com.mivatec.fc.api.rsp.WidgetExerciseResponse;

import java.util.ArrayList;

public class FlowEventMgr {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * listener list.
     */
    private static FlowEventMgr mFlowMgr = null;
    /**
     * Dispatch walks this ArrayList with a for-each loop, so a listener must not call addListener,
     * removeListener or clearListener from inside a callback. Changing the list mid-loop makes the
     * iteration throw ConcurrentModificationException.
     */
    private ArrayList<FlowEvents> mEvents = null;
    
    private FlowEventMgr() {
        if (mEvents == null) {
            mEvents = new ArrayList<FlowEvents>();
        }
    }

    public static FlowEventMgr getInstance() {
        if (mFlowMgr == null) {
            mFlowMgr = new FlowEventMgr();
        }
        return mFlowMgr;
    }

    /**
     * Each dispatcher follows this pattern. It passes the response, unchanged and possibly null,
     * to each listener in order. An exception thrown by one listener ends the loop, so later
     * listeners are not called.
     */
    public void OnAutoBinding(RegisterInfoResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnAutoBinding(rsp);
        }
    }

    public void OnCheckBinding(RegisterInfoResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnCheckBinding(rsp);
        }
    }

    public void OnCheckFlowGift(CheckExerciseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnCheckFlowGift(rsp);
        }
    }

    /**
     * orderMode is passed on unchanged as the listener's first argument, which FlowEvents names
     * dynamicParam.
     */
    public void OnCheckOrderMode(String orderMode, CheckOrderModeResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnCheckOrderMode(orderMode, rsp);
        }
    }

    public void OnCheckRedPkgExercise(CheckExerciseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnCheckRedPkgExercise(rsp);
        }
    }

    public void OnConfirmOrder(BaseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnConfirmOrder(rsp);
        }
    }

    public void OnGetExerciseList(ExerciseListResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetExerciseList(rsp);
        }
    }

    public void OnGetFlowDetial(CurrAcuResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetFlowDetial(rsp);
        }
    }

    public void OnGetFlowGift(RedRetPktResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetFlowGift(rsp);
        }
    }

    public void OnGetFlowInfo(CurrAcuResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetFlowInfo(rsp);
        }
    }

    public void OnGetFlowProductList(ProductListResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetFlowProductList(rsp);
        }
    }

    public void OnGetHistoryOrderList(HistoryOrderListResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetHistoryOrderList(rsp);
        }
    }

    public void OnGetMobile(MobileNumberResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetMobile(rsp);
        }
    }

    public void OnGetProductCates(ProductCatesResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetProductCates(rsp);
        }
    }

    public void OnGetProductClassInfoList(ProductClassInfoListResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetProductClassInfoList(rsp);
        }
    }

    public void OnGetProductDetail(ProductDetailResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetProductDetail(rsp);
        }
    }

    public void OnGetProductSms(SmsCodeResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetProductSms(rsp);
        }
    }

    public void OnGetPublickey(GetPublicKeyResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetPublickey(rsp);
        }
    }

    public void OnGetRecommendProduct(RecommendMealResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetRecommendProduct(rsp);
        }
    }

    public void OnGetWidgetExercise(WidgetExerciseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnGetWidgetExercise(rsp);
        }
    }

    public void OnRemoveBinding(BaseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnRemoveBinding(rsp);
        }
    }

    /**
     * The only dispatcher with no argument, so listeners receive just the notification.
     */
    public void OnUmengConfigChange() {
        for (FlowEvents e : mEvents) {
            e.OnUmengConfigChange();
        }
    }

    public void OnUploadDeviceInfo(BaseResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnUploadDeviceInfo(rsp);
        }
    }

    public void OnVerifyCode(RegisterInfoResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnVerifyCode(rsp);
        }
    }

    public void OnVerifyMobile(SmsCodeResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.OnVerifyMobile(rsp);
        }
    }
    
    /**
     * contains compares with equals, which FlowEvents itself does not override. Adding the same
     * object twice keeps it once and it is dispatched once, while distinct objects are all kept.
     */
    public void addListener(FlowEvents ue) {
        if(mEvents == null)
            return;
        if(!mEvents.contains(ue)){
            mEvents.add(ue);
        }
    }

    /**
     * Same fan-out as the On... methods, but listeners must override autoBindingByMobile, not
     * OnAutoBinding, to receive it.
     */
    public void autoBindingByMobile(RegisterInfoResponse rsp) {
        for (FlowEvents e : mEvents) {
            e.autoBindingByMobile(rsp);
        }
    }

    /**
     * Removes every listener, including ones added by other callers, because the list is shared
     * through the single instance.
     */
    public void clearListener() {
        if(mEvents != null)
            mEvents.clear();
    }

    /**
     * Removes the first entry equal to ue. Removing a listener that was never added leaves the
     * list unchanged.
     */
    public void removeListener(FlowEvents ue) {
        if(mEvents != null)
            mEvents.remove(ue);
    }
    
}
