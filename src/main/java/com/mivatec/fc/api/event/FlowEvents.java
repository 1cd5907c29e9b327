/*
 * Defines the callbacks that FlowEventMgr dispatches, one empty method per event, each receiving
 * the response for that request. A listener extends this class and overrides only the events it
 * needs, and the rest stay no-ops. Adding an event method here therefore leaves existing listeners
 * working.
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

/**
 * Several events share a response type, so a listener tells which request answered by the method
 * called, not by the object's type. RegisterInfoResponse goes to OnVerifyCode,
 * autoBindingByMobile, OnAutoBinding and OnCheckBinding. CheckExerciseResponse goes to
 * OnCheckRedPkgExercise and OnCheckFlowGift. CurrAcuResponse goes to OnGetFlowInfo and
 * OnGetFlowDetial. BaseResponse goes to OnConfirmOrder, OnUploadDeviceInfo and OnRemoveBinding.
 */
public class FlowEvents {
        //获取流量套餐信息接口事件
        public void OnGetFlowInfo(CurrAcuResponse rsp){}
        
        //获取套餐列表
        public void OnGetFlowProductList(ProductListResponse rsp){}
        
        //查询币币券和流量红包是否可用
        public void OnCheckRedPkgExercise(CheckExerciseResponse rsp){}
        
        //下单
        public void OnConfirmOrder(BaseResponse rsp){}
        
        //历史订单
        public void OnGetHistoryOrderList(HistoryOrderListResponse rsp){}
        
        //套餐详情
        public void OnGetProductDetail(ProductDetailResponse rsp){}
        
        //获取短信验证码
        public void OnGetProductSms(SmsCodeResponse rsp){}
        
        //获取推荐标签
        public void OnGetProductCates(ProductCatesResponse rsp){}
        
        //获取类型列表
        public void OnGetProductClassInfoList(ProductClassInfoListResponse rsp){}
        
        //查询下单模式
        public void OnCheckOrderMode(String dynamicParam, CheckOrderModeResponse rsp){}
        
        //获取公钥
        public void OnGetPublickey(GetPublicKeyResponse response) {}
        
        /** 校验验证码接口 */
        public void OnVerifyCode(RegisterInfoResponse rsp){}
        
        /** 获取用户手机号码 */
        public void OnGetMobile(MobileNumberResponse rsp){}
        
        /** 自动绑定手机号码 */
        public void autoBindingByMobile(RegisterInfoResponse rsp){}

        /**获取互动列表*/
        public void OnGetExerciseList(ExerciseListResponse rsp){}

        /** 绑定接口 */
        public void OnAutoBinding(RegisterInfoResponse rsp){}

        /** 检查绑定 */
        public void OnCheckBinding(RegisterInfoResponse rsp){}

        /** 红包流量赠送互动分享信息 */
        public void OnCheckFlowGift(CheckExerciseResponse rsp){}

        /** 上传设备信息 */
        public void OnUploadDeviceInfo(BaseResponse rsp){}

        /** 移除绑定 */
        public void OnRemoveBinding(BaseResponse rsp){}

        /** 流量使用明细接口 */
        public void OnGetFlowDetial(CurrAcuResponse rsp){}

        /** 领取流量红包 */
        public void OnGetFlowGift(RedRetPktResponse rsp){}

        /** 友盟统计配置信息改变 */
        public void OnUmengConfigChange(){}
        
        /** 获取首页小应用互动 */
        public void OnGetWidgetExercise(WidgetExerciseResponse rsp){}

        /**
         * Receives an SmsCodeResponse, the same type as OnGetProductSms, and is called by
         * FlowEventMgr.OnVerifyMobile.
         */
        public void OnVerifyMobile(SmsCodeResponse rsp) {}
        
        //获取推荐套餐
        public void OnGetRecommendProduct(RecommendMealResponse rsp){}
    

}
